/*
 * Maps Products models to and from the SQLite table described by AppDb.TABLE_PRODUCTS, with the
 * same pattern as DAOProductTranslations: the inherited sbSQL buffer is cleared, SQL is appended,
 * setPrepareQuery prepares it and positional parameters are bound. Besides lookup by id or code
 * and the full-table read, it offers three list queries, by context, by a list of ids and by text
 * search, which share one rule for an optional ORDER BY column. Insert, replace and update store
 * markAsModified as 1 or 0 in the modified column.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Products;

import java.util.Vector;

public class DAOProducts extends DAO {

	DAOProducts(AppDb db){
		super(db.getSqliteDb(), AppDb.TABLE_PRODUCTS);
	}
	
	public Products getRecord(int id) throws Exception{
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_PRODUCTS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_PRODUCTS.name);
		sbSQL.append(" WHERE id= ? ");
		setPrepareQuery(sbSQL.toString()).setInt(1, id);
		return (Products) executeOneQuerySQL();
	}
	
	/**
	 * Same as getRecord(int) but filters on the code column, bound as a string.
	 */
	public Products getRecord(String code) throws Exception{
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_PRODUCTS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_PRODUCTS.name);
		sbSQL.append(" WHERE code= ? ");
		setPrepareQuery(sbSQL.toString()).setString(1, code);
		return (Products) executeOneQuerySQL();
	}
			
	public Vector getRecord() throws Exception{
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_PRODUCTS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_PRODUCTS.name);
		setPrepareQuery(sbSQL.toString());
		return executeQuerySQL();
	}

	public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception{
		Products rec = (Products) record;
		sbSQL.setLength(0);
		sbSQL.append("INSERT INTO ").append(AppDb.TABLE_PRODUCTS.name);
		sbSQL.append(" ( ").append(AppDb.TABLE_PRODUCTS.columns).append(" ) ");
		// Eighteen placeholders, matching the names in AppDb.TABLE_PRODUCTS.columns in order; the
		// set calls below keep that order: nine strings, context_id, id, image_file_size, price,
		// price_alt, three dates and the modified flag.
		sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());

    	pstmt.setString(1,rec.getActive());
		pstmt.setString(2,rec.getCode());
		pstmt.setString(3,rec.getDescription());
		pstmt.setString(4,rec.getDescription_short());
		pstmt.setString(5,rec.getImage_content_type());
		pstmt.setString(6,rec.getImage_file_name());
		pstmt.setString(7,rec.getLink_title());
		pstmt.setString(8,rec.getLink_url());
		pstmt.setString(9,rec.getName());
		pstmt.setInt   (10,rec.getContext_id());
		pstmt.setInt   (11,rec.getId());
		pstmt.setInt   (12,rec.getImage_file_size());
		pstmt.setDouble(13,rec.getPrice());
		pstmt.setDouble(14,rec.getPrice_alt());
		pstmt.setDate  (15,rec.getCreated_at());
		pstmt.setDate  (16,rec.getImage_updated_at());
		pstmt.setDate  (17,rec.getUpdated_at());
		pstmt.setInt   (18,((markAsModified)?1:0));
		return executeUpdateSQL();
	}
		

	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception{
		Products rec = (Products) record;
		// Binds in the same order as insertRecord, since getSqlStatementForMassiveInsertOrReplace
		// uses the same column list with INSERT OR REPLACE, so an existing id is overwritten.
		DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
		pstmt.setString(1,rec.getActive());
		pstmt.setString(2,rec.getCode());
		pstmt.setString(3,rec.getDescription());
		pstmt.setString(4,rec.getDescription_short());
		pstmt.setString(5,rec.getImage_content_type());
		pstmt.setString(6,rec.getImage_file_name());
		pstmt.setString(7,rec.getLink_title());
		pstmt.setString(8,rec.getLink_url());
		pstmt.setString(9,rec.getName());
		pstmt.setInt   (10,rec.getContext_id());
		pstmt.setInt   (11,rec.getId());
		pstmt.setInt   (12,rec.getImage_file_size());
		pstmt.setDouble(13,rec.getPrice());
		pstmt.setDouble(14,rec.getPrice_alt());
		pstmt.setDate  (15,rec.getCreated_at());
		pstmt.setDate  (16,rec.getImage_updated_at());
		pstmt.setDate  (17,rec.getUpdated_at());
		pstmt.setInt   (18,((markAsModified)?1:0));
		return executeMassiveInsertOrReplaceSQL();
	}

	
	
	public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception{
		Products rec = (Products) record;
		sbSQL.setLength(0);
		sbSQL.append("UPDATE ").append(AppDb.TABLE_PRODUCTS.name);
		sbSQL.append(" SET ");
		sbSQL.append(" active = ? ");
		sbSQL.append(",code = ? ");
		sbSQL.append(",description = ? ");
		sbSQL.append(",description_short = ? ");
		sbSQL.append(",image_content_type = ? ");
		sbSQL.append(",image_file_name = ? ");
		sbSQL.append(",link_title = ? ");
		sbSQL.append(",link_url = ? ");
		sbSQL.append(",name = ? ");
		sbSQL.append(",context_id = ? ");
		sbSQL.append(",image_file_size = ? ");
		sbSQL.append(",price = ? ");
		sbSQL.append(",price_alt = ? ");
		sbSQL.append(",created_at = ? ");
		sbSQL.append(",image_updated_at = ? ");
		sbSQL.append(",updated_at = ? ");
		sbSQL.append(",modified = ? ");
		sbSQL.append(" WHERE ");
		// id is only in WHERE and bound last as parameter 18, so every parameter after context_id
		// is one lower than in insertRecord: image_file_size is 11 here but 12 there.
		sbSQL.append(" id = ? ");
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
    	pstmt.setString(1,rec.getActive());
		pstmt.setString(2,rec.getCode());
		pstmt.setString(3,rec.getDescription());
		pstmt.setString(4,rec.getDescription_short());
		pstmt.setString(5,rec.getImage_content_type());
		pstmt.setString(6,rec.getImage_file_name());
		pstmt.setString(7,rec.getLink_title());
		pstmt.setString(8,rec.getLink_url());
		pstmt.setString(9,rec.getName());
		pstmt.setInt   (10,rec.getContext_id());
		pstmt.setInt   (11,rec.getImage_file_size());
		pstmt.setDouble(12,rec.getPrice());
		pstmt.setDouble(13,rec.getPrice_alt());
		pstmt.setDate  (14,rec.getCreated_at());
		pstmt.setDate  (15,rec.getImage_updated_at());
		pstmt.setDate  (16,rec.getUpdated_at());
		pstmt.setInt   (17,((markAsModified)?1:0));
		pstmt.setInt   (18,rec.getId());		
		return executeUpdateSQL();
	}
	

	public int deleteRecord(ModelInterface record) throws Exception{
		Products rec = (Products) record;
		sbSQL.setLength(0);
		sbSQL.append("DELETE FROM ").append(AppDb.TABLE_PRODUCTS.name);
		sbSQL.append(" WHERE id= ? ");
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
   		pstmt.setInt(1,rec.getId());		
		return executeUpdateSQL();
	}
	
	@Override
	protected StringBuffer getSqlStatementForMassiveInsertOrReplace(){
		StringBuffer sbSQLMI = new StringBuffer();
		sbSQLMI.setLength(0);
		sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_PRODUCTS.name);
		sbSQLMI.append(" (  ").append(AppDb.TABLE_PRODUCTS.columns).append(" ) ");
		sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
		return sbSQLMI;
	}


	/* 
	 * Restituisce la primary key del Model passato come parametro
	 */	
	protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception {
		Products record = (Products) model;
		// The key is the id as text, e.g. 7 becomes "7".
		return String.valueOf(record.getId());
	}
	

	@Override
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {
		// Arguments are positional and must follow the Products constructor order; the modified
		// column is not read back.
		return new Products(
			rs.getString("active"),
			rs.getString("code"),
			rs.getString("description"),
			rs.getString("description_short"),
			rs.getString("image_content_type"),
			rs.getString("image_file_name"),
			rs.getString("link_title"),
			rs.getString("link_url"),
			rs.getString("name"),
			rs.getInt   ("context_id"),
			rs.getInt   ("id"),
			rs.getInt   ("image_file_size"),
			rs.getDouble("price"),
			rs.getDouble("price_alt"),
			rs.getDate  ("created_at"),
			rs.getDate  ("image_updated_at"),
			rs.getDate  ("updated_at")
		);
	}


	/**
	 * executeQuerySQL returns a raw Vector, so the cast to Vector<Products> is unchecked and this
	 * annotation silences that warning.
	 */
	@SuppressWarnings("unchecked")
	public Vector<Products> getProductsOfContext(int contextId, String orderFieldName) throws Exception{

		// orderFieldName is kept only if the columns string contains it followed or preceded by a
		// comma; e.g. price is kept when the list holds ",price,", while an unknown name leaves
		// ordeField empty and no ORDER BY is added. The column name is concatenated into the SQL
		// rather than bound, so only names passing this check reach the query.
		String ordeField = "";
		if ((AppDb.TABLE_PRODUCTS.columns.indexOf(orderFieldName+",")>=0) ||
			(AppDb.TABLE_PRODUCTS.columns.indexOf(","+orderFieldName)>=0) ){
			ordeField = orderFieldName;
		}
		
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_PRODUCTS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_PRODUCTS.name);
		sbSQL.append(" WHERE context_id= ? ");
		if (ordeField.length()>0){
			sbSQL.append(" ORDER BY "+ordeField);
		}
		// Only context_id is bound; the sort column is already part of the text.
		setPrepareQuery(sbSQL.toString()).setInt(1, contextId);
		return (Vector<Products>) executeQuerySQL();
	}
	
	
	@SuppressWarnings("unchecked")
	public Vector<Products> getProducts(Vector<Integer> vOfProductsId, String orderFieldName) throws Exception{

		// Same ORDER BY column check as getProductsOfContext.
		String ordeField = "";
		if ((AppDb.TABLE_PRODUCTS.columns.indexOf(orderFieldName+",")>=0) ||
			(AppDb.TABLE_PRODUCTS.columns.indexOf(","+orderFieldName)>=0) ){
			ordeField = orderFieldName;
		}
		
		// Ids are written into an IN list instead of bound: each gets a leading comma and the
		// first one is cut off, so [12, 7] gives "12,7". An empty vector leaves sId empty and the
		// clause reads id IN (); a null element throws NullPointerException when unboxed to int.
		StringBuffer sbId = new StringBuffer();
		for (int id:vOfProductsId) sbId.append(","+id);
		String sId = sbId.toString();
		if (sId.length()>0) sId = sId.substring(1);
		
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_PRODUCTS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_PRODUCTS.name);
		sbSQL.append(" WHERE id IN ("+sId+")");
		
		if (ordeField.length()>0){
			sbSQL.append(" ORDER BY "+ordeField);
		}
		
		// No parameters are bound because the SQL holds no placeholders.
		setPrepareQuery(sbSQL.toString());
		return (Vector<Products>) executeQuerySQL();
	}

	@SuppressWarnings("unchecked")
	public Vector<Products> searchProducts(int contextId, String searchText, String orderFieldName) throws Exception{

		String ordeField = "";
		if ((AppDb.TABLE_PRODUCTS.columns.indexOf(orderFieldName+",")>=0) ||
			(AppDb.TABLE_PRODUCTS.columns.indexOf(","+orderFieldName)>=0) ){
			ordeField = orderFieldName;
		}
		
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_PRODUCTS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_PRODUCTS.name);
		sbSQL.append(" WHERE context_id= ? ");
		// The four LIKE tests are grouped in parentheses so the context_id condition applies to
		// all of them.
		sbSQL.append(" AND (name LIKE ? OR description LIKE ? OR description_short LIKE ? OR code LIKE ?)");
		
		if (ordeField.length()>0){
			sbSQL.append(" ORDER BY "+ordeField);
		}
		
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setInt(1, contextId);
		// searchText is wrapped in % on both sides, so "tea" becomes "%tea%" and matches the term
		// anywhere in the field; the same pattern is bound to parameters 2 to 5. A null searchText
		// becomes "%null%" through string concatenation.
		pstmt.setString(2, "%"+searchText+"%");
		pstmt.setString(3, "%"+searchText+"%");
		pstmt.setString(4, "%"+searchText+"%");
		pstmt.setString(5, "%"+searchText+"%");
		return (Vector<Products>) executeQuerySQL();
	}	
}
