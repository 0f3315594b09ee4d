package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Tag;

import java.util.Vector;

/** 
 * This is a dao java Class  for the {@link AppDb#TABLE_TAGS} table.<br>
 * Each DAO must extend the class {@link com.belsaro.android.lib.db.DAO}
 */
public class DAOTags extends DAO {

	/**
	 * The constructor is package-private, so only classes in this package can create it. It binds
	 * the DAO base to the SQLite handle and the tags table.
	 */
	DAOTags(AppDb tmpDb) {
		// Invoke superclass constructor passing tags table
		super(	tmpDb.getSqliteDb(), 
				AppDb.TABLE_TAGS);
	}


	/**
	 * Get the record in {@link AppDb#TABLE_TAGS} with the key selected in input 
	 * @param id
	 * @return Tag
	 */
	public Tag getRecord(int id) throws Exception {
		// Build the query
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_TAGS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_TAGS.name);
		sbSQL.append(" WHERE id= ? ");
		
		// Prepare the query
		setPrepareQuery(sbSQL.toString()).setInt(1, id);
		
		// Execute the query and return the result
		return (Tag) executeOneQuerySQL();		
	}

	/**
	 * Get all records in {@link AppDb#TABLE_TAGS}
	 * @return Vector
	 */
	public Vector getRecord() throws Exception {
		// Build the query
		sbSQL.setLength(0);
		// There is no WHERE clause, so every row in the table is returned.
		sbSQL.append("SELECT ").append(AppDb.TABLE_TAGS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_TAGS.name);

		// Prepare the query
		setPrepareQuery(sbSQL.toString());
		
		// Execute the query and return the result
		return executeQuerySQL();
	}


	
	// ============================================================================================	
	// ============================================================================================
	// ============================================================================================	
	

	/**
	 * Insert the record in this model in {@link AppDb#TABLE_TAGS}
	 * @param record
	 * @param markAsModified
	 * @return int
	 */
	public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception {
		// Granularity cast
		Tag rec = (Tag) record;

		// Build the query
		sbSQL.setLength(0);
		sbSQL.append("INSERT INTO ").append(AppDb.TABLE_TAGS.name);
		sbSQL.append(" ( ").append(AppDb.TABLE_TAGS.columns).append(" ) ");
		// There are eight placeholders, one per listed column. The count must match the column
		// list or the insert fails.
		sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,? ) ");
		
		// Prepare the query
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		// These binds assume AppDb.TABLE_TAGS.columns lists description, name, id, ord,
		// taggroup_id, created_at, updated_at, modified in that order. Reordering that list
		// silently stores values in the wrong columns.
		pstmt.setString(1, rec.getDescription());
		pstmt.setString(2, rec.getName());
		pstmt.setInt(3, rec.getId());
		pstmt.setInt(4, rec.getOrd());
		pstmt.setInt(5, rec.getTaggroup_id());
		// Dates are written with setDate and read back with getDate in getRecordFromResultSet, so
		// the two must change together.
		pstmt.setDate(6, rec.getCreated_at());
		pstmt.setDate(7, rec.getUpdated_at());
		pstmt.setInt(8, (markAsModified == true ? 1 : 0));
		
		// Execute the query and return the result
		return executeUpdateSQL();
	}


	/**
	 * Insert or replace the record in this model in {@link AppDb#TABLE_TAGS}
	 * @param record
	 * @param markAsModified
	 * @return int
	 */
	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {
		// Granularity cast
		Tag rec = (Tag) record;
		
		// Prepare the query
		DAOStatement pstmt = getMassiveInsertOrReplaceStatement(); 
		// Uses the same bind order as insertRecord, which must also match the VALUES list built in
		// getSqlStatementForMassiveInsertOrReplace.
		pstmt.setString(1, rec.getDescription());
		pstmt.setString(2, rec.getName());
		pstmt.setInt(3, rec.getId());
		pstmt.setInt(4, rec.getOrd());
		pstmt.setInt(5, rec.getTaggroup_id());
		pstmt.setDate(6, rec.getCreated_at());
		pstmt.setDate(7, rec.getUpdated_at());
		pstmt.setInt(8, (markAsModified == true ? 1 : 0));

		// Execute the query and return the result
		return executeMassiveInsertOrReplaceSQL();
	}


	/**
	 * Update the record in this model in {@link AppDb#TABLE_TAGS}
	 * @param record
	 * @param markAsModified
	 * @return int
	 */
	public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception {
		// Granularity cast
		Tag rec = (Tag) record;

		// Build the query
		sbSQL.setLength(0);
		sbSQL.append("UPDATE ").append(AppDb.TABLE_TAGS.name);
		sbSQL.append(" SET ");
		sbSQL.append(" description = ? ");
		sbSQL.append(",name = ? ");
		sbSQL.append(",ord = ? ");
		sbSQL.append(",taggroup_id = ? ");
		sbSQL.append(",created_at = ? ");
		sbSQL.append(",updated_at = ? ");
		sbSQL.append(",modified = ? ");
		sbSQL.append(" WHERE ");
		sbSQL.append(" id = ? ");
		
		// Prepare the query
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setString(1, rec.getDescription());
		pstmt.setString(2, rec.getName());
		pstmt.setInt(3, rec.getOrd());
		pstmt.setInt(4, rec.getTaggroup_id());
		pstmt.setDate(5, rec.getCreated_at());
		pstmt.setDate(6, rec.getUpdated_at());
		pstmt.setInt(7, (markAsModified == true ? 1 : 0 ));
		// id is the WHERE key, so it moves from insert position 3 to position 8, and ord and
		// taggroup_id shift to 3 and 4. An update never changes id, and an id with no row updates
		// nothing.
		pstmt.setInt(8, rec.getId());
	
		// Execute the query and return the result
		return executeUpdateSQL();
	}

	/**
	 * Delete the record in this model in {@link AppDb#TABLE_TAGS}
	 * @param record
	 * @return int
	 */
	public int deleteRecord(ModelInterface record) throws Exception {
		// Granularity cast
		Tag rec = (Tag) record;

		// Build the query
		sbSQL.setLength(0);
		sbSQL.append("DELETE FROM ").append(AppDb.TABLE_TAGS.name);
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
		sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_TAGS.name);
		sbSQLMI.append(" (  ").append(AppDb.TABLE_TAGS.columns).append(" ) ");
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
		Tag record = (Tag) model;
		// The int id becomes a String key, e.g. id 7 gives "7". Lookups must use that string form,
		// not an Integer.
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
		return new Tag(	rs.getString("description"), 
								rs.getString("name"), 
								rs.getInt("id"), 
								rs.getInt("ord"),
								rs.getInt("taggroup_id"),
								rs.getDate("created_at"), 
								rs.getDate("updated_at") );
	}
	
	
	
	
	/**
	 * Return all tag of the taggroup passed in input
	 * @param tagGroupId
	 * @return Vector
	 * @throws Exception 
	 */
	public Vector<Tag> getTagOfTagGroup(int tagGroupId) throws Exception{
		// Build the query
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_TAGS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_TAGS.name);
		// This matches only on the stored taggroup_id value. A group id with no tags yields no
		// rows, and the group itself is not checked to exist.
		sbSQL.append(" WHERE taggroup_id = ? ");
		
		// Prepare the query
		setPrepareQuery(sbSQL.toString()).setInt(1, tagGroupId);

		// Execute the query and return the result
		return executeQuerySQL();
	}
	
}
