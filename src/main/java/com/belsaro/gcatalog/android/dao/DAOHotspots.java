/*
 * Reads and writes rows of the hotspots table through the DAO base class, turning each row into a
 * Hotspots object and back. Each method clears the shared sbSQL buffer, builds its SQL text, hands
 * it to setPrepareQuery, binds values by position on the returned statement, and then runs it with
 * executeQuerySQL, executeOneQuerySQL or executeUpdateSQL. Since sbSQL and the prepared statement
 * belong to the instance, one call must finish building, binding and running before another call
 * on the same instance starts. Bulk loads go through massiveInsertOrReplaceRecord, which binds to
 * a statement obtained from the base class instead of building SQL on each call.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Hotspots;

import java.util.Vector;

public class DAOHotspots extends DAO {

	/**
	 * Package-private, so only code in this package can create it; it passes the SQLite handle and
	 * the table descriptor to the base class.
	 */
	DAOHotspots(AppDb db) {
		super(db.getSqliteDb(), AppDb.TABLE_HOTSPOTS);
	}

	/**
	 * Looks up a single row by id and casts the base class result to Hotspots.
	 */
	public Hotspots getRecord(int id) throws Exception {

		// Clears text left in the shared buffer by the previous call; without this the new SQL
		// would be appended to the old statement.
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_HOTSPOTS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_HOTSPOTS.name);
		// The id is bound through the placeholder, not written into the SQL text.
		sbSQL.append(" WHERE id= ? ");

// Set PreparedStatemant
		setPrepareQuery(sbSQL.toString()).setInt(1, id);

// Return the PreparedStatement result
		return (Hotspots) executeOneQuerySQL();
	}
	
	/**
	 * Returns every row with no filter, as a raw Vector.
	 */
	@Override
	public Vector getRecord() throws Exception	{
		
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_HOTSPOTS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_HOTSPOTS.name);
		
// Set PreparedStatemant				
		setPrepareQuery( sbSQL.toString() );
		
