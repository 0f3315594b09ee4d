package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.TagGroup;

import java.util.Vector;

/**
 * This is a dao Java Class  for the {@link AppDb#TABLE_TAGGROUPS} table.<br>
 * Each DAO must extend the class {@link com.belsaro.android.lib.db.DAO}
 */
public class DAOTagGroups extends DAO {

	/**
	 * The constructor is package-private, so only classes in this package can create it. It binds
	 * the DAO base to the SQLite handle and the tag groups table.
	 */
	DAOTagGroups(AppDb tmpDb) {
		// Invoke superclass constructor passing taggroups table
		super(	tmpDb.getSqliteDb(), 
				AppDb.TABLE_TAGGROUPS);
	}


	/**
	 * Get the record in {@link AppDb#TABLE_TAGGROUPS} with the key selected in input 
	 * @param id
	 * @return TagGroup
	 */
	public TagGroup getRecord(int id) throws Exception {
		// Build the query
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_TAGGROUPS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_TAGGROUPS.name);
		sbSQL.append(" WHERE id= ? ");
		
		// Prepare the query
		setPrepareQuery(sbSQL.toString()).setInt(1, id);
		
		// Execute the query and return the result
		return (TagGroup) executeOneQuerySQL();		
	}

	/**
	 * Get all records in {@link AppDb#TABLE_TAGGROUPS}
	 * @return Vector
	 */
	public Vector getRecord() throws Exception {
		// Build the query
		sbSQL.setLength(0);
		// There is no WHERE clause, so every row in the table is returned.
		sbSQL.append("SELECT ").append(AppDb.TABLE_TAGGROUPS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_TAGGROUPS.name);

		// Prepare the query
		setPrepareQuery(sbSQL.toString());
		
		// Execute the query and return the result
		return executeQuerySQL();
	}


	
	// ============================================================================================	
	// ============================================================================================
	// ============================================================================================	
	

	/**
	 * Insert the record in this model in {@link AppDb#TABLE_TAGGROUPS}
	 * @param record
	 * @param markAsModified
	 * @return int
	 */
	public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception {
		// Granularity cast
		TagGroup rec = (TagGroup) record;

		// Build the query
		sbSQL.setLength(0);
		sbSQL.append("INSERT INTO ").append(AppDb.TABLE_TAGGROUPS.name);
		sbSQL.append(" ( ").append(AppDb.TABLE_TAGGROUPS.columns).append(" ) ");
		// There are eight placeholders, one per listed column. The count must match the column
		// list or the insert fails.
		sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,? ) ");
		
		// Prepare the query
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		// These binds assume AppDb.TABLE_TAGGROUPS.columns lists description, name, company_id,
		// id, ord, created_at, updated_at, modified in that order. Reordering that list silently
		// stores values in the wrong columns.
		pstmt.setString(1, rec.getDescription());
		pstmt.setString(2, rec.getName());
		pstmt.setInt(3, rec.getCompany_id());
		pstmt.setInt(4, rec.getId());
		pstmt.setInt(5, rec.getOrd());
		// Dates are written with setDate and read back with getDate in getRecordFromResultSet, so
		// the two must change together.
		pstmt.setDate(6, rec.getCreated_at());
		pstmt.setDate(7, rec.getUpdated_at());
		pstmt.setInt(8, (markAsModified == true ? 1 : 0));
		
		// Execute the query and return the result
		return executeUpdateSQL();
	}


	/**
	 * Insert or replace the record in this model in {@link AppDb#TABLE_TAGGROUPS}
	 * @param record
	 * @param markAsModified
	 * @return int
	 */
	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {
		// Granularity cast
		TagGroup rec = (TagGroup) record;
		
		// Prepare the query
		DAOStatement pstmt = getMassiveInsertOrReplaceStatement(); 
		// Uses the same bind order as insertRecord, which must also match the VALUES list built in
		// getSqlStatementForMassiveInsertOrReplace.
		pstmt.setString(1, rec.getDescription());
		pstmt.setString(2, rec.getName());
		pstmt.setInt(3, rec.getCompany_id());
		pstmt.setInt(4, rec.getId());
		pstmt.setInt(5, rec.getOrd());
		pstmt.setDate(6, rec.getCreated_at());
		pstmt.setDate(7, rec.getUpdated_at());
		pstmt.setInt(8, (markAsModified == true ? 1 : 0));

		// Execute the query and return the result
		return executeMassiveInsertOrReplaceSQL();
	}


	/**
	 * Update the record in this model in {@link AppDb#TABLE_TAGGROUPS}
	 * @param record
	 * @param markAsModified
	 * @return int
	 */
	public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception {
		// Granularity cast
		TagGroup rec = (TagGroup) record;

		// Build the query
		sbSQL.setLength(0);
		sbSQL.append("UPDATE ").append(AppDb.TABLE_TAGGROUPS.name);
		sbSQL.append(" SET ");
		sbSQL.append(" description = ? ");
		sbSQL.append(",name = ? ");
		sbSQL.append(",company_id = ? ");
		sbSQL.append(",ord = ? ");
		sbSQL.append(",created_at = ? ");
		sbSQL.append(",updated_at = ? ");
		sbSQL.append(",modified = ? ");
		sbSQL.append(" WHERE ");
		sbSQL.append(" id = ? ");
		
		// Prepare the query
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setString(1, rec.getDescription());
		pstmt.setString(2, rec.getName());
		pstmt.setInt(3, rec.getCompany_id());
		pstmt.setInt(4, rec.getOrd());
		pstmt.setDate(5, rec.getCreated_at());
		pstmt.setDate(6, rec.getUpdated_at());
		pstmt.setInt(7, (markAsModified == true ? 1 : 0 ));
		// id is the WHERE key, so it moves from insert position 4 to position 8 and ord shifts to
		// 4. An update never changes id, and an id with no row updates nothing.
		pstmt.setInt(8, rec.getId());
	
		// Execute the query and return the result
		return executeUpdateSQL();
	}

	/**
	 * Delete the record in this model in {@link AppDb#TABLE_TAGGROUPS}
	 * @param record
	 * @return int
	 */
	public int deleteRecord(ModelInterface record) throws Exception {
		// Granularity cast
		TagGroup rec = (TagGroup) record;

		// Build the query
		sbSQL.setLength(0);
		sbSQL.append("DELETE FROM ").append(AppDb.TABLE_TAGGROUPS.name);
		sbSQL.append(" WHERE id= ? ");
		
		// Prepare the query
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		// Only id is read from the record. Other fields do not affect which row is deleted.
		pstmt.setInt(1, rec.getId()); 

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
		// inserted. All eight columns, modified included, are overwritten.
		sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_TAGGROUPS.name);
		sbSQLMI.append(" (  ").append(AppDb.TABLE_TAGGROUPS.columns).append(" ) ");
		sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,? ) ");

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
		TagGroup record = (TagGroup) model;
		// The int id becomes a String key, e.g. id 42 gives "42". Lookups must use that string
		// form, not an Integer.
		return String.valueOf(record.getId());
	}


	/**
	 * Get the model from the current record of result set
	 * @param rs
	 * @return ModelInterface
	 * @throws Exception
	 */
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {
		// Record remap
		return new TagGroup(	rs.getString("description"), 
								rs.getString("name"), 
								rs.getInt("company_id"), 
								rs.getInt("id"),
								rs.getInt("ord"),
								rs.getDate("created_at"), 
								rs.getDate("updated_at") );
	}
}
