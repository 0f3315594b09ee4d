/*
 * Maps rows of the distribution profiles table to DistributionProfiles models and back, using the
 * query helpers inherited from DAO. Each read or write method follows the same steps: it clears
 * the shared sbSQL buffer, appends the SQL, passes the text to setPrepareQuery, binds values by
 * position on the returned DAOStatement, and then calls one of the execute helpers. Writes bind
 * the 13 model fields plus a modified flag taken from markAsModified. Reads come back as models
 * built by getRecordFromResultSet from named columns. sbSQL is a single buffer per instance, so
 * calls on one instance should not overlap.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.DistributionProfiles;

import java.util.Vector;

/**
 * The constructor is package-private, so only classes in the dao package can create this DAO.
 */
public class DAODistributionProfiles extends DAO{

    /**
     * Constructor of DAODistributionProfiles<br>
     * @param db (AppDb)     The db
     */ 
    DAODistributionProfiles(AppDb db) {
        // The table descriptor passed to the base class is the same
        // AppDb.TABLE_DISTRIBUTION_PROFILES whose name and columns every query below reads.
        super(db.getSqliteDb(), AppDb.TABLE_DISTRIBUTION_PROFILES);
    }

    /**
     * Returns a record filtered by condition on unique pointer key
     * @param id (int)     The record id
     */
    public DistributionProfiles getRecord(int id) throws Exception  {
        
        // sbSQL is inherited and still holds the previous statement, so it must be emptied first;
        // otherwise the new SELECT would be appended to the old text.
        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_DISTRIBUTION_PROFILES.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_DISTRIBUTION_PROFILES.name);
        // The id is bound as a parameter through setInt below rather than written into the SQL
        // text.
        sbSQL.append(" WHERE id= ? "); 
        setPrepareQuery(sbSQL.toString())
             .setInt(1, id);    

