/*
 * Maps ProductTranslations models to and from the SQLite table described by
 * AppDb.TABLE_PRODUCT_TRANSLATIONS, on top of the shared DAO base class. Each statement method
 * clears the inherited sbSQL buffer, appends its SQL, prepares it with setPrepareQuery and binds
 * positional parameters before calling the matching execute method. Inserts name
 * AppDb.TABLE_PRODUCT_TRANSLATIONS.columns and bind values by position, so the order of the set
 * calls has to follow the order of names in that columns string. Insert, replace and update also
 * store the markAsModified flag as 1 or 0 in the modified column.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.ProductTranslations;

import java.util.Vector;

public class DAOProductTranslations extends DAO {

	/**
	 * Package-private, so only code in the dao package creates instances; the table descriptor
	 * given to super is the same one every query here takes its table name and column list from.
	 */
	DAOProductTranslations(AppDb db){
		super(db.getSqliteDb(), AppDb.TABLE_PRODUCT_TRANSLATIONS);
	}
	
	public ProductTranslations getRecord(int id) throws Exception{
		// sbSQL is one buffer shared by all methods of this object, so it is emptied first;
		// otherwise the new SQL would be appended to the previous statement.
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_PRODUCT_TRANSLATIONS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_PRODUCT_TRANSLATIONS.name);
		sbSQL.append(" WHERE id= ? ");
		setPrepareQuery(sbSQL.toString()).setInt(1, id);
		return (ProductTranslations) executeOneQuerySQL();
	}
			
	public Vector getRecord() throws Exception{
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_PRODUCT_TRANSLATIONS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_PRODUCT_TRANSLATIONS.name);
		setPrepareQuery(sbSQL.toString());
		return executeQuerySQL();
	}

	public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception{
		ProductTranslations rec = (ProductTranslations) record;
		sbSQL.setLength(0);
		sbSQL.append("INSERT INTO ").append(AppDb.TABLE_PRODUCT_TRANSLATIONS.name);
		sbSQL.append(" ( ").append(AppDb.TABLE_PRODUCT_TRANSLATIONS.columns).append(" ) ");
		// Eleven placeholders, one per name in the columns list: six strings, id, product_id, two
		// dates and the modified flag.
		sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,? ) ");
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());

    	pstmt.setString(1,rec.getDescription());
		pstmt.setString(2,rec.getLink_title());
		pstmt.setString(3,rec.getLink_url());
		pstmt.setString(4,rec.getLocale());
		pstmt.setString(5,rec.getSubtitle());
		pstmt.setString(6,rec.getTitle());
		pstmt.setInt   (7,rec.getId());
		pstmt.setInt   (8,rec.getProduct_id());
		pstmt.setDate  (9,rec.getCreated_at());
		pstmt.setDate  (10,rec.getUpdated_at());
		// true binds 1 and false binds 0 into the modified column.
		pstmt.setInt   (11,((markAsModified)?1:0));
		return executeUpdateSQL();
	}
		

	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception{
		ProductTranslations rec = (ProductTranslations) record;
		// Binds in the same order as insertRecord, because the INSERT OR REPLACE text from
		// getSqlStatementForMassiveInsertOrReplace uses the same column list.
		DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
		pstmt.setString(1,rec.getDescription());
		pstmt.setString(2,rec.getLink_title());
		pstmt.setString(3,rec.getLink_url());
		pstmt.setString(4,rec.getLocale());
		pstmt.setString(5,rec.getSubtitle());
		pstmt.setString(6,rec.getTitle());
		pstmt.setInt   (7,rec.getId());
		pstmt.setInt   (8,rec.getProduct_id());
		pstmt.setDate  (9,rec.getCreated_at());
		pstmt.setDate  (10,rec.getUpdated_at());
		pstmt.setInt   (11,((markAsModified)?1:0));
		return executeMassiveInsertOrReplaceSQL();
	}

	
	
	public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception{
		ProductTranslations rec = (ProductTranslations) record;
		sbSQL.setLength(0);
		sbSQL.append("UPDATE ").append(AppDb.TABLE_PRODUCT_TRANSLATIONS.name);
		sbSQL.append(" SET ");
		sbSQL.append(" description = ? ");
		sbSQL.append(",link_title = ? ");
		sbSQL.append(",link_url = ? ");
		sbSQL.append(",locale = ? ");
		sbSQL.append(",subtitle = ? ");
		sbSQL.append(",title = ? ");
		sbSQL.append(",product_id = ? ");
		sbSQL.append(",created_at = ? ");
		sbSQL.append(",updated_at = ? ");
		sbSQL.append(",modified = ? ");
		sbSQL.append(" WHERE ");
		// id appears only in WHERE, so it is bound last as parameter 11 and the row's id is never
		// changed; the parameter numbers here therefore differ from insertRecord, where id is
		// parameter 7.
		sbSQL.append(" id = ? ");
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
    	pstmt.setString(1,rec.getDescription());
		pstmt.setString(2,rec.getLink_title());
		pstmt.setString(3,rec.getLink_url());
		pstmt.setString(4,rec.getLocale());
		pstmt.setString(5,rec.getSubtitle());
		pstmt.setString(6,rec.getTitle());
		pstmt.setInt   (7,rec.getProduct_id());
		pstmt.setDate  (8,rec.getCreated_at());
		pstmt.setDate  (9,rec.getUpdated_at());
		pstmt.setInt   (10,((markAsModified)?1:0));
		pstmt.setInt   (11,rec.getId());		
		return executeUpdateSQL();
	}
	

	public int deleteRecord(ModelInterface record) throws Exception{
		ProductTranslations rec = (ProductTranslations) record;
		sbSQL.setLength(0);
		sbSQL.append("DELETE FROM ").append(AppDb.TABLE_PRODUCT_TRANSLATIONS.name);
		sbSQL.append(" WHERE id= ? ");
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
   		pstmt.setInt(1,rec.getId());		
		return executeUpdateSQL();
	}
	
	@Override
	protected StringBuffer getSqlStatementForMassiveInsertOrReplace(){
		StringBuffer sbSQLMI = new StringBuffer();
		sbSQLMI.setLength(0);
		// With INSERT OR REPLACE, SQLite removes a row that conflicts on a unique or primary key
		// before inserting, so a record whose id already exists overwrites it instead of failing.
		sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_PRODUCT_TRANSLATIONS.name);
		sbSQLMI.append(" (  ").append(AppDb.TABLE_PRODUCT_TRANSLATIONS.columns).append(" ) ");
		sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,? ) ");
		return sbSQLMI;
	}


	/* 
	 * Restituisce la primary key del Model passato come parametro
	 */	
	protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception {
		ProductTranslations record = (ProductTranslations) model;
		// The key is the id as text, e.g. id 42 gives "42".
		return String.valueOf(record.getId());
	}
	

	@Override
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {
		// Columns are read by name, but the constructor arguments are positional and must follow
		// the ProductTranslations constructor order: six strings, id, product_id, then the two
		// dates. The modified column is not read back.
		return new ProductTranslations(
			rs.getString("description"),
			rs.getString("link_title"),
			rs.getString("link_url"),
			rs.getString("locale"),
			rs.getString("subtitle"),
			rs.getString("title"),
			rs.getInt   ("id"),
			rs.getInt   ("product_id"),
			rs.getDate  ("created_at"),
			rs.getDate("updated_at")
		);
	}


}
