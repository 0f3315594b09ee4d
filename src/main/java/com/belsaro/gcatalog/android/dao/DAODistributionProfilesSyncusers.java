/*
 * Reads and writes rows that link a user name to a distribution profile id; each row is keyed by
 * the pair of both values, not by a single id. Every method resets sbSQL, builds its SQL, binds
 * values on the DAOStatement from setPrepareQuery, and runs an inherited execute helper. Writes
 * bind the two key values and a modified flag taken from markAsModified. Reads are rebuilt by
 * getRecordFromResultSet from the username and distribution_profile_id columns.
 * getfDistributionProfilesOfUser returns every link for one user, and the profile ids in those
 * rows can be passed to DAODistributionProfiles.getRecords.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.DistributionProfilesSyncusers;

import java.util.Vector;

public class DAODistributionProfilesSyncusers extends DAO{

    /**
     * Constructor of DAODistributionProfilesSyncusers<br>
     * @param db (AppDb)     The db
     */ 
    DAODistributionProfilesSyncusers(AppDb db) {
        // The table descriptor given to the base class supplies the name and columns used by every
        // query below.
        super(db.getSqliteDb(), AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS);
    }

    /**
     * Returns a record filtered by condition on unique pointer key
     */
    public DistributionProfilesSyncusers getRecord(String username, int distribution_profile_id) throws Exception  {
        
        // The inherited buffer still holds the last statement, so it is cleared before the new SQL
        // is appended.
        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.name);
        // Both key parts are needed to find a single row, because one user name can be linked to
        // several profiles.
        sbSQL.append(" WHERE username= ? AND distribution_profile_id= ? "); 
        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setString(1, username);       
        pstmt.setInt(2, distribution_profile_id);       

        // The cast succeeds because getRecordFromResultSet always builds a
        // DistributionProfilesSyncusers.
        return (DistributionProfilesSyncusers) executeOneQuerySQL();
    }

    /**
     * Returns all records
     */
    @Override
    public Vector getRecord() throws Exception {
        // With no WHERE clause, every link for every user is read.
        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.name);
        setPrepareQuery(sbSQL.toString());
        return executeQuerySQL();
    }


    /**
     * Insert a record into database
     */
    @Override
    public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception {

        DistributionProfilesSyncusers rec = (DistributionProfilesSyncusers) record;
        sbSQL.setLength(0);
        sbSQL.append("INSERT INTO ").append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.name);
        sbSQL.append(" ( ").append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.columns).append(" ) ");
        // There are three placeholders: the two key columns plus the modified flag, in the order
        // of the columns list.
        sbSQL.append(" VALUES ( ?,?,? ) ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setString(1, rec.getUsername());
        pstmt.setInt(2, rec.getDistribution_profile_id());
        // true is stored as 1 and false as 0.
        pstmt.setInt(3, markAsModified ? 1 : 0); 

        return executeUpdateSQL();
    }

    /**
     * Insert a record into database
     */
    @Override
    public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {

        DistributionProfilesSyncusers rec = (DistributionProfilesSyncusers) record;
        // This binds onto the inherited INSERT OR REPLACE statement using the same three positions
        // as insertRecord.
        DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
        pstmt.setString(1, rec.getUsername());
        pstmt.setInt(2, rec.getDistribution_profile_id());
        pstmt.setInt(3, markAsModified ? 1 : 0); 
        
        // Under SQLite's INSERT OR REPLACE, a row with the same key pair is replaced instead of
        // being duplicated.
        return executeMassiveInsertOrReplaceSQL();
    }


    /**
     * Update a record into database
     */
    @Override
    public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception {

        DistributionProfilesSyncusers rec = (DistributionProfilesSyncusers) record;
        sbSQL.setLength(0);
        sbSQL.append("UPDATE ").append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.name);
        sbSQL.append(" SET ");
        // Only the flag is set, because username and distribution_profile_id form the key and are
        // used to find the row.
        sbSQL.append(" modified = ? ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" username = ? ");
        sbSQL.append(" AND distribution_profile_id = ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        // The flag is bound at position 1 because its SET placeholder comes before the two WHERE
        // placeholders.
        pstmt.setInt(1, markAsModified ? 1 : 0); 
        pstmt.setString(2, rec.getUsername());
        pstmt.setInt(3, rec.getDistribution_profile_id()); 

        return executeUpdateSQL();
    }

    /**
     * Delete a record filtered by condition on unique pointer key
     */
    @Override
    public int deleteRecord(ModelInterface record) throws Exception {
        DistributionProfilesSyncusers rec = (DistributionProfilesSyncusers) record;
        sbSQL.setLength(0);
        sbSQL.append("DELETE FROM ").append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.name);
        // Both key parts must match, so only the one link between this user and this profile is
        // deleted.
        sbSQL.append(" WHERE username= ? AND distribution_profile_id= ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setString(1, rec.getUsername());  
        pstmt.setInt(2, rec.getDistribution_profile_id());  

        return executeUpdateSQL();

    }

    /**
     * Method to get the INSERT OR REPLACE statement used for multi insert
     */
    @Override
    protected StringBuffer getSqlStatementForMassiveInsertOrReplace(){
        // A fresh buffer keeps this statement apart from the shared sbSQL buffer.
        StringBuffer sbSQLMI = new StringBuffer();
        sbSQLMI.setLength(0);
        sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.name);
        sbSQLMI.append(" (  ").append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.columns).append(" ) ");
        // The three placeholders line up with the three bindings in massiveInsertOrReplaceRecord.
        sbSQLMI.append(" VALUES ( ?,?,? ) ");
        return sbSQLMI;
    }

    /**
     * Method to handle the unique record key
     * @return key
     */
    protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception{
        DistributionProfilesSyncusers record = (DistributionProfilesSyncusers) model;
        // Joins the user name and the profile id with "_", e.g. "anna" and 5 give "anna_5".
        return record.getUsername() + "_" + String.valueOf(record.getDistribution_profile_id());
    }

    /**
     * Get a record object from a query result object
     */
    @Override
    protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception{

        // The modified column is not read, so models built here do not carry the flag.
        return new DistributionProfilesSyncusers(rs.getString("username"), rs.getInt("distribution_profile_id"));
    }

    /**
     * Returns the link rows for one user; each row holds one profile id for that user.
     */
    public Vector<DistributionProfilesSyncusers> getfDistributionProfilesOfUser(String username) throws Exception{
        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.name);
        // The user name is bound as a parameter rather than written into the SQL text.
        sbSQL.append(" WHERE username=?");
        setPrepareQuery(sbSQL.toString())
             .setString(1, username);    

        return executeQuerySQL();
    }
}
