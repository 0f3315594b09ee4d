/*
 * Reads and writes Catalogs models in the catalogs table through the DAO base class, and adds two
 * queries that return active catalogs in ord order. Each statement is built in the inherited sbSQL
 * buffer, prepared with setPrepareQuery and bound by position before an execute call. Writes bind
 * twenty-two model fields plus a modified flag, which is 1 when markAsModified is true and 0
 * otherwise, following the order of the table's columns string, so that string and every binding
 * list here have to change together. Reads rebuild a model from named columns.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Catalogs;

import java.util.Vector;

public class DAOCatalogs extends DAO{

	/**
	 * Package-private, so only code in the dao package can create an instance; the table
	 * descriptor passed up supplies the name and column list that every statement below uses.
	 */
	DAOCatalogs(AppDb appDb) {
		super(appDb.getSqliteDb(), AppDb.TABLE_CATALOGS);
	}

	/*
	 *  ####################################################
	 *  ####################################################
	 *  ############## CRUD STATEMENT
	 *  ####################################################
	 *  ####################################################
	 */
	
	// READ DAO STATEMENT ##################################
	public Catalogs getRecord(int id) throws Exception {

		// Clearing the inherited buffer first keeps text from the previous statement out of this
		// one.
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_CATALOGS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_CATALOGS.name);
		sbSQL.append(" WHERE id= ? ");

		setPrepareQuery(sbSQL.toString()).setInt(1, id);	

		return (Catalogs) executeOneQuerySQL();
	}

	// READ ALL DAO STATEMENT ##################################
	@Override
	public Vector getRecord() throws Exception {

		// With no WHERE clause, every row of the table is read, in whatever order the database
		// returns them.
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_CATALOGS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_CATALOGS.name);

		setPrepareQuery(sbSQL.toString());

		return executeQuerySQL();
	}

	// INSERT DAO STATEMENT ##################################

	@Override
	public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception {

		// Cast the record
		final Catalogs rec = (Catalogs) record;

		// Create SQL statement
		sbSQL.setLength(0);
		sbSQL.append("INSERT INTO ").append(AppDb.TABLE_CATALOGS.name);
		sbSQL.append(" ( ").append(AppDb.TABLE_CATALOGS.columns).append(" ) ");
		// Twenty-three placeholders: the twenty-two model fields and the modified flag.
		sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");

		// Send statement to pstmt
		final DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		// Strings take positions 1 to 7, integers 8 to 16 with id at 11, dates 17 to 22 and the
		// flag 23; this grouping has to match the order of names in columns.
		pstmt.setString(1, rec.getActive());
		pstmt.setString(2, rec.getAsset_content_type());
		pstmt.setString(3, rec.getAsset_file_name());
		pstmt.setString(4, rec.getCover_content_type());
		pstmt.setString(5, rec.getCover_file_name());
		pstmt.setString(6, rec.getDescription());
		pstmt.setString(7, rec.getName());
		pstmt.setInt(8, rec.getAsset_file_size());
		pstmt.setInt(9, rec.getContext_id());
		pstmt.setInt(10, rec.getCover_file_size());
		pstmt.setInt(11, rec.getId());
		pstmt.setInt(12, rec.getImage_contet_type());
		pstmt.setInt(13, rec.getImage_file_name());
		pstmt.setInt(14, rec.getImage_file_size());
		pstmt.setInt(15, rec.getOrd());
		pstmt.setInt(16, rec.getTheme_id());
		pstmt.setDate(17, rec.getAsset_updated_at());
		pstmt.setDate(18, rec.getCover_updated_at());
		pstmt.setDate(19, rec.getCreated_at());
		pstmt.setDate(20, rec.getImage_updated_at());
		pstmt.setDate(21, rec.getPublished_at());
		pstmt.setDate(22, rec.getUpdated_at());
		pstmt.setInt(23, (markAsModified) ? 1 : 0);

		// Execute statement
		return executeUpdateSQL();
	}

	// MASSIVE INSERT OR REPLACE DAO STATEMENT ##################################

	@Override
	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {

		// Cast the record
		final Catalogs rec = (Catalogs) record;

		// Fill the shared massive insert statement
		final DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
		// Bound in the same order as insertRecord, because the massive statement lists the same
		// columns with the same twenty-three placeholders.
		pstmt.setString(1, rec.getActive());
		pstmt.setString(2, rec.getAsset_content_type());
		pstmt.setString(3, rec.getAsset_file_name());
		pstmt.setString(4, rec.getCover_content_type());
		pstmt.setString(5, rec.getCover_file_name());
		pstmt.setString(6, rec.getDescription());
		pstmt.setString(7, rec.getName());
		pstmt.setInt(8, rec.getAsset_file_size());
		pstmt.setInt(9, rec.getContext_id());
		pstmt.setInt(10, rec.getCover_file_size());
		pstmt.setInt(11, rec.getId());
		pstmt.setInt(12, rec.getImage_contet_type());
		pstmt.setInt(13, rec.getImage_file_name());
		pstmt.setInt(14, rec.getImage_file_size());
		pstmt.setInt(15, rec.getOrd());
		pstmt.setInt(16, rec.getTheme_id());
		pstmt.setDate(17, rec.getAsset_updated_at());
		pstmt.setDate(18, rec.getCover_updated_at());
		pstmt.setDate(19, rec.getCreated_at());
		pstmt.setDate(20, rec.getImage_updated_at());
		pstmt.setDate(21, rec.getPublished_at());
		pstmt.setDate(22, rec.getUpdated_at());
		pstmt.setInt(23, (markAsModified) ? 1 : 0);

		// Execute statement
		return executeMassiveInsertOrReplaceSQL();
	}

	// UPDATE DAO STATEMENT ##################################

	@Override
	public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception {

		// Cast the record
		final Catalogs rec = (Catalogs) record;

		// Create SQL statement
		sbSQL.setLength(0);
		// The SET list names each column, so it does not depend on the order of columns; id is
		// left out of it and used only in the WHERE clause, and created_at is rewritten with
		// whatever the model holds.
		sbSQL.append("UPDATE ").append(AppDb.TABLE_CATALOGS.name);
		sbSQL.append(" SET ");
		sbSQL.append(" active = ? "); 
		sbSQL.append(",asset_content_type = ? "); 
		sbSQL.append(",asset_file_name = ? "); 
		sbSQL.append(",cover_content_type = ? "); 
		sbSQL.append(",cover_file_name = ? "); 
		sbSQL.append(",description = ? "); 
		sbSQL.append(",name = ? "); 
		sbSQL.append(",asset_file_size = ? "); 
		sbSQL.append(",context_id = ? "); 
		sbSQL.append(",cover_file_size = ? "); 
		sbSQL.append(",image_contet_type = ? "); 
		sbSQL.append(",image_file_name = ? "); 
		sbSQL.append(",image_file_size = ? "); 
		sbSQL.append(",ord = ? "); 
		sbSQL.append(",theme_id = ? "); 
		sbSQL.append(",asset_updated_at = ? "); 
		sbSQL.append(",cover_updated_at = ? "); 
		sbSQL.append(",created_at = ? "); 
		sbSQL.append(",image_updated_at = ? "); 
		sbSQL.append(",published_at = ? "); 
		sbSQL.append(",updated_at = ? "); 
		sbSQL.append(",modified = ? ");
		sbSQL.append(" WHERE ");
		sbSQL.append(" id = ? ");

		// Send statement to pstmt
		final DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		// Because id is absent from SET, every field from image_contet_type on sits one slot lower
		// than in insertRecord: image_contet_type moves from 12 to 11, updated_at from 22 to 21
		// and the flag from 23 to 22.
		pstmt.setString(1, rec.getActive());
		pstmt.setString(2, rec.getAsset_content_type());
		pstmt.setString(3, rec.getAsset_file_name());
		pstmt.setString(4, rec.getCover_content_type());
		pstmt.setString(5, rec.getCover_file_name());
		pstmt.setString(6, rec.getDescription());
		pstmt.setString(7, rec.getName());
		pstmt.setInt(8, rec.getAsset_file_size());
		pstmt.setInt(9, rec.getContext_id());
		pstmt.setInt(10, rec.getCover_file_size());
		pstmt.setInt(11, rec.getImage_contet_type());
		pstmt.setInt(12, rec.getImage_file_name());
		pstmt.setInt(13, rec.getImage_file_size());
		pstmt.setInt(14, rec.getOrd());
		pstmt.setInt(15, rec.getTheme_id());
		pstmt.setDate(16, rec.getAsset_updated_at());
		pstmt.setDate(17, rec.getCover_updated_at());
		pstmt.setDate(18, rec.getCreated_at());
		pstmt.setDate(19, rec.getImage_updated_at());
		pstmt.setDate(20, rec.getPublished_at());
		pstmt.setDate(21, rec.getUpdated_at());
		pstmt.setInt(22,(markAsModified) ? 1 : 0);
		// id takes the last placeholder, the one in the WHERE clause, so only the row with that id
		// changes and an id with no row changes nothing.
		pstmt.setInt(23, rec.getId());

		// Execute statement
		return executeUpdateSQL();
	}


	// DELETE DAO STATEMENT ##################################

	@Override
	public int deleteRecord(ModelInterface record) throws Exception {

		// Cast the record
		final Catalogs rec = (Catalogs) record;

		// Create SQL statement
		sbSQL.setLength(0);
		// Only the id of the passed model picks the row; its other fields play no part.
		sbSQL.append("DELETE FROM ").append(AppDb.TABLE_CATALOGS.name);
		sbSQL.append(" WHERE id= ? ");

		// Send statement to pstmt
		final DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setInt(1, rec.getId());

		// Return result
		return executeUpdateSQL();
	}


	/*
	 *  ######################################################
	 *  ######################################################
	 *  #################  MASSIVE INSERT SETUP  ###########
	 *  ######################################################
	 *  ######################################################
	 */

	@Override
	protected StringBuffer getSqlStatementForMassiveInsertOrReplace() {

		// Create a SQLITE Massive insert statement
		StringBuffer sbSQLMI = new StringBuffer();
		// A buffer of its own is built here, so producing this SQL leaves sbSQL untouched.
		sbSQLMI.setLength(0);
		// In SQLite, INSERT OR REPLACE deletes an existing row that conflicts on a unique or
		// primary key and then inserts the new one, so loading the same catalog again overwrites
		// it instead of failing.
		sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CATALOGS.name);
		sbSQLMI.append(" (  ").append(AppDb.TABLE_CATALOGS.columns).append(" ) ");
		sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");

		// Return SQLITE statement
		return sbSQLMI;

	}


	/*
	 *  ######################################################
	 *  ######################################################
	 *  #################  PRIVATE FUNCTIONS  ##################
	 *  ######################################################
	 *  ######################################################
	 */

	// Key of the record, its id as a string
	protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception {
		final Catalogs record = (Catalogs) model;
		// For id 42 the key is the string "42", not an Integer.
		return String.valueOf(record.getId());
	}

	// Get an entity from ResultSet
	@Override
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {

		// Columns are read by name, so their order in the result does not matter; the modified
		// column is not read back into the model.
		return new Catalogs(
				rs.getString("active"),
				rs.getString("asset_content_type"),
				rs.getString("asset_file_name"),
				rs.getString("cover_content_type"),
				rs.getString("cover_file_name"),
				rs.getString("description"),
				rs.getString("name"),
				rs.getInt("asset_file_size"),
				rs.getInt("context_id"),
				rs.getInt("cover_file_size"),
				rs.getInt("id"),
				rs.getInt("image_contet_type"),
				rs.getInt("image_file_name"),
				rs.getInt("image_file_size"),
				rs.getInt("ord"),
				rs.getInt("theme_id"),
				rs.getDate("asset_updated_at"),
				rs.getDate("cover_updated_at"),
				rs.getDate("created_at"),
				rs.getDate("image_updated_at"),
				rs.getDate("published_at"),
				rs.getDate("updated_at")
		);
	}
	
	/*
	 *  ####################################################
	 *  ####################################################
	 *  ############## CUSTOM STATEMENT
	 *  ####################################################
	 *  ####################################################
	 */
	
	/**
	 * Recupera i cataloghi attivi ordinati per ord
	 */
	public Vector<Catalogs> getActiveCatalogs() throws Exception {
		
		// Clearing the inherited buffer first keeps text from the previous statement out of this
		// one.
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_CATALOGS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_CATALOGS.name);
		// Only rows whose active column equals 1 are kept, and ORDER BY with no direction sorts
		// them by ord ascending.
		sbSQL.append(" WHERE active = 1");
		sbSQL.append(" ORDER BY ord");
		
		setPrepareQuery(sbSQL.toString());	

		return executeQuerySQL();
	}
	
	/**
	 * Recupera uno o piu' cataloghi attivi tra gli id indicati
	 * @param catalogsIds id dei cataloghi
	 */
	public Vector<Catalogs> getActiveCatalogs(Vector<Integer> catalogsIds) throws Exception {
		
		// ids collects the requested ids as one comma-separated string.
		String ids = "";	
		
		for (Integer id : catalogsIds) {
			// The comma is added only once ids is non-empty: for [3, 7, 9] the passes give "3",
			// then "3,7", then "3,7,9".
			ids = ids + ((ids.length() > 0) ? ","+id : String.valueOf(id));
		}
		
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_CATALOGS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_CATALOGS.name);
		sbSQL.append(" WHERE active = 1");
		sbSQL.append("  AND ").append(AppDb.TABLE_CATALOGS.name);
		// The list is written into the SQL text rather than bound, so the statement has no
		// placeholders and nothing is set before it runs; for [3, 7, 9] the clause reads id IN
		// (3,7,9), still filtered by active and sorted by ord.
		sbSQL.append(".id IN ("+ids+")");
		sbSQL.append(" ORDER BY ord");
		
		setPrepareQuery(sbSQL.toString());	

		return executeQuerySQL();
	}
	
}
