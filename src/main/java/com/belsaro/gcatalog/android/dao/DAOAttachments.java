/*
 * Maps Attachments model objects to rows of the attachments table in the app's SQLite database and
 * back, on top of the generic DAO base class. Each query method rebuilds its SQL text in the
 * inherited sbSQL buffer, prepares it with setPrepareQuery, binds values by position and hands
 * execution to a base-class execute method. getRecordFromResultSet turns each result row back into
 * an Attachments object. Writes bind nineteen model fields in one fixed order plus a trailing
 * modified flag, so the column list, the placeholder count and the binding order must stay in
 * step. Extra finders select a catalog's attachments either through hotspots and pages or directly
 * by catalog id.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Attachments;

import java.util.Vector;

public class DAOAttachments extends DAO {

	/**
	 * Package-private constructor; it passes the SQLite handle from AppDb and the attachments
	 * table descriptor to the base class.
	 */
	DAOAttachments(AppDb db){
		super(db.getSqliteDb(), AppDb.TABLE_ATTACHMENTS);
	}


	//
	// OVERRIDE THE ANCESTOR METHODS
	//

	public Attachments getRecord(int id) throws Exception{
    	// The shared sbSQL buffer is emptied first, otherwise the text of the previous statement
    	// built by any method of this DAO would stay in front of this one.
    	sbSQL.setLength(0);
    	sbSQL.append("SELECT ").append(AppDb.TABLE_ATTACHMENTS.columns);
    	sbSQL.append(" FROM  ").append(AppDb.TABLE_ATTACHMENTS.name);
    	sbSQL.append(" WHERE id= ? ");
    	// setPrepareQuery returns the statement, so the id can be bound to the single placeholder
    	// in the same expression; the cast below expects the mapped row to be an Attachments.
    	setPrepareQuery(sbSQL.toString()).setInt(1, id);
		return (Attachments) executeOneQuerySQL();
    }



	@Override
	public Vector getRecord() throws Exception{
		// There is no WHERE clause, so every row of the table is read and returned in the Vector.
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_ATTACHMENTS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_ATTACHMENTS.name);
		setPrepareQuery(sbSQL.toString());
		return executeQuerySQL();
	}


	@Override
	public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception{
		Attachments rec = (Attachments)record;

    	sbSQL.setLength(0);
    	sbSQL.append("INSERT INTO ").append(AppDb.TABLE_ATTACHMENTS.name);
    	sbSQL.append(" ( ").append(AppDb.TABLE_ATTACHMENTS.columns).append(" ) ");
    	// Twenty placeholders cover nineteen model fields plus the modified flag, so the columns
    	// list must name exactly twenty columns in the binding order used below.
    	sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		// Strings bind first, then integers, then dates, and this sequence must match the order of
		// the columns list.
		pstmt.setString(1, rec.getAttachable_type());
		pstmt.setString(2, rec.getAttr1());
		pstmt.setString(3, rec.getAttr2());
		pstmt.setString(4, rec.getAttr3());
		pstmt.setString(5, rec.getAttr4());
		pstmt.setString(6, rec.getAttr5());
		pstmt.setString(7, rec.getDescription());
		pstmt.setString(8, rec.getFile_content_type());
		pstmt.setString(9, rec.getFile_file_name());
		pstmt.setString(10, rec.getOrd());
		pstmt.setString(11, rec.getTitle());
		pstmt.setString(12, rec.getTyp());
		pstmt.setInt(13, rec.getActive());
		pstmt.setInt(14, rec.getAttachable_id());
		pstmt.setInt(15, rec.getFile_file_size());
		pstmt.setInt(16, rec.getId());
		pstmt.setDate(17, rec.getCreated_at());
		pstmt.setDate(18, rec.getFile_updated_at());
		pstmt.setDate(19, rec.getUpdated_at());
		// The last column stores 1 when markAsModified is true and 0 otherwise.
		pstmt.setInt(20, (markAsModified ? 1 : 0) );
		return executeUpdateSQL();
	}


	@Override
	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception{
		Attachments rec = (Attachments)record;

		// The prepared INSERT OR REPLACE statement comes from the base class, and these bindings
		// repeat insertRecord's order to fit the placeholders built in
		// getSqlStatementForMassiveInsertOrReplace.
		DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
		pstmt.setString(1, rec.getAttachable_type());
		pstmt.setString(2, rec.getAttr1());
		pstmt.setString(3, rec.getAttr2());
		pstmt.setString(4, rec.getAttr3());
		pstmt.setString(5, rec.getAttr4());
		pstmt.setString(6, rec.getAttr5());
		pstmt.setString(7, rec.getDescription());
		pstmt.setString(8, rec.getFile_content_type());
		pstmt.setString(9, rec.getFile_file_name());
		pstmt.setString(10, rec.getOrd());
		pstmt.setString(11, rec.getTitle());
		pstmt.setString(12, rec.getTyp());
		pstmt.setInt(13, rec.getActive());
		pstmt.setInt(14, rec.getAttachable_id());
		pstmt.setInt(15, rec.getFile_file_size());
		pstmt.setInt(16, rec.getId());
		pstmt.setDate(17, rec.getCreated_at());
		pstmt.setDate(18, rec.getFile_updated_at());
		pstmt.setDate(19, rec.getUpdated_at());
		pstmt.setInt(20, (markAsModified ? 1 : 0) );
		return executeMassiveInsertOrReplaceSQL();
	}
	

	@Override
	public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception{
		Attachments rec = (Attachments)record;

    	sbSQL.setLength(0);
    	sbSQL.append("UPDATE ").append(AppDb.TABLE_ATTACHMENTS.name);
    	sbSQL.append(" SET ");
    	// The SET list leaves out id, so an update never changes a row's key; id is used only in
    	// the WHERE clause.
    	sbSQL.append(" attachable_type = ? ");
    	sbSQL.append(",attr1 = ? ");
    	sbSQL.append(",attr2 = ? ");
    	sbSQL.append(",attr3 = ? ");
    	sbSQL.append(",attr4 = ? ");
    	sbSQL.append(",attr5 = ? ");
    	sbSQL.append(",description = ? ");
    	sbSQL.append(",file_content_type = ? ");
    	sbSQL.append(",file_file_name = ? ");
    	sbSQL.append(",ord = ? ");
    	sbSQL.append(",title = ? ");
    	sbSQL.append(",typ = ? ");
    	sbSQL.append(",active = ? ");
    	sbSQL.append(",attachable_id = ? ");
    	sbSQL.append(",file_file_size = ? ");
    	sbSQL.append(",created_at = ? ");
    	sbSQL.append(",file_updated_at = ? ");
    	sbSQL.append(",updated_at = ? ");
    	sbSQL.append(",modified = ? ");
    	sbSQL.append(" WHERE ");
    	sbSQL.append(" id = ? ");
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setString(1, rec.getAttachable_type());
		pstmt.setString(2, rec.getAttr1());
		pstmt.setString(3, rec.getAttr2());
		pstmt.setString(4, rec.getAttr3());
		pstmt.setString(5, rec.getAttr4());
		pstmt.setString(6, rec.getAttr5());
		pstmt.setString(7, rec.getDescription());
		pstmt.setString(8, rec.getFile_content_type());
		pstmt.setString(9, rec.getFile_file_name());
		pstmt.setString(10, rec.getOrd());
		pstmt.setString(11, rec.getTitle());
		pstmt.setString(12, rec.getTyp());
		pstmt.setInt(13, rec.getActive());
		pstmt.setInt(14, rec.getAttachable_id());
		pstmt.setInt(15, rec.getFile_file_size());
		// Because id is not among the SET values, the dates sit one position earlier, at 16 to 18,
		// than in insertRecord.
		pstmt.setDate(16, rec.getCreated_at());
		pstmt.setDate(17, rec.getFile_updated_at());
		pstmt.setDate(18, rec.getUpdated_at());
		pstmt.setInt(19, (markAsModified ? 1 : 0) );
		// id is bound last because its placeholder is the one in the WHERE clause; a record whose
		// id is absent from the table matches no row.
		pstmt.setInt(20, rec.getId());
		return executeUpdateSQL();
	}
	

	@Override
	public int deleteRecord(ModelInterface record) throws Exception{
		Attachments rec = (Attachments)record;

    	sbSQL.setLength(0);
    	sbSQL.append("DELETE FROM ").append(AppDb.TABLE_ATTACHMENTS.name);
		// Only the model's id is used to pick the row; its other fields are ignored.
		sbSQL.append(" WHERE id= ? ");
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setInt(1, rec.getId());
		return executeUpdateSQL();
	}





	@Override
	protected StringBuffer getSqlStatementForMassiveInsertOrReplace(){
		// A fresh buffer is used instead of sbSQL, so building this text does not overwrite a
		// statement being assembled in the shared buffer.
		StringBuffer sbSQLMI = new StringBuffer();
    	sbSQLMI.setLength(0);
    	// SQLite's INSERT OR REPLACE deletes any existing row that would break a uniqueness
    	// constraint before inserting, so a bulk load overwrites such rows instead of failing on
    	// duplicates.
    	sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_ATTACHMENTS.name);
    	sbSQLMI.append(" (  ").append(AppDb.TABLE_ATTACHMENTS.columns).append(" ) ");
    	sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
    	return sbSQLMI;
	}


	protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception{
		Attachments record = (Attachments)model;
		// The key is the id rendered as text; for example, id 42 gives "42".
		return String.valueOf(record.getId());
	}





	@Override
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception{
		// Values are read by column name, so the SELECT's column order does not matter here, but
		// every listed name must be present in the result; the modified column is not read into
		// the model.
		return new Attachments(
	     rs.getString("attachable_type"),
	     rs.getString("attr1"),
	     rs.getString("attr2"),
	     rs.getString("attr3"),
	     rs.getString("attr4"),
	     rs.getString("attr5"),
	     rs.getString("description"),
	     rs.getString("file_content_type"),
	     rs.getString("file_file_name"),
	     rs.getString("ord"),
	     rs.getString("title"),
	     rs.getString("typ"),
	     rs.getInt("active"),
	     rs.getInt("attachable_id"),
	     rs.getInt("file_file_size"),
	     rs.getInt("id"),
	     rs.getDate("created_at"),
	     rs.getDate("file_updated_at"),
	     rs.getDate("updated_at")
		);
	}





	//
	// ADDITIONAL METHODS
	//

	/**
	 * Method that returns all Hotspot's attachments 
	 * @param catlogId
	 * @return - Type is {@link Attachments}
	 * @throws Exception
	 */
    public Vector<Attachments> getHotspotAttachmentsOfCatalog(int catlogId) throws Exception{
    	// Delegates with the hotspot type as the filter, so only attachments whose attachable_type
    	// is the hotspot constant are returned.
    	return getHotspotAttachmentsOfCatalog(catlogId, Attachments.ATTACHABLE_TYPE_HOTSPOT);
    }

	/**
	 * Method that returns only some Hotspot's attachments
	 * @param catlogId - Catalog Id
	 * @param attachablType - Attachable type filter, ignored if null
	 * @throws Exception
	 */
    public Vector<Attachments> getHotspotAttachmentsOfCatalog(int catlogId, String attachablType) throws Exception{
    	sbSQL.setLength(0);
    	sbSQL.append("SELECT ").append(AppDb.TABLE_ATTACHMENTS.columnscompletename);
    	sbSQL.append(" FROM  ").append(AppDb.TABLE_ATTACHMENTS.name);
		// Attachments link to hotspots through attachable_id, and hotspots link to pages through
		// page_id, so the catalog is reached through the page.
		sbSQL.append(" LEFT OUTER JOIN " + AppDb.TABLE_HOTSPOTS.name);
		sbSQL.append(" \tON " + AppDb.TABLE_ATTACHMENTS.name + ".attachable_id=" + AppDb.TABLE_HOTSPOTS.name + ".id");
		sbSQL.append(" LEFT OUTER JOIN " + AppDb.TABLE_PAGES.name);
		sbSQL.append("  ON " + AppDb.TABLE_PAGES.name + ".id=" + AppDb.TABLE_HOTSPOTS.name + ".page_id");
    	// Filtering on the page's catalog_id drops any attachment whose joins found no page, since
    	// its catalog_id is NULL, so the outer joins act like inner joins here.
    	sbSQL.append(" WHERE " + AppDb.TABLE_PAGES.name + ".catalog_id=?");

    	// With a null type no type filter is added, so any attachment whose attachable_id matches
    	// a hotspot on a page of the catalog is returned, whatever its attachable_type.
    	if(attachablType != null){
    		sbSQL.append(" AND " + AppDb.TABLE_ATTACHMENTS.name + ".attachable_type=?");
    	}

		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setInt(1, catlogId);
    	// The second parameter is bound only when its placeholder was appended; for catalog 7 with
    	// no type, the statement has a single placeholder, which is set to 7.
    	if(attachablType != null){
    		pstmt.setString(2, attachablType);
    	}
		return executeQuerySQL();
    }

	
	/**
	 * Method that returns all the file attachments of a Catalog
	 * @param catlogId
	 * @return - Type is {@link Attachments}
	 * @throws Exception
	 */
    public Vector<Attachments> getFileAttachmentsOfCatalog(int catlogId) throws Exception{
    	sbSQL.setLength(0);
    	sbSQL.append("SELECT ").append(AppDb.TABLE_ATTACHMENTS.columnscompletename);
    	sbSQL.append(" FROM  ").append(AppDb.TABLE_ATTACHMENTS.name);
    	// For file attachments, attachable_id holds the catalog id itself, and the type is fixed
    	// to ATTACHABLE_TYPE_CATALOG.
    	sbSQL.append(" WHERE " + AppDb.TABLE_ATTACHMENTS.name + ".attachable_id=?");
    	sbSQL.append(" AND " + AppDb.TABLE_ATTACHMENTS.name + ".attachable_type=?");

		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setInt(1, catlogId);
		// No join is needed here, so the result holds only rows whose attachable_type equals the
		// catalog constant and whose attachable_id is the given id.
		pstmt.setString(2, Attachments.ATTACHABLE_TYPE_CATALOG);
		return executeQuerySQL();
    }
    	
}
