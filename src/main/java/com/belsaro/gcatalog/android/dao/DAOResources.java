package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Resources;

import java.util.Vector;

/**
 * This is a dao Java Class  for the {@link AppDb#TABLE_RESOURCES} table.<br>
 * Each DAO must extend the class {@link com.belsaro.android.lib.db.DAO}
 */
public class DAOResources extends DAO {

	/**
	 * The constructor is package-private, so only classes in this package can create it. It binds
	 * the DAO base to the SQLite handle and the resources table.
	 */
	DAOResources(AppDb tmpDb) {
		// Invoke superclass constructor passing resources table
		super(	tmpDb.getSqliteDb(), 
				AppDb.TABLE_RESOURCES);
	}


	/**
	 * Get the record in {@link AppDb#TABLE_RESOURCES} with the key selected in input 
	 * @param url
	 * @return Resources
	 */
	public Resources getRecord(String url) throws Exception {
		// Build the query
		sbSQL.setLength(0);
		// Selects the full column list. getRecordFromResultSet reads columns by name and leaves
		// modified out of the model.
		sbSQL.append("SELECT ").append(AppDb.TABLE_RESOURCES.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_RESOURCES.name);
		sbSQL.append(" WHERE url= ? ");
		
		// Prepare the query
		setPrepareQuery(sbSQL.toString()).setString(1, url);
		
		// Execute the query and return the result
		return (Resources) executeOneQuerySQL();		
	}

	/**
	 * Get all records in {@link AppDb#TABLE_RESOURCES}
	 * @return Vector
	 */
	public Vector getRecord() throws Exception {
		// Build the query
		sbSQL.setLength(0);
		// There is no WHERE clause, so every row in the table is returned.
		sbSQL.append("SELECT ").append(AppDb.TABLE_RESOURCES.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_RESOURCES.name);

		// Prepare the query
		setPrepareQuery(sbSQL.toString());
		
		// Execute the query and return the result
		return executeQuerySQL();
	}


	
	// ============================================================================================	
	// ============================================================================================
	// ============================================================================================	
	

	/**
	 * Insert the record in this model in {@link AppDb#TABLE_RESOURCES}
	 * @param record
	 * @param markAsModified
	 * @return int
	 */
	public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception {
		// Granularity cast
		Resources rec = (Resources) record;

		// Build the query
		sbSQL.setLength(0);
		sbSQL.append("INSERT INTO ").append(AppDb.TABLE_RESOURCES.name);
		sbSQL.append(" ( ").append(AppDb.TABLE_RESOURCES.columns).append(" ) ");
		// There are six placeholders, one per listed column. The count must match the column list
		// or the insert fails.
		sbSQL.append(" VALUES ( ?,?,?,?,?,? ) ");
		
		// Prepare the query
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		// These binds assume AppDb.TABLE_RESOURCES.columns lists cat, hash, lastmod, size, url,
		// modified in that order. Reordering that list silently stores values in the wrong
		// columns.
		pstmt.setString(1, rec.getCat());
		pstmt.setString(2, rec.getHash());
		pstmt.setString(3, rec.getLastmod());
		pstmt.setString(4, rec.getSize());
		pstmt.setString(5, rec.getUrl());
		pstmt.setInt(6, (markAsModified == true ? 1 : 0));
		
		// Execute the query and return the result
		return executeUpdateSQL();
	}


	/**
	 * Insert or replace the record in this model in {@link AppDb#TABLE_RESOURCES}
	 * @param record
	 * @param markAsModified
	 * @return int
	 */
	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {
		// Granularity cast
		Resources rec = (Resources) record;
		
		// Prepare the query
		DAOStatement pstmt = getMassiveInsertOrReplaceStatement(); 
		// Uses the same bind order as insertRecord, which must also match the VALUES list built in
		// getSqlStatementForMassiveInsertOrReplace.
		pstmt.setString(1, rec.getCat());
		pstmt.setString(2, rec.getHash());
		pstmt.setString(3, rec.getLastmod());
		pstmt.setString(4, rec.getSize());
		pstmt.setString(5, rec.getUrl());
		pstmt.setInt(6, (markAsModified == true ? 1 : 0));

		// Execute the query and return the result
		return executeMassiveInsertOrReplaceSQL();
	}


