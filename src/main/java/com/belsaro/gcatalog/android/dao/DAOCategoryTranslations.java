/*
 * Maps CategoryTranslations records to and from their SQLite table through the shared DAO base
 * class. Each query method empties the inherited sbSQL buffer, appends the statement text,
 * prepares it with setPrepareQuery, binds positional values and runs one of the base execute
 * methods. Inserts and upserts bind the model fields in the order of the table's columns list,
 * with the modified flag in the last position. Reads rebuild models through
 * getRecordFromResultSet, and rows are identified by the integer id.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.CategoryTranslations;

import java.util.Vector;

public class DAOCategoryTranslations extends DAO {
	
	/**
	 * Package-private, so instances are created from code in this package. It hands the base class
	 * the SQLite handle and the table descriptor whose name and columns every statement below
	 * reuses.
	 */
	DAOCategoryTranslations(AppDb db) {
		super(db.getSqliteDb(), AppDb.TABLE_CATEGORY_TRANSLATIONS);
  } 

  public CategoryTranslations getRecord(int id) throws Exception {
    // sbSQL is inherited and reused by every method, so it must be emptied first or the previous
    // statement's text would end up in front of this one.
    sbSQL.setLength(0);	
    sbSQL.append("SELECT ").append(AppDb.TABLE_CATEGORY_TRANSLATIONS.columns);
    sbSQL.append(" FROM  ").append(AppDb.TABLE_CATEGORY_TRANSLATIONS.name);
    sbSQL.append(" WHERE id= ? ");          
    setPrepareQuery(sbSQL.toString()).setInt(1	, id);          
    // The cast matches what getRecordFromResultSet below builds, which is always a
    // CategoryTranslations.
    return (CategoryTranslations) executeOneQuerySQL();
  }

  /**
   * Same select without a WHERE clause, so it covers every row and returns them in the raw Vector
   * from the base class.
   */
  public Vector getRecord() throws Exception {
    sbSQL.setLength(0);	
    sbSQL.append("SELECT ").append(AppDb.TABLE_CATEGORY_TRANSLATIONS.columns);
    sbSQL.append(" FROM  ").append(AppDb.TABLE_CATEGORY_TRANSLATIONS.name);
    setPrepareQuery(sbSQL.toString())         ;
    return executeQuerySQL();
  }

  public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception{
		CategoryTranslations rec = (CategoryTranslations) record;
  	
    sbSQL.setLength(0);
    sbSQL.append("INSERT INTO ").append(AppDb.TABLE_CATEGORY_TRANSLATIONS.name);
    sbSQL.append(" ( ").append(AppDb.TABLE_CATEGORY_TRANSLATIONS.columns).append(" ) ");
    // Seven placeholders cover the six model fields plus the modified flag, so the columns list
    // must name seven columns in exactly the order bound below.
    sbSQL.append(" VALUES ( ?,?,?,?,?,?,? ) ");
    DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
    pstmt.setString(1	,	rec.getLocale())	;
    pstmt.setString(2	,	rec.getName())	;
    pstmt.setInt (3	,	rec.getCategory_id())	;
    pstmt.setInt (4	,	rec.getId())	;
    pstmt.setDate(5	,	rec.getCreated_at())	;
    pstmt.setDate(6	,	rec.getUpdated_at())	;
    // The flag is stored as an integer: 1 when markAsModified is true, 0 otherwise.
    pstmt.setInt (7 , (markAsModified) ? 1 : 0);
                                                      
    return executeUpdateSQL();          
  }
  
	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {
		CategoryTranslations rec = (CategoryTranslations) record;
		
    // The statement comes from the base class rather than sbSQL, and its text has the same column
    // order as insertRecord, so positions 1 to 7 are bound exactly as there.
    DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
    pstmt.setString(1	,	rec.getLocale())	;
    pstmt.setString(2	,	rec.getName())	;
    pstmt.setInt (3	,	rec.getCategory_id())	;
    pstmt.setInt (4	,	rec.getId())	;
    pstmt.setDate(5	,	rec.getCreated_at())	;
    pstmt.setDate(6	,	rec.getUpdated_at())	;
    pstmt.setInt (7 , (markAsModified) ? 1 : 0);
    
    return executeMassiveInsertOrReplaceSQL();
	}		 

  public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception{
		CategoryTranslations rec = (CategoryTranslations) record;
  	
    sbSQL.setLength(0);
    sbSQL.append("UPDATE ").append(AppDb.TABLE_CATEGORY_TRANSLATIONS.name);
    sbSQL.append(" SET ");
    sbSQL.append(" locale = ? ");
    sbSQL.append(",name = ? ");
    sbSQL.append(",category_id = ? ");
    sbSQL.append(",created_at = ? ");
    sbSQL.append(",updated_at = ? ");
    sbSQL.append(",modified = ? ");
    sbSQL.append(" WHERE ");
    sbSQL.append(" id = ? ");
    // The id moves to the WHERE clause, so the SET positions shift: created_at is position 5 in
    // insertRecord but 4 here, and id is bound last at 7.
    DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
    
    // IMPOSTO I VALORI DEI CAMPI
    pstmt.setString(1	,	rec.getLocale())	;
    pstmt.setString(2	,	rec.getName())	;
    pstmt.setInt (3	,	rec.getCategory_id())	;
    pstmt.setDate(4	,	rec.getCreated_at())	;
    pstmt.setDate(5	,	rec.getUpdated_at())	;
    pstmt.setInt (6 , (markAsModified) ? 1 : 0);

    // IMPOSTO I PARAMETRI DELLA WHERE
    pstmt.setInt (7	,	rec.getId());
                                                      
    // An id with no matching row makes the UPDATE touch nothing, as plain SQL does.
    return executeUpdateSQL() ;                   
  }
 
  public int deleteRecord(ModelInterface record) throws Exception {
		CategoryTranslations rec = (CategoryTranslations) record;
  	
    sbSQL.setLength(0);
    sbSQL.append("DELETE FROM ").append(AppDb.TABLE_CATEGORY_TRANSLATIONS.name);
    // Deletes by id alone; none of the record's other fields are read.
    sbSQL.append(" WHERE id= ? ");     
    DAOStatement pstmt = setPrepareQuery(sbSQL.toString()); 
    pstmt.setInt (1	,	rec.getId());    
                                                     
    return executeUpdateSQL();             
  }	

	@Override
	protected StringBuffer getSqlStatementForMassiveInsertOrReplace() {
		// A fresh buffer keeps this text apart from the shared sbSQL, which the query methods keep
		// overwriting.
		StringBuffer sbSQLMI = new StringBuffer();
		sbSQLMI.setLength(0);
    // In SQLite, INSERT OR REPLACE deletes any row that clashes on a unique or primary key and
    // inserts the new one, so sending the same id again overwrites that row instead of failing.
    sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CATEGORY_TRANSLATIONS.name);
    sbSQLMI.append(" (  ").append(AppDb.TABLE_CATEGORY_TRANSLATIONS.columns).append(" ) ");
    sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,? ) ");
    return sbSQLMI;
	}

	protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception {
		CategoryTranslations record = (CategoryTranslations) model;
		// The key is the id as text; for example, id 42 gives "42".
		return String.valueOf(record.getId())	;
	}

	@Override
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {
		// The arguments follow the constructor's parameter order. The modified column is not read,
		// so the flag written on insert or update is not carried into the model.
		return new CategoryTranslations(
		    	  rs.getString("locale")	,
		    	  rs.getString("name")	,
		    	  rs.getInt("category_id")	,
		    	  rs.getInt("id")	,
		    	  rs.getDate("created_at")	,
		    	  rs.getDate("updated_at")	
  		);
	}
    
  
}
