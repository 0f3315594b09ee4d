/*
 * Reads and writes rows of the pages table as Pages model objects through the shared DAO base
 * class. The single-row, all-rows, insert, update and delete methods all reuse the inherited sbSQL
 * buffer: each clears it, builds its statement, prepares it with setPrepareQuery and binds
 * parameters by position before running a base execute method. Insert, massive insert-or-replace
 * and update bind twenty Pages fields plus a modified flag, so the binding positions must follow
 * the order of AppDb.TABLE_PAGES.columns. getRecordFromResultSet builds a Pages object from each
 * row. getPagesOfCatalog adds a lookup of all pages in one catalog, sorted by page number.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Pages;

import java.util.Vector;

public class DAOPages extends DAO {

    /**
     * Package-private constructor, so only classes in the dao package can obtain this DAO.
     */
    DAOPages(AppDb db){
    	super(db.getSqliteDb(), AppDb.TABLE_PAGES);
	}

  	public Pages getRecord(int id) throws Exception{
    	// Emptying the shared buffer is what keeps text from an earlier statement out of this
    	// query.
    	sbSQL.setLength(0);
    	sbSQL.append("SELECT ").append(AppDb.TABLE_PAGES.columns);
    	sbSQL.append(" FROM  ").append(AppDb.TABLE_PAGES.name);
    	sbSQL.append(" WHERE id= ? ");

    	setPrepareQuery(sbSQL.toString()).setInt(1, id);
    	return (Pages) executeOneQuerySQL();
  	}

    /**
     * Returns the whole table with no filter or sort, so callers must not rely on any row order.
     */
    public Vector getRecord() throws Exception{
        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_PAGES.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_PAGES.name);

        setPrepareQuery(sbSQL.toString());
        return executeQuerySQL();

    }


    public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception{

        Pages rec = (Pages)record;

        sbSQL.setLength(0);
        sbSQL.append("INSERT INTO ").append(AppDb.TABLE_PAGES.name);
        sbSQL.append(" ( ").append(AppDb.TABLE_PAGES.columns).append(" ) ");
        // Twenty-one placeholders: seven strings, nine ints and four dates from Pages, then the
        // modified flag last.
        sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setString(1, rec.getImage_content_type());
		pstmt.setString(2, rec.getImage_detail_content_type());
		pstmt.setString(3, rec.getImage_detail_file_name());
		pstmt.setString(4, rec.getImage_detail_orientation());
		pstmt.setString(5, rec.getImage_file_name());
		pstmt.setString(6, rec.getImage_orientation());
		pstmt.setString(7, rec.getNotes());
		pstmt.setInt(8, rec.getCatalog_id());
		// id sits at position 9, in the middle of the int group, so it is written by the caller
		// instead of being generated by the database.
		pstmt.setInt(9, rec.getId());
		pstmt.setInt(10, rec.getImage_detail_file_size());
		pstmt.setInt(11, rec.getImage_detail_height());
		pstmt.setInt(12, rec.getImage_detail_width());
		pstmt.setInt(13, rec.getImage_file_size());
		pstmt.setInt(14, rec.getImage_height());
		pstmt.setInt(15, rec.getImage_width());
		pstmt.setInt(16, rec.getNumber());
		pstmt.setDate(17, rec.getCreated_at());
		pstmt.setDate(18, rec.getImage_detail_updated_at());
		pstmt.setDate(19, rec.getImage_updated_at());
		pstmt.setDate(20, rec.getUpdated_at());
		// Stored as 1 when markAsModified is true and 0 when it is false.
		pstmt.setInt(21, (markAsModified ? 1 : 0));

        return executeUpdateSQL();
    }

    public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception{

        Pages rec = (Pages)record;

        // Uses the same twenty-one positions as insertRecord, because the statement text comes
        // from getSqlStatementForMassiveInsertOrReplace below, which lists the same columns.
        DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
		pstmt.setString(1, rec.getImage_content_type());
		pstmt.setString(2, rec.getImage_detail_content_type());
		pstmt.setString(3, rec.getImage_detail_file_name());
		pstmt.setString(4, rec.getImage_detail_orientation());
		pstmt.setString(5, rec.getImage_file_name());
		pstmt.setString(6, rec.getImage_orientation());
		pstmt.setString(7, rec.getNotes());
		pstmt.setInt(8, rec.getCatalog_id());
		pstmt.setInt(9, rec.getId());
		pstmt.setInt(10, rec.getImage_detail_file_size());
		pstmt.setInt(11, rec.getImage_detail_height());
		pstmt.setInt(12, rec.getImage_detail_width());
		pstmt.setInt(13, rec.getImage_file_size());
		pstmt.setInt(14, rec.getImage_height());
		pstmt.setInt(15, rec.getImage_width());
		pstmt.setInt(16, rec.getNumber());
		pstmt.setDate(17, rec.getCreated_at());
		pstmt.setDate(18, rec.getImage_detail_updated_at());
		pstmt.setDate(19, rec.getImage_updated_at());
		pstmt.setDate(20, rec.getUpdated_at());
		pstmt.setInt(21, (markAsModified ? 1 : 0));

        return executeMassiveInsertOrReplaceSQL();
    }

    public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception{

        Pages rec = (Pages)record;

        sbSQL.setLength(0);
        sbSQL.append("UPDATE ").append(AppDb.TABLE_PAGES.name);
        sbSQL.append(" SET ");
		sbSQL.append(" image_content_type = ? ");
		sbSQL.append(",image_detail_content_type = ? ");
		sbSQL.append(",image_detail_file_name = ? ");
		sbSQL.append(",image_detail_orientation = ? ");
		sbSQL.append(",image_file_name = ? ");
		sbSQL.append(",image_orientation = ? ");
		sbSQL.append(",notes = ? ");
		sbSQL.append(",catalog_id = ? ");
		sbSQL.append(",image_detail_file_size = ? ");
		sbSQL.append(",image_detail_height = ? ");
		sbSQL.append(",image_detail_width = ? ");
		sbSQL.append(",image_file_size = ? ");
		sbSQL.append(",image_height = ? ");
		sbSQL.append(",image_width = ? ");
		sbSQL.append(",number = ? ");
		sbSQL.append(",created_at = ? ");
		sbSQL.append(",image_detail_updated_at = ? ");
		sbSQL.append(",image_updated_at = ? ");
		sbSQL.append(",updated_at = ? ");
		// Because id moves from SET to the WHERE clause, every field after catalog_id binds one
		// position earlier than in insertRecord: image_detail_file_size is 9 here and 10 there,
		// and modified is 20 here and 21 there.
		sbSQL.append(",modified = ? ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" id = ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setString(1, rec.getImage_content_type());
		pstmt.setString(2, rec.getImage_detail_content_type());
		pstmt.setString(3, rec.getImage_detail_file_name());
		pstmt.setString(4, rec.getImage_detail_orientation());
		pstmt.setString(5, rec.getImage_file_name());
		pstmt.setString(6, rec.getImage_orientation());
		pstmt.setString(7, rec.getNotes());
		pstmt.setInt(8, rec.getCatalog_id());
		pstmt.setInt(9, rec.getImage_detail_file_size());
		pstmt.setInt(10, rec.getImage_detail_height());
		pstmt.setInt(11, rec.getImage_detail_width());
		pstmt.setInt(12, rec.getImage_file_size());
		pstmt.setInt(13, rec.getImage_height());
		pstmt.setInt(14, rec.getImage_width());
		pstmt.setInt(15, rec.getNumber());
		pstmt.setDate(16, rec.getCreated_at());
		pstmt.setDate(17, rec.getImage_detail_updated_at());
		pstmt.setDate(18, rec.getImage_updated_at());
		pstmt.setDate(19, rec.getUpdated_at());
		pstmt.setInt(20, (markAsModified ? 1 : 0));
		// The id binds the WHERE placeholder last, so only the row with that key is changed; if no
		// row has that id, nothing is updated.
		pstmt.setInt(21, rec.getId());

        return executeUpdateSQL();
    }

    /**
     * Only getId of the passed record is used to pick the row to delete.
     */
    public int deleteRecord(ModelInterface record) throws Exception{

        Pages rec = (Pages)record;

        sbSQL.setLength(0);
        sbSQL.append("DELETE FROM ").append(AppDb.TABLE_PAGES.name);
        sbSQL.append(" WHERE id= ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setInt(1, rec.getId());

        return executeUpdateSQL();
    }

    /**
     * The INSERT OR REPLACE form lets a bulk load overwrite a page whose id already exists instead
     * of failing on the key clash. It is built in its own buffer so the shared sbSQL is not
     * touched.
     */
    @Override
    protected StringBuffer getSqlStatementForMassiveInsertOrReplace() {

        StringBuffer sbSQLMI = new StringBuffer();
        sbSQLMI.setLength(0);
        sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_PAGES.name);
        sbSQLMI.append(" (  ").append(AppDb.TABLE_PAGES.columns).append(" ) ");
        sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");

        return sbSQLMI;
    }

    /**
     * The key is the id turned into text, for example 7 becomes "7".
     */
    protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception{
        Pages record = (Pages) model;
        return String.valueOf(record.getId());
    }

    /**
     * Values are fetched by column name, so the SELECT column order can differ, but the argument
     * order has to follow the Pages constructor.
     */
    protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {
        return new Pages(rs.getString("image_content_type")
			,rs.getString("image_detail_content_type")
			,rs.getString("image_detail_file_name")
			,rs.getString("image_detail_orientation")
			,rs.getString("image_file_name")
			,rs.getString("image_orientation")
			,rs.getString("notes")
			,rs.getInt("catalog_id")
			,rs.getInt("id")
			,rs.getInt("image_detail_file_size")
			,rs.getInt("image_detail_height")
			,rs.getInt("image_detail_width")
			,rs.getInt("image_file_size")
			,rs.getInt("image_height")
			,rs.getInt("image_width")
			,rs.getInt("number")
			,rs.getDate("created_at")
			,rs.getDate("image_detail_updated_at")
			,rs.getDate("image_updated_at")
			,rs.getDate("updated_at")
			);
    }
    
    
	//#############################################
	// PERSONALIZED QUERIES
	//#############################################
    
    public Vector<Pages> getPagesOfCatalog(int catalog_id) throws Exception {
        // Reuses the shared buffer like the generated methods, so it has to be cleared here as
        // well.
        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_PAGES.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_PAGES.name);
        sbSQL.append(" WHERE catalog_id= ? ");
        // Sorting by number returns a catalog's pages in page order, for example 1, 2, 3, whatever
        // order they were inserted in.
        sbSQL.append(" ORDER BY number");

        // Binds catalog_id to the single placeholder; a catalog with no pages gives whatever
        // executeQuerySQL returns for no rows.
        setPrepareQuery(sbSQL.toString()).setInt(1, catalog_id);
        return executeQuerySQL();
    }
    

}
