package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.HotspotsProducts;

import java.util.Vector;

/**
 * Data access for TABLE_HOTSPOTS_PRODUCTS, whose rows are looked up, updated and deleted by the
 * pair hotspot_id and product_id.
 */
public class DAOHotspotsProducts extends DAO {

	DAOHotspotsProducts(AppDb db) {
		super(db.getSqliteDb(), AppDb.TABLE_HOTSPOTS_PRODUCTS);
	}

	/**
	 * Both ids must match, so a hotspot or a product on its own selects no row here.
	 */
	public HotspotsProducts getRecord(int hotspot_id, int product_id) throws Exception {

		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_HOTSPOTS_PRODUCTS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_HOTSPOTS_PRODUCTS.name);
		sbSQL.append(" WHERE hotspot_id= ? AND product_id= ? ");

// Set PreparedStatemant
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setInt(1, hotspot_id);
		pstmt.setInt(2, product_id);

// Return the PreparedStatement result
		return (HotspotsProducts) executeOneQuerySQL();
	}
	
	@Override
	public Vector getRecord() throws Exception	{
		
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_HOTSPOTS_PRODUCTS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_HOTSPOTS_PRODUCTS.name);
		
// Set PreparedStatemant				
		setPrepareQuery( sbSQL.toString() );
		
// Return the PreparedStatement result
		return executeQuerySQL();
	}

	@Override
	public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception {

// Check and cast object to the current record
		HotspotsProducts rec = (HotspotsProducts) record;

// Prepare SQL statement
		sbSQL.setLength(0);
		sbSQL.append("INSERT INTO ").append(AppDb.TABLE_HOTSPOTS_PRODUCTS.name);
		sbSQL.append(" ( ").append(AppDb.TABLE_HOTSPOTS_PRODUCTS.columns).append(" ) ");
		// The three placeholders follow TABLE_HOTSPOTS_PRODUCTS.columns: hotspot_id, product_id,
		// then the modified flag.
		sbSQL.append(" VALUES ( ?,?,? ) ");

// Set PreparedStatemant				
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setInt(1, rec.getHotspot_id());
		pstmt.setInt(2, rec.getProduct_id());
		pstmt.setInt(3,  (markAsModified) ? 1 : 0 );

// Run the INSERT SQL statement which returns the number of rows affected
		return executeUpdateSQL();
	}

	@Override
	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {

// Check and cast object to the current record
		HotspotsProducts rec = (HotspotsProducts) record;

// Set PreparedStatemant
		DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
		// These are the same three bindings in the same order as insertRecord, matching the column
		// list in getSqlStatementForMassiveInsertOrReplace.
		pstmt.setInt(1, rec.getHotspot_id());
		pstmt.setInt(2, rec.getProduct_id());
		pstmt.setInt(3,  (markAsModified) ? 1 : 0 );

// Run the INSERT OR REPLACE SQL statement
		return executeMassiveInsertOrReplaceSQL();
	}

	@Override
	public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception {

// Check and cast object to the current record
		HotspotsProducts rec = (HotspotsProducts) record;

// Prepare SQL statement
		sbSQL.setLength(0);
		sbSQL.append("UPDATE ").append(AppDb.TABLE_HOTSPOTS_PRODUCTS.name);
		sbSQL.append(" SET ");
		// The two ids are both the row key and the only data, so an update can change nothing but
		// the modified flag.
		sbSQL.append(" modified = ? ");
		sbSQL.append(" WHERE ");
		sbSQL.append(" hotspot_id = ? ");
		sbSQL.append(" AND product_id = ? ");

// Set PreparedStatemant				
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setInt(1, ((markAsModified) ? 1 : 0 ));
		pstmt.setInt(2, rec.getHotspot_id());
		pstmt.setInt(3, rec.getProduct_id());

// Run the UPDATE SQL statement which returns the number of rows affected
		return executeUpdateSQL();
	}

// Delete a HotspotsProducts record
// @return the number of rows affected
	@Override
	public int deleteRecord(ModelInterface record) throws Exception {

// Check and cast object to the current record
		HotspotsProducts rec = (HotspotsProducts) record;

// Prepare SQL statement
		sbSQL.setLength(0);
		sbSQL.append("DELETE FROM ").append(AppDb.TABLE_HOTSPOTS_PRODUCTS.name);
		// Only this one pair is removed. Other rows for the same hotspot or product stay.
		sbSQL.append(" WHERE hotspot_id= ? AND product_id= ? ");

// Set PreparedStatemant
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setInt(1, rec.getHotspot_id());
		pstmt.setInt(2, rec.getProduct_id());

// Run the DELETE SQL statement which returns the number of rows affected
		return executeUpdateSQL();
	}

	@Override
	protected StringBuffer getSqlStatementForMassiveInsertOrReplace() {
// Create StringBuffer		
		StringBuffer sbSQLMI = new StringBuffer();
// Prepare SQL statement
		sbSQLMI.setLength(0);
		sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_HOTSPOTS_PRODUCTS.name);
		sbSQLMI.append(" (  ").append(AppDb.TABLE_HOTSPOTS_PRODUCTS.columns).append(" ) ");
		sbSQLMI.append(" VALUES ( ?,?,? ) ");

		return sbSQLMI;
	}

// ********************************************** 
//   getRecordKeyFromModelInterface
//  - Return the record key from a model object
// ********************************************  
	protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception {
		HotspotsProducts record = (HotspotsProducts) model;
		// The two ids are joined as decimal strings with "_" between them, so hotspot 7 and
		// product 15 give "7_15".
		return String.valueOf(record.getHotspot_id()) + "_" + String.valueOf(record.getProduct_id());
	}

// ********************************************** 
//   getRecordFromResultSet 
//  - Return the current record from a ResultSet
// ********************************************  
	@Override
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {
		// Only the two ids are read. The modified column is not carried into the model.
		return new HotspotsProducts(rs.getInt("hotspot_id"), rs.getInt("product_id"));
	}

	public Vector<HotspotsProducts> getHotspotProducts(int hotspotId) throws Exception {

// Set the SQL statement
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_HOTSPOTS_PRODUCTS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_HOTSPOTS_PRODUCTS.name);
		// This returns every row of one hotspot, in no order set by the query.
		sbSQL.append(" WHERE hotspot_id= ? ");

// Set PreparedStatemant				
		setPrepareQuery(sbSQL.toString()).setInt(1, hotspotId);

// Return the PreparedStatement result
		return executeQuerySQL();
		
	}

}