// Return the PreparedStatement result
		return executeQuerySQL();
	}

	/**
	 * Throws ClassCastException if record is not a Hotspots. The binding order below must follow
	 * the column order in AppDb.TABLE_HOTSPOTS.columns, because values are matched by position.
	 */
	@Override
	public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception {

// Check and cast object to the current record
		Hotspots rec = (Hotspots) record;

// Prepare SQL statement
		sbSQL.setLength(0);
		sbSQL.append("INSERT INTO ").append(AppDb.TABLE_HOTSPOTS.name);
		sbSQL.append(" ( ").append(AppDb.TABLE_HOTSPOTS.columns).append(" ) ");
		// 23 placeholders: 22 model fields plus the modified flag. A new column needs one more
		// placeholder here and in the bulk statement, plus a binding in this method, in the bulk
		// and update methods, and a read in getRecordFromResultSet.
		sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");

// Set PreparedStatemant				
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setString(1, rec.getAttr1());
		pstmt.setString(2, rec.getAttr2());
		pstmt.setString(3, rec.getAttr3());
		pstmt.setString(4, rec.getAttr4());
		pstmt.setString(5, rec.getAttr5());
		pstmt.setString(6, rec.getDescripion());
		pstmt.setString(7, rec.getLink_title());
		pstmt.setString(8, rec.getLink_url());
		pstmt.setString(9, rec.getNotes());
		pstmt.setString(10, rec.getSubtitle());
		pstmt.setString(11, rec.getTitle());
		pstmt.setString(12, rec.getTyp());
		pstmt.setInt(13, rec.getActive());
		pstmt.setInt(14, rec.getHeight());
		// The caller's id is written as given, so callers must supply the id themselves.
		pstmt.setInt(15, rec.getId());
		pstmt.setInt(16, rec.getMarker_id());
		pstmt.setInt(17, rec.getPage_id());
		pstmt.setInt(18, rec.getPx());
		pstmt.setInt(19, rec.getPy());
		pstmt.setInt(20, rec.getWidth());
		pstmt.setDate(21, rec.getCreated_at());
		pstmt.setDate(22, rec.getUpdated_at());
		// Stores the flag as an integer, so true becomes 1 and false becomes 0.
		pstmt.setInt(23,  (markAsModified) ? 1 : 0 );

// Run the INSERT SQL statement which returns the number of rows affected
		return executeUpdateSQL();
	}

	/**
	 * Uses the same 23 bindings in the same order as insertRecord. Because the SQL is INSERT OR
	 * REPLACE, SQLite replaces any existing row that conflicts on a primary or unique key instead
	 * of failing.
	 */
	@Override
	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {

// Check and cast object to the current record
		Hotspots rec = (Hotspots) record;

// Set PreparedStatemant
		DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
		pstmt.setString(1, rec.getAttr1());
		pstmt.setString(2, rec.getAttr2());
		pstmt.setString(3, rec.getAttr3());
		pstmt.setString(4, rec.getAttr4());
		pstmt.setString(5, rec.getAttr5());
		pstmt.setString(6, rec.getDescripion());
		pstmt.setString(7, rec.getLink_title());
		pstmt.setString(8, rec.getLink_url());
		pstmt.setString(9, rec.getNotes());
		pstmt.setString(10, rec.getSubtitle());
		pstmt.setString(11, rec.getTitle());
		pstmt.setString(12, rec.getTyp());
		pstmt.setInt(13, rec.getActive());
		pstmt.setInt(14, rec.getHeight());
		pstmt.setInt(15, rec.getId());
		pstmt.setInt(16, rec.getMarker_id());
		pstmt.setInt(17, rec.getPage_id());
		pstmt.setInt(18, rec.getPx());
		pstmt.setInt(19, rec.getPy());
		pstmt.setInt(20, rec.getWidth());
		pstmt.setDate(21, rec.getCreated_at());
		pstmt.setDate(22, rec.getUpdated_at());
		pstmt.setInt(23,  (markAsModified) ? 1 : 0 );

// Run the INSERT OR REPLACE SQL statement
		return executeMassiveInsertOrReplaceSQL();
	}

	/**
	 * The SET list names its columns and leaves out id, so positions here differ from the insert.
	 * id is bound last, for the WHERE clause, and the call returns 0 rows affected when no row has
	 * that id.
	 */
	@Override
	public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception {

// Check and cast object to the current record
		Hotspots rec = (Hotspots) record;

// Prepare SQL statement
		sbSQL.setLength(0);
		sbSQL.append("UPDATE ").append(AppDb.TABLE_HOTSPOTS.name);
		sbSQL.append(" SET ");
		sbSQL.append(" attr1 = ? ");
		sbSQL.append(",attr2 = ? ");
		sbSQL.append(",attr3 = ? ");
		sbSQL.append(",attr4 = ? ");
		sbSQL.append(",attr5 = ? ");
		sbSQL.append(",descripion = ? ");
		sbSQL.append(",link_title = ? ");
		sbSQL.append(",link_url = ? ");
		sbSQL.append(",notes = ? ");
		sbSQL.append(",subtitle = ? ");
		sbSQL.append(",title = ? ");
		sbSQL.append(",typ = ? ");
		sbSQL.append(",active = ? ");
		sbSQL.append(",height = ? ");
		sbSQL.append(",marker_id = ? ");
		sbSQL.append(",page_id = ? ");
		sbSQL.append(",px = ? ");
		sbSQL.append(",py = ? ");
		sbSQL.append(",width = ? ");
		sbSQL.append(",created_at = ? ");
		sbSQL.append(",updated_at = ? ");
		sbSQL.append(",modified = ? ");
		sbSQL.append(" WHERE ");
		sbSQL.append(" id = ? ");

// Set PreparedStatemant				
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setString(1, rec.getAttr1());
		pstmt.setString(2, rec.getAttr2());
		pstmt.setString(3, rec.getAttr3());
		pstmt.setString(4, rec.getAttr4());
		pstmt.setString(5, rec.getAttr5());
		pstmt.setString(6, rec.getDescripion());
		pstmt.setString(7, rec.getLink_title());
		pstmt.setString(8, rec.getLink_url());
		pstmt.setString(9, rec.getNotes());
		pstmt.setString(10, rec.getSubtitle());
		pstmt.setString(11, rec.getTitle());
		pstmt.setString(12, rec.getTyp());
		pstmt.setInt(13, rec.getActive());
		pstmt.setInt(14, rec.getHeight());
		pstmt.setInt(15, rec.getMarker_id());
		pstmt.setInt(16, rec.getPage_id());
		pstmt.setInt(17, rec.getPx());
		pstmt.setInt(18, rec.getPy());
		pstmt.setInt(19, rec.getWidth());
		pstmt.setDate(20, rec.getCreated_at());
		pstmt.setDate(21, rec.getUpdated_at());
		pstmt.setInt(22,  (markAsModified) ? 1 : 0 );
		// Position 23 is the WHERE placeholder, after the 22 SET values.
		pstmt.setInt(23, rec.getId());

// Run the UPDATE SQL statement which returns the number of rows affected
		return executeUpdateSQL();
	}

