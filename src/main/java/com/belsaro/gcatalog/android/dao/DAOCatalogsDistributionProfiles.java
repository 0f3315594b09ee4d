/*
 * Maps the link table between catalogs and distribution profiles onto CatalogsDistributionProfiles
 * objects through the DAO base class. Each method rebuilds its SQL in the inherited sbSQL buffer
 * and prepares it with setPrepareQuery. It then binds values by position on the returned
 * DAOStatement and calls an execute method with no arguments, so preparing must come before
 * binding and binding before executing. A row is identified by the pair catalog_id and
 * distribution_profile_id. Every write also stores markAsModified as 1 or 0. Two extra lookups
 * narrow the table, one by a list of profile ids and one by a single catalog.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.CatalogsDistributionProfiles;

import java.util.Vector;

public class DAOCatalogsDistributionProfiles extends DAO {
    /**
     * Hands the base class the SQLite database from AppDb and this table's descriptor, whose name
     * and columns fields every query below reads.
     */
    DAOCatalogsDistributionProfiles(AppDb oAppDb) {
        super(oAppDb.getSqliteDb(), AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES);
    }

    /**
     * Get a single record
     *
     * @return CatalogsDistributionProfiles object
     */
    public CatalogsDistributionProfiles getRecord(int catalog_id, int distribution_profile_id) throws Exception {

        // Clears the inherited buffer first; without this the new SQL would be appended to
        // whatever text the previous call left in it.
        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.name);
        sbSQL.append(" WHERE catalog_id= ? AND distribution_profile_id= ? ");

        // Placeholders are numbered from 1 in the order they appear, so 1 is catalog_id and 2 is
        // distribution_profile_id.
        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setInt(1, catalog_id);
        pstmt.setInt(2, distribution_profile_id);

        return (CatalogsDistributionProfiles) executeOneQuerySQL();
    }

    /**
     * Get a list of all records
     */
    @Override
    public Vector getRecord() throws Exception {

        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.name);

        // There are no placeholders to fill, so the returned statement is not kept;
        // executeQuerySQL takes no argument and runs the statement just prepared.
        setPrepareQuery(sbSQL.toString());

        return executeQuerySQL();
    }

    /**
     * Insert a new record
     *
     * @param modelInterface
     *            CatalogsDistributionProfiles
     * @return int
     */
    @Override
    public int insertRecord(ModelInterface modelInterface, boolean markAsModified) throws Exception {

        CatalogsDistributionProfiles rec = (CatalogsDistributionProfiles) modelInterface;

        sbSQL.setLength(0);
        sbSQL.append("INSERT INTO ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.name);
        sbSQL.append(" ( ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.columns).append(" ) ");
        // The three placeholders are filled as catalog_id, distribution_profile_id, modified, so
        // the table's columns list must name the columns in that same order or values land in the
        // wrong columns.
        sbSQL.append(" VALUES ( ?,?,? ) ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setInt(1, rec.getCatalog_id());
        pstmt.setInt(2, rec.getDistribution_profile_id());
        // The flag is stored as an integer: true gives 1, false gives 0.
        pstmt.setInt(3, markAsModified ? 1 : 0);

        return executeUpdateSQL();
    }

    /**
     * Insert or replace a record with the massive insert statement
     *
     * @param modelInterface
     *            CatalogsDistributionProfiles
     * @return int
     */
    @Override
    public int massiveInsertOrReplaceRecord(ModelInterface modelInterface, boolean markAsModified) throws Exception {

        CatalogsDistributionProfiles rec = (CatalogsDistributionProfiles) modelInterface;

        // Binds the same three values in the same order as insertRecord, matching the three
        // placeholders written by getSqlStatementForMassiveInsertOrReplace; no SQL text is built
        // here.
        DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
        pstmt.setInt(1, rec.getCatalog_id());
        pstmt.setInt(2, rec.getDistribution_profile_id());
        pstmt.setInt(3, markAsModified ? 1 : 0);

        return executeMassiveInsertOrReplaceSQL();
    }

    /**
     * Update an existing record
     *
     * @param modelInterface
     *            CatalogsDistributionProfiles
     * @return int
     */
    @Override
    public int updateRecord(ModelInterface modelInterface, boolean markAsModified) throws Exception {

        CatalogsDistributionProfiles rec = (CatalogsDistributionProfiles) modelInterface;

        sbSQL.setLength(0);
        sbSQL.append("UPDATE ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.name);
        // Both key columns form the WHERE clause, so the modified flag is the only value an update
        // can change; moving a link to another catalog or profile takes a delete and then an
        // insert.
        sbSQL.append(" SET ");
        // Fields setting statement
        sbSQL.append(" modified = ? ");
        // Fields condition statement
        sbSQL.append(" WHERE ");
        sbSQL.append(" catalog_id = ? ");
        sbSQL.append(" AND distribution_profile_id = ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        // Set the fields for modification
        pstmt.setInt(1, markAsModified ? 1 : 0);
        // Set the where conditions
        pstmt.setInt(2, rec.getCatalog_id());
        pstmt.setInt(3, rec.getDistribution_profile_id());

        return executeUpdateSQL();
    }

    /**
     * Delete an existing record
     *
     * @param modelInterface
     *            CatalogsDistributionProfiles
     * @return int
     */
    @Override
    public int deleteRecord(ModelInterface modelInterface) throws Exception {

        CatalogsDistributionProfiles rec = (CatalogsDistributionProfiles) modelInterface;

        sbSQL.setLength(0);
        sbSQL.append("DELETE FROM ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.name);
        sbSQL.append(" WHERE catalog_id= ? AND distribution_profile_id= ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setInt(1, rec.getCatalog_id());
        pstmt.setInt(2, rec.getDistribution_profile_id());

        return executeUpdateSQL();
    }

    /**
     * Get the InsertOrReplace SQL statement set with all columns for a massive InsertOrReplace
     *
     * @return StringBuffer
     */
    @Override
    protected StringBuffer getSqlStatementForMassiveInsertOrReplace() {
        StringBuffer sbSQLMI = new StringBuffer();
        sbSQLMI.setLength(0);
        // Built in its own buffer rather than sbSQL, so producing this text does not disturb a
        // query being assembled in the shared buffer. INSERT OR REPLACE makes SQLite remove a row
        // that conflicts on a unique key before inserting, so reloading an existing pair
        // overwrites it instead of failing.
        sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.name);
        sbSQLMI.append(" (  ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.columns).append(" ) ");
        sbSQLMI.append(" VALUES ( ?,?,? ) ");

        return sbSQLMI;
    }

    /**
     * Get the unique key for a specific record
     *
     * @return mixed object
     */
    protected Object getRecordKeyFromModelInterface(ModelInterface modelInterface) throws Exception {

        CatalogsDistributionProfiles record = (CatalogsDistributionProfiles) modelInterface;
        // The key is the decimal text of catalog_id and distribution_profile_id joined by "_".
        // Catalog 12 and profile 3 give "12_3".
        return String.valueOf(record.getCatalog_id()) + "_" + String.valueOf(record.getDistribution_profile_id());
    }

    /**
     * Make a new CatalogsDistributionProfiles read from a ResultSet object
     *
     * @return ModelInterface object
     */
    @Override
    protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {

        // Columns are read by name, so their order in the columns list does not matter here; the
        // modified column is not read, so the model carries only the two ids.
        return new CatalogsDistributionProfiles(rs.getInt("catalog_id"), rs.getInt("distribution_profile_id"));
    }

    public Vector<CatalogsDistributionProfiles> getCatalogsOfDistributionProfiles(
            Vector<Integer> vDistributionProfileIds) throws Exception {

        String sProfIDsList = "";
        // Builds a comma-separated id list where the first id goes in bare and each later one gets
        // a leading comma, so [4, 7, 9] gives "4,7,9". An empty vector leaves the string empty and
        // the clause becomes IN ().
        for(Integer iProfID : vDistributionProfileIds) {
            sProfIDsList = sProfIDsList + (sProfIDsList.length() > 0 ? ("," + iProfID) : String.valueOf(iProfID));
        }

        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.name);
        // The ids are written into the SQL text rather than bound, so this statement has no
        // placeholders and nothing is bound before executing.
        sbSQL.append(" WHERE distribution_profile_id IN (" + sProfIDsList + ") ");

        setPrepareQuery(sbSQL.toString());

        return executeQuerySQL();
    }

    /**
     * Shares its name with the overload above but filters by catalog_id, returning the profile
     * links of one catalog.
     */
    public Vector<CatalogsDistributionProfiles> getCatalogsOfDistributionProfiles(int catalog_id) throws Exception {

        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.name);
        sbSQL.append(" WHERE catalog_id = ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setInt(1, catalog_id);

        return executeQuerySQL();
    }
}