        // executeOneQuerySQL yields one model, and the cast succeeds because
        // getRecordFromResultSet below always builds a DistributionProfiles.
        return (DistributionProfiles) executeOneQuerySQL();
    }

    /**
     * Returns a list of records filtered by condition applied to the key field (IN syntax)
     */
    public Vector<DistributionProfiles> getRecords(Vector<Integer> vOfId) throws Exception{

        // Builds a comma list with no leading comma, because the first id is written bare. For
        // example, ids 3, 7 and 9 give "3", then "3,7", then "3,7,9".
        String ids = "";
        for (Integer id : vOfId) 
            ids += ids.length() > 0 ? ","+id : String.valueOf(id);
       
        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_DISTRIBUTION_PROFILES.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_DISTRIBUTION_PROFILES.name);
        // Unlike getRecord(int), the ids are written straight into the SQL text and are not bound
        // later; an empty vector leaves the list as IN ().
        sbSQL.append(" WHERE id IN ("+ids+") "); 

        // There are no parameters to set, so the DAOStatement returned here is not kept.
        setPrepareQuery(sbSQL.toString());
        return executeQuerySQL();
    }

    /**
     * Returns all records
     */
    @Override
    public Vector getRecord() throws Exception {
        // With no WHERE clause, every row of the table is read.
        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_DISTRIBUTION_PROFILES.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_DISTRIBUTION_PROFILES.name);
        setPrepareQuery(sbSQL.toString());
        return executeQuerySQL();
    }


    /**
     * Insert a record into database
     */
    @Override
    public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception {

        // The cast throws ClassCastException if any other model type is passed in.
        DistributionProfiles rec = (DistributionProfiles) record;
        sbSQL.setLength(0);
        sbSQL.append("INSERT INTO ").append(AppDb.TABLE_DISTRIBUTION_PROFILES.name);
        sbSQL.append(" ( ").append(AppDb.TABLE_DISTRIBUTION_PROFILES.columns).append(" ) ");
        // There are 14 placeholders: 13 model fields plus the modified flag. Their count must
        // equal the number of names in the columns list used just above.
        sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        // Values are bound by position, so this order (strings, then ints, then dates, then the
        // flag) must follow the order of names in the columns list.
        pstmt.setString(1, rec.getData_base_url());
        pstmt.setString(2, rec.getDescription());
        pstmt.setString(3, rec.getName());
        pstmt.setString(4, rec.getNotes());
        pstmt.setString(5, rec.getParams());
        pstmt.setString(6, rec.getResources_base_url());
        pstmt.setInt(7, rec.getActive());
        pstmt.setInt(8, rec.getCompany_id());
        // The caller's id is stored exactly as given.
        pstmt.setInt(9, rec.getId());
        pstmt.setInt(10, rec.getInclude_all_catalogs());
        pstmt.setInt(11, rec.getIs_default());
        pstmt.setDate(12, rec.getCreated_at());
        pstmt.setDate(13, rec.getUpdated_at());
        // true is stored as 1 and false as 0.
        pstmt.setInt(14, markAsModified ? 1 : 0); 

        return executeUpdateSQL();
    }

    /**
     * Insert a record into database
     */
    @Override
    public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {

        DistributionProfiles rec = (DistributionProfiles) record;
        // Binding follows the same 14 positions as insertRecord, matching the placeholders built
        // in getSqlStatementForMassiveInsertOrReplace.
        DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
        pstmt.setString(1, rec.getData_base_url());
        pstmt.setString(2, rec.getDescription());
        pstmt.setString(3, rec.getName());
        pstmt.setString(4, rec.getNotes());
        pstmt.setString(5, rec.getParams());
        pstmt.setString(6, rec.getResources_base_url());
        pstmt.setInt(7, rec.getActive());
        pstmt.setInt(8, rec.getCompany_id());
        pstmt.setInt(9, rec.getId());
        pstmt.setInt(10, rec.getInclude_all_catalogs());
        pstmt.setInt(11, rec.getIs_default());
        pstmt.setDate(12, rec.getCreated_at());
        pstmt.setDate(13, rec.getUpdated_at());
        pstmt.setInt(14, markAsModified ? 1 : 0); 
        
        // Under SQLite's INSERT OR REPLACE, a row that clashes on a unique key is replaced instead
        // of raising an error.
        return executeMassiveInsertOrReplaceSQL();
    }


    /**
     * Update a record into database
     */
    @Override
    public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception {

        DistributionProfiles rec = (DistributionProfiles) record;
        sbSQL.setLength(0);
        sbSQL.append("UPDATE ").append(AppDb.TABLE_DISTRIBUTION_PROFILES.name);
        // id is left out of SET and appears only in WHERE, so an update can never change a row's
        // key.
        sbSQL.append(" SET ");
        sbSQL.append(" data_base_url = ? ");
        sbSQL.append(",description = ? ");
        sbSQL.append(",name = ? ");
        sbSQL.append(",notes = ? ");
        sbSQL.append(",params = ? ");
        sbSQL.append(",resources_base_url = ? ");
        sbSQL.append(",active = ? ");
        sbSQL.append(",company_id = ? ");
        sbSQL.append(",include_all_catalogs = ? ");
        sbSQL.append(",is_default = ? ");
        sbSQL.append(",created_at = ? ");
        sbSQL.append(",updated_at = ? ");
        sbSQL.append(",modified = ? ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" id = ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setString(1, rec.getData_base_url());
        pstmt.setString(2, rec.getDescription());
        pstmt.setString(3, rec.getName());
        pstmt.setString(4, rec.getNotes());
        pstmt.setString(5, rec.getParams());
        pstmt.setString(6, rec.getResources_base_url());
        pstmt.setInt(7, rec.getActive());
        pstmt.setInt(8, rec.getCompany_id());
        pstmt.setInt(9, rec.getInclude_all_catalogs());
        pstmt.setInt(10, rec.getIs_default());
        pstmt.setDate(11, rec.getCreated_at());
        pstmt.setDate(12, rec.getUpdated_at());
        pstmt.setInt(13, markAsModified ? 1 : 0); 
        // id is bound last, at position 14, because the WHERE placeholder comes after the 13 SET
        // placeholders; binding it anywhere else would target the wrong row.
        pstmt.setInt(14, rec.getId()); 

        return executeUpdateSQL();
    }

    /**
     * Delete a record filtered by condition on unique pointer key
     */
    @Override
    public int deleteRecord(ModelInterface record) throws Exception {
        DistributionProfiles rec = (DistributionProfiles) record;
        sbSQL.setLength(0);
        sbSQL.append("DELETE FROM ").append(AppDb.TABLE_DISTRIBUTION_PROFILES.name);
        // Only the record's id is used; the model's other fields play no part in the delete.
        sbSQL.append(" WHERE id= ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setInt(1, rec.getId());  

        return executeUpdateSQL();

    }

    /**
     * Method to get the INSERT OR REPLACE statement used for multi insert
     */
    @Override
    protected StringBuffer getSqlStatementForMassiveInsertOrReplace(){
        // A fresh buffer is used here instead of sbSQL, so building this statement leaves the
        // shared buffer untouched.
        StringBuffer sbSQLMI = new StringBuffer();
        sbSQLMI.setLength(0);
        sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_DISTRIBUTION_PROFILES.name);
        sbSQLMI.append(" (  ").append(AppDb.TABLE_DISTRIBUTION_PROFILES.columns).append(" ) ");
        sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
        return sbSQLMI;
    }

    /**
     * Method to handle the unique record key
     * @return key
     */
    protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception{
        DistributionProfiles record = (DistributionProfiles) model;
        // Returns the id as text; for example, id 42 gives "42".
        return String.valueOf(record.getId());
    }

    /**
     * Get a record object from a query result object
     */
    @Override
    protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception{

        // Columns are read by name, so the order of the columns list does not matter here, but the
        // argument order must fit the DistributionProfiles constructor; the modified column is not
        // read.
        return new DistributionProfiles(rs.getString("data_base_url"), rs.getString("description"), rs.getString("name"), rs.getString("notes"), rs.getString("params"), rs.getString("resources_base_url"), rs.getInt("active"), rs.getInt("company_id"), rs.getInt("id"), rs.getInt("include_all_catalogs"), rs.getInt("is_default"), rs.getDate("created_at"), rs.getDate("updated_at"));
    }

}