// Delete a Hotspots record
// @return the number of rows affected
	@Override
	public int deleteRecord(ModelInterface record) throws Exception {

// Check and cast object to the current record
		Hotspots rec = (Hotspots) record;

// Prepare SQL statement
		sbSQL.setLength(0);
		// Matches on id alone; the record's other fields play no part in the delete.
		sbSQL.append("DELETE FROM ").append(AppDb.TABLE_HOTSPOTS.name);
		sbSQL.append(" WHERE id= ? ");

// Set PreparedStatemant
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setInt(1, rec.getId());

// Run the DELETE SQL statement which returns the number of rows affected
		return executeUpdateSQL();
	}

	/**
	 * Builds a new buffer instead of reusing sbSQL, so the bulk statement text does not overwrite
	 * a statement that another method is building.
	 */
	@Override
	protected StringBuffer getSqlStatementForMassiveInsertOrReplace() {
// Create StringBuffer		
		StringBuffer sbSQLMI = new StringBuffer();
// Prepare SQL statement
		sbSQLMI.setLength(0);
		sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_HOTSPOTS.name);
		sbSQLMI.append(" (  ").append(AppDb.TABLE_HOTSPOTS.columns).append(" ) ");
		sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");

		return sbSQLMI;
	}

// ********************************************** 
//   getRecordKeyFromModelInterface
//  - Return the record key from a model object
// ********************************************  
	protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception {
		// The key is the id as a decimal string, so id 42 gives "42".
		Hotspots record = (Hotspots) model;
		return String.valueOf(record.getId());
	}

// ********************************************** 
//   getRecordFromResultSet 
//  - Return the current record from a ResultSet
// ********************************************  
	@Override
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {

		// Columns are read by name, so their order in the SELECT does not matter, but the
		// arguments must follow the Hotspots constructor: 12 strings, 8 ints, then 2 dates. The
		// modified column is not read.
		return new Hotspots(rs.getString("attr1"), rs.getString("attr2"), rs.getString("attr3"), rs.getString("attr4"), rs.getString("attr5"), rs.getString("descripion"),
				rs.getString("link_title"), rs.getString("link_url"), rs.getString("notes"), rs.getString("subtitle"), rs.getString("title"), rs.getString("typ"),
				rs.getInt("active"), rs.getInt("height"), rs.getInt("id"), rs.getInt("marker_id"), rs.getInt("page_id"), rs.getInt("px"), rs.getInt("py"),
				rs.getInt("width"), rs.getDate("created_at"), rs.getDate("updated_at"));
		
	}

	/**
	 * Return the hotspots of all pages of a catalog
	 */
	public Vector<Hotspots> getCatalogHotspots(int catalogId) throws Exception {

// Set the SQL statement
		sbSQL.setLength(0);
		// The select list comes from columnscompletename rather than columns; hotspots and pages
		// both have an id column, as the join condition shows.
		sbSQL.append("SELECT ").append(AppDb.TABLE_HOTSPOTS.columnscompletename);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_HOTSPOTS.name);
		// A hotspot whose page_id matches no page gets a NULL catalog_id from the outer join, and
		// the WHERE test below then drops it.
		sbSQL.append(" LEFT OUTER JOIN "+AppDb.TABLE_PAGES.name);
		sbSQL.append("  ON "+AppDb.TABLE_PAGES.name+".id="+AppDb.TABLE_HOTSPOTS.name+".page_id");
		
		// Table names are joined into the text by string concatenation, but catalogId is bound as
		// a parameter.
		sbSQL.append(" WHERE "+AppDb.TABLE_PAGES.name+".catalog_id=?");

// Set PreparedStatemant				
		setPrepareQuery(sbSQL.toString()).setInt(1, catalogId);

// Return the PreparedStatement result
		return executeQuerySQL();
	}

	/**
	 * Return the hotspots of a page
	 */
	public Vector<Hotspots> getPageHotspots(int pageId) throws Exception {

// Set the SQL statement
		sbSQL.setLength(0);
		// No join is needed because page_id is stored on the hotspot row itself.
		sbSQL.append("SELECT ").append(AppDb.TABLE_HOTSPOTS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_HOTSPOTS.name);
		sbSQL.append(" WHERE page_id= ? ");

// Set PreparedStatemant				
		setPrepareQuery(sbSQL.toString()).setInt(1, pageId);

// Return the PreparedStatement result
		return executeQuerySQL();
		
	}

}