	/**
	 * Update the record in this model in {@link AppDb#TABLE_RESOURCES}
	 * @param record
	 * @param markAsModified
	 * @return int
	 */
	public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception {
		// Granularity cast
		Resources rec = (Resources) record;

		// Build the query
		sbSQL.setLength(0);
		sbSQL.append("UPDATE ").append(AppDb.TABLE_RESOURCES.name);
		sbSQL.append(" SET ");
		sbSQL.append(" cat = ? ");
		sbSQL.append(",hash = ? ");
		sbSQL.append(",lastmod = ? ");
		sbSQL.append(",size = ? ");
		sbSQL.append(",modified = ? ");
		sbSQL.append(" WHERE ");
		sbSQL.append(" url = ? ");
		
		// Prepare the query
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setString(1, rec.getCat());
		pstmt.setString(2, rec.getHash());
		pstmt.setString(3, rec.getLastmod());
		pstmt.setString(4, rec.getSize());
		pstmt.setInt(5, (markAsModified == true ? 1 : 0 ));
		// url is the WHERE key, so it binds last at position 6 instead of its insert position. An
		// update never changes url, and a url with no row updates nothing.
		pstmt.setString(6, rec.getUrl());
	
		// Execute the query and return the result
		return executeUpdateSQL();
	}

	/**
	 * Delete the record in this model in {@link AppDb#TABLE_RESOURCES}
	 * @param record
	 * @return int
	 */
	public int deleteRecord(ModelInterface record) throws Exception {
		// Granularity cast
		Resources rec = (Resources) record;

		// Build the query
		sbSQL.setLength(0);
		sbSQL.append("DELETE FROM ").append(AppDb.TABLE_RESOURCES.name);
		sbSQL.append(" WHERE url= ? ");
		
		// Prepare the query
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		// Only url is read from the record. Other fields do not affect which row is deleted.
		pstmt.setString(1, rec.getUrl()); 

		// Execute the query and return the result
		return executeUpdateSQL();
	}	



	// ============================================================================================	
	// ============================================================================================
	// ============================================================================================	


	/**
	 * Get the sql statement for massive inserting/updating
	 * @return StringBuffer
	 */
	protected StringBuffer getSqlStatementForMassiveInsertOrReplace() {
		// Prepare an empty string-buffer
		StringBuffer sbSQLMI = new StringBuffer();		

		// Build the statement with params
		sbSQLMI.setLength(0);
		// With SQLite INSERT OR REPLACE, a row clashing on a unique key is removed and the new one
		// inserted. All six columns, modified included, are overwritten.
		sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_RESOURCES.name);
		sbSQLMI.append(" (  ").append(AppDb.TABLE_RESOURCES.columns).append(" ) ");
		sbSQLMI.append(" VALUES ( ?,?,?,?,?,? ) ");

		return sbSQLMI;
	}




	// ============================================================================================	
	// ============================================================================================
	// ============================================================================================	




	/**
	 * Return the value of key in this model as String to add in HashMap as key
	 */
	protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception {
		// Granularity cast
		Resources record = (Resources) model;
		// The url itself is the map key, so two models with the same url collapse into one entry.
		return record.getUrl();
	}


	/**
	 * Get the model from the current record of result set
	 * @param rs
	 * @return ModelInterface
	 * @throws Exception
	 */
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {
		// Record remap
		return new Resources(	rs.getString("cat"), 
								rs.getString("hash"), 
								rs.getString("lastmod"), 
								rs.getString("size"),
								rs.getString("url") );
	}

	
}
