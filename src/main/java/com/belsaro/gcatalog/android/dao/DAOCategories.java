/*
 * Reads and writes category rows, mapping them to Categories objects through the DAO base class.
 * Each method resets the inherited sbSQL buffer, prepares the statement, binds values by position
 * and then executes, in that order. A row is identified by its id alone. Inserts and massive
 * inserts bind ten values ending with markAsModified as 1 or 0. Updates rewrite every other column
 * and bind id last for the WHERE clause. getContextCategories returns one context's categories
 * sorted by lft.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Categories;

import java.util.Vector;

public class DAOCategories extends DAO {
    /**
     * Hands the base class the SQLite database from AppDb and the categories table descriptor,
     * whose name and columns fields every query below reads.
     */
    DAOCategories(AppDb oAppDb) {
        super(oAppDb.getSqliteDb(), AppDb.TABLE_CATEGORIES);
    }

    /**
     * Get a single record
     *
     * @return Categories object
     */
    public Categories getRecord(int id) throws Exception {

        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_CATEGORIES.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_CATEGORIES.name);
        // Looks up by id, the only key column, and the single matching row is cast to Categories
        // on return.
        sbSQL.append(" WHERE id= ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setInt(1, id);

        return (Categories) executeOneQuerySQL();
    }

    /**
     * Get a list of all records
     */
    @Override
    public Vector getRecord() throws Exception {

        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_CATEGORIES.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_CATEGORIES.name);

        setPrepareQuery(sbSQL.toString());

        return executeQuerySQL();
    }

    /**
     * Insert a new record
     *
     * @param modelInterface
     *            Categories
     * @return int
     */
    @Override
    public int insertRecord(ModelInterface modelInterface, boolean markAsModified) throws Exception {

        Categories rec = (Categories) modelInterface;

        sbSQL.setLength(0);
        sbSQL.append("INSERT INTO ").append(AppDb.TABLE_CATEGORIES.name);
        sbSQL.append(" ( ").append(AppDb.TABLE_CATEGORIES.columns).append(" ) ");
        // The ten placeholders take name, context_id, depth, id, lft, parent_id, rgt, created_at,
        // updated_at and modified in that order. The table's columns list must follow the same
        // order, or, for example, depth would be written into another column.
        sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,?,?,? ) ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setString(1, rec.getName());
        pstmt.setInt(2, rec.getContext_id());
        pstmt.setInt(3, rec.getDepth());
        pstmt.setInt(4, rec.getId());
        pstmt.setInt(5, rec.getLft());
        pstmt.setInt(6, rec.getParent_id());
        pstmt.setInt(7, rec.getRgt());
        pstmt.setDate(8, rec.getCreated_at());
        pstmt.setDate(9, rec.getUpdated_at());
        pstmt.setInt(10, markAsModified ? 1 : 0);

        return executeUpdateSQL();
    }

    /**
     * Insert or replace a record with the massive insert statement
     *
     * @param modelInterface
     *            Categories
     * @return int
     */
    @Override
    public int massiveInsertOrReplaceRecord(ModelInterface modelInterface, boolean markAsModified) throws Exception {

        Categories rec = (Categories) modelInterface;

        // Binds the same ten values in the same order as insertRecord, matching the placeholders
        // of getSqlStatementForMassiveInsertOrReplace; if either list changes, the other must
        // change with it.
        DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
        pstmt.setString(1, rec.getName());
        pstmt.setInt(2, rec.getContext_id());
        pstmt.setInt(3, rec.getDepth());
        pstmt.setInt(4, rec.getId());
        pstmt.setInt(5, rec.getLft());
        pstmt.setInt(6, rec.getParent_id());
        pstmt.setInt(7, rec.getRgt());
        pstmt.setDate(8, rec.getCreated_at());
        pstmt.setDate(9, rec.getUpdated_at());
        pstmt.setInt(10, markAsModified ? 1 : 0);

        return executeMassiveInsertOrReplaceSQL();
    }

    /**
     * Update an existing record
     *
     * @param modelInterface
     *            Categories
     * @return int
     */
    @Override
    public int updateRecord(ModelInterface modelInterface, boolean markAsModified) throws Exception {

        Categories rec = (Categories) modelInterface;

        sbSQL.setLength(0);
        sbSQL.append("UPDATE ").append(AppDb.TABLE_CATEGORIES.name);
        sbSQL.append(" SET ");
        // Fields setting statement
        sbSQL.append(" name = ? ");
        // Every column but id is rewritten, so whatever the passed object holds for each field
        // replaces the stored value.
        sbSQL.append(",context_id = ? ");
        sbSQL.append(",depth = ? ");
        sbSQL.append(",lft = ? ");
        sbSQL.append(",parent_id = ? ");
        sbSQL.append(",rgt = ? ");
        sbSQL.append(",created_at = ? ");
        sbSQL.append(",updated_at = ? ");
        sbSQL.append(",modified = ? ");
        // Fields condition statement
        sbSQL.append(" WHERE ");
        sbSQL.append(" id = ? ");

        // Bind positions differ from insertRecord: id appears only in the WHERE clause, so it is
        // bound last at 10. Every column after it moves down one place, so lft is bound at 4.
        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        // Set the fields for modification
        pstmt.setString(1, rec.getName());
        pstmt.setInt(2, rec.getContext_id());
        pstmt.setInt(3, rec.getDepth());
        pstmt.setInt(4, rec.getLft());
        pstmt.setInt(5, rec.getParent_id());
        pstmt.setInt(6, rec.getRgt());
        pstmt.setDate(7, rec.getCreated_at());
        pstmt.setDate(8, rec.getUpdated_at());
        pstmt.setInt(9, markAsModified ? 1 : 0);
        // Set the where conditions
        pstmt.setInt(10, rec.getId());

        return executeUpdateSQL();
    }

    /**
     * Delete an existing record
     *
     * @param modelInterface
     *            Categories
     * @return int
     */
    @Override
    public int deleteRecord(ModelInterface modelInterface) throws Exception {

        Categories rec = (Categories) modelInterface;

        sbSQL.setLength(0);
        sbSQL.append("DELETE FROM ").append(AppDb.TABLE_CATEGORIES.name);
        sbSQL.append(" WHERE id= ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setInt(1, rec.getId());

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
        // Uses its own buffer so the shared sbSQL is untouched; INSERT OR REPLACE lets a record
        // with an existing id replace the stored row instead of failing.
        sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CATEGORIES.name);
        sbSQLMI.append(" (  ").append(AppDb.TABLE_CATEGORIES.columns).append(" ) ");
        sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,?,?,? ) ");

        return sbSQLMI;
    }

    /**
     * Get the unique key for a specific record
     *
     * @return mixed object
     */
    protected Object getRecordKeyFromModelInterface(ModelInterface modelInterface) throws Exception {

        Categories record = (Categories) modelInterface;
        // The key is the decimal text of id, so id 42 gives "42".
        return String.valueOf(record.getId());
    }

    /**
     * Make a new Categories read from a ResultSet object
     *
     * @return ModelInterface object
     */
    @Override
    protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {

        // Columns are read by name, so their order in the columns list does not matter here; the
        // modified column is not read back into the model.
        return new Categories(rs.getString("name"), rs.getInt("context_id"), rs.getInt("depth"), rs.getInt("id"),
                rs.getInt("lft"), rs.getInt("parent_id"), rs.getInt("rgt"), rs.getDate("created_at"),
                rs.getDate("updated_at"));
    }

    public Vector<Categories> getContextCategories(int context_id) throws Exception {

        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_CATEGORIES.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_CATEGORIES.name);

        sbSQL.append(" WHERE context_id = ?");
        // Rows come back in ascending lft order rather than in whatever order SQLite returns them.
        sbSQL.append(" ORDER BY lft");

        // The statement returned by setPrepareQuery is bound inline, since nothing else needs it
        // before executeQuerySQL runs it.
        setPrepareQuery(sbSQL.toString()).setInt(1, context_id);

        return executeQuerySQL();
    }
}
