/*
 * Maps CatalogTranslations models to rows of the translations table and back, on top of the DAO
 * base class. Each method clears the inherited sbSQL buffer, writes one statement into it, passes
 * it to setPrepareQuery and binds parameters by position before calling an execute method. Writes
 * bind values in the order of the table's columns string, so that string and the binding lists
 * here have to change together. Reads rebuild a model from named columns.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.CatalogTranslations;

import java.util.Vector;

/**
 * Data access for the catalog translations table. Every write binds the seven model fields plus a
 * modified flag, which is 1 when markAsModified is true and 0 otherwise.
 */
public class DAOCatalogTranslations extends DAO{

	/**
	 * Package-private, so only code in the dao package can create an instance; the table
	 * descriptor passed up supplies the name and column list that every statement below uses.
	 */
	DAOCatalogTranslations(AppDb appDb) {
		super(appDb.getSqliteDb(), AppDb.TABLE_CATALOG_TRANSLATIONS);
	}

	/*
	 *  ####################################################
	 *  ####################################################
	 *  ############## CRUD STATEMENT
	 *  ####################################################
	 *  ####################################################
	 */
	
	// READ DAO STATEMENT ##################################
	public CatalogTranslations getRecord(int id) throws Exception {

		// Clearing the inherited buffer first keeps text from the previous statement out of this
		// one.
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_CATALOG_TRANSLATIONS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_CATALOG_TRANSLATIONS.name);
		sbSQL.append(" WHERE id= ? ");

		// The id fills the single placeholder in the WHERE clause.
		setPrepareQuery(sbSQL.toString()).setInt(1, id);	

		return (CatalogTranslations) executeOneQuerySQL();
	}

	// READ ALL DAO STATEMENT ##################################
	@Override
	public Vector getRecord() throws Exception {

		// With no WHERE clause, every row of the table is read.
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_CATALOG_TRANSLATIONS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_CATALOG_TRANSLATIONS.name);

		setPrepareQuery(sbSQL.toString());

		return executeQuerySQL();
	}

	// INSERT DAO STATEMENT ##################################

	@Override
	public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception {

		// Cast the record
		final CatalogTranslations rec = (CatalogTranslations) record;

		// Create SQL statement
		sbSQL.setLength(0);
		sbSQL.append("INSERT INTO ").append(AppDb.TABLE_CATALOG_TRANSLATIONS.name);
		sbSQL.append(" ( ").append(AppDb.TABLE_CATALOG_TRANSLATIONS.columns).append(" ) ");
		// Eight placeholders: the seven model fields plus the modified column, matched by position
		// to the names in columns.
		sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,? ) ");

		// Send statement to pstmt
		final DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		// Positions 1 to 7 follow the column list order, with id in slot 5 rather than first, and
		// the flag takes slot 8.
		pstmt.setString(1, rec.getDescription());
		pstmt.setString(2, rec.getLocale());
		pstmt.setString(3, rec.getTitle());
		pstmt.setInt(4, rec.getCatalog_id());
		pstmt.setInt(5, rec.getId());
		pstmt.setDate(6, rec.getCreated_at());
		pstmt.setDate(7, rec.getUpdated_at());
		pstmt.setInt(8, (markAsModified) ? 1 : 0);

		// Execute statement
		return executeUpdateSQL();
	}

	// MASSIVE INSERT OR REPLACE DAO STATEMENT ##################################

	@Override
	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {

		// Cast the record
		final CatalogTranslations rec = (CatalogTranslations) record;

		// Fill the shared massive insert statement
		final DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
		// Bound in the same order as insertRecord, because the massive statement lists the same
		// columns with the same eight placeholders.
		pstmt.setString(1, rec.getDescription());
		pstmt.setString(2, rec.getLocale());
		pstmt.setString(3, rec.getTitle());
		pstmt.setInt(4, rec.getCatalog_id());
		pstmt.setInt(5, rec.getId());
		pstmt.setDate(6, rec.getCreated_at());
		pstmt.setDate(7, rec.getUpdated_at());
		pstmt.setInt(8, (markAsModified) ? 1 : 0);

		// Execute statement
		return executeMassiveInsertOrReplaceSQL();
	}

	// UPDATE DAO STATEMENT ##################################

	@Override
	public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception {

		// Cast the record
		final CatalogTranslations rec = (CatalogTranslations) record;

		// Create SQL statement
		sbSQL.setLength(0);
		// The SET list names each column, so it does not depend on the order of columns; id is
		// left out of it and used only in the WHERE clause, and created_at is rewritten with
		// whatever the model holds.
		sbSQL.append("UPDATE ").append(AppDb.TABLE_CATALOG_TRANSLATIONS.name);
		sbSQL.append(" SET ");
		sbSQL.append(" description = ? "); 
		sbSQL.append(",locale = ? "); 
		sbSQL.append(",title = ? "); 
		sbSQL.append(",catalog_id = ? "); 
		sbSQL.append(",created_at = ? "); 
		sbSQL.append(",updated_at = ? "); 
		sbSQL.append(",modified = ? ");
		sbSQL.append(" WHERE ");
		sbSQL.append(" id = ? ");

		// Send statement to pstmt
		final DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setString(1, rec.getDescription());
		pstmt.setString(2, rec.getLocale());
		pstmt.setString(3, rec.getTitle());
		pstmt.setInt(4, rec.getCatalog_id());
		pstmt.setDate(5, rec.getCreated_at());
		pstmt.setDate(6, rec.getUpdated_at());
		pstmt.setInt(7,(markAsModified) ? 1 : 0);
		// id is bound last because the WHERE clause holds the eighth placeholder; a record with id
		// 12 changes only the row whose id is 12, and an id with no row changes nothing.
		pstmt.setInt(8, rec.getId());

		// Execute statement
		return executeUpdateSQL();
	}


	// DELETE DAO STATEMENT ##################################

	@Override
	public int deleteRecord(ModelInterface record) throws Exception {

		// Cast the record
		final CatalogTranslations rec = (CatalogTranslations) record;

		// Create SQL statement
		sbSQL.setLength(0);
		// Only the id of the passed model picks the row; its other fields play no part.
		sbSQL.append("DELETE FROM ").append(AppDb.TABLE_CATALOG_TRANSLATIONS.name);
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
		// primary key and then inserts the new one, so loading the same record again overwrites it
		// instead of failing.
		sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CATALOG_TRANSLATIONS.name);
		sbSQLMI.append(" (  ").append(AppDb.TABLE_CATALOG_TRANSLATIONS.columns).append(" ) ");
		sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,? ) ");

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
		final CatalogTranslations record = (CatalogTranslations) model;
		// For id 42 the key is the string "42", not an Integer.
		return String.valueOf(record.getId());
	}

	// Get an entity from ResultSet
	@Override
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {

		// Columns are read by name, so their order in the result does not matter; the modified
		// column is not read back into the model.
		return new CatalogTranslations(
				rs.getString("description"),
				rs.getString("locale"),
				rs.getString("title"),
				rs.getInt("catalog_id"),
				rs.getInt("id"),
				rs.getDate("created_at"),
				rs.getDate("updated_at")
		);
	}
	
}
