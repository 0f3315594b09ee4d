/*
 * Maps Contexts records to and from their SQLite table through the shared DAO base class. Every
 * query method clears the inherited sbSQL buffer, builds the statement, prepares it with
 * setPrepareQuery, binds values by position and runs a base execute method. Seven model fields
 * plus a modified flag are bound in the order of the table's columns list. Rows come back through
 * getRecordFromResultSet and are identified by the integer id.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Contexts;

import java.util.Vector;

public class DAOContexts extends DAO {
	
	/**
	 * Package-private constructor that gives the base class the SQLite handle and the contexts
	 * table descriptor.
	 */
	DAOContexts(AppDb db) {
		super(db.getSqliteDb(), AppDb.TABLE_CONTEXTS);
  } 

  public Contexts getRecord(int id) throws Exception {
    // sbSQL is shared across all methods, so any earlier statement text is dropped before this one
    // is built.
    sbSQL.setLength(0);	
    sbSQL.append("SELECT ").append(AppDb.TABLE_CONTEXTS.columns);
    sbSQL.append(" FROM  ").append(AppDb.TABLE_CONTEXTS.name);
    sbSQL.append(" WHERE id= ? ");          
    setPrepareQuery(sbSQL.toString()).setInt(1	, id);          
    // The cast relies on getRecordFromResultSet below, which always returns a Contexts.
    return (Contexts) executeOneQuerySQL();
  }

  /**
   * Without a WHERE clause this returns all context rows in the base class's raw Vector.
   */
  public Vector getRecord() throws Exception {
    sbSQL.setLength(0);	
    sbSQL.append("SELECT ").append(AppDb.TABLE_CONTEXTS.columns);
    sbSQL.append(" FROM  ").append(AppDb.TABLE_CONTEXTS.name);
    setPrepareQuery(sbSQL.toString())         ;
    return executeQuerySQL();
  }

  public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception{
		Contexts rec = (Contexts) record;
  	
    sbSQL.setLength(0);
    sbSQL.append("INSERT INTO ").append(AppDb.TABLE_CONTEXTS.name);
    sbSQL.append(" ( ").append(AppDb.TABLE_CONTEXTS.columns).append(" ) ");
    // Eight placeholders: seven fields and the modified flag, which must line up with the order of
    // the columns list.
    sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,? ) ");
    DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
    pstmt.setString(1	,	rec.getDescription())	;
    pstmt.setString(2	,	rec.getName())	;
    // active and company_id are plain ints, bound here and read back with getInt.
    pstmt.setInt (3	,	rec.getActive())	;
    pstmt.setInt (4	,	rec.getCompany_id())	;
    pstmt.setInt (5	,	rec.getId())	;
    pstmt.setDate(6	,	rec.getCreated_at())	;
    pstmt.setDate(7	,	rec.getUpdated_at())	;
    // The flag is stored as 1 for true and 0 for false.
    pstmt.setInt (8 , (markAsModified) ? 1 : 0);
                                                      
    return executeUpdateSQL();          
  }
  
	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {
		Contexts rec = (Contexts) record;
		
    // The statement comes from the base class instead of sbSQL. Its column order is the same as
    // insertRecord, so all eight positions are bound the same way.
    DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
    pstmt.setString(1	,	rec.getDescription())	;
    pstmt.setString(2	,	rec.getName())	;
    pstmt.setInt (3	,	rec.getActive())	;
    pstmt.setInt (4	,	rec.getCompany_id())	;
    pstmt.setInt (5	,	rec.getId())	;
    pstmt.setDate(6	,	rec.getCreated_at())	;
    pstmt.setDate(7	,	rec.getUpdated_at())	;
    pstmt.setInt (8 , (markAsModified) ? 1 : 0);
    
    return executeMassiveInsertOrReplaceSQL();
	}		 

  public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception{
		Contexts rec = (Contexts) record;
  	
    sbSQL.setLength(0);
    sbSQL.append("UPDATE ").append(AppDb.TABLE_CONTEXTS.name);
    sbSQL.append(" SET ");
    sbSQL.append(" description = ? ");
    sbSQL.append(",name = ? ");
    sbSQL.append(",active = ? ");
    sbSQL.append(",company_id = ? ");
    sbSQL.append(",created_at = ? ");
    sbSQL.append(",updated_at = ? ");
    sbSQL.append(",modified = ? ");
    sbSQL.append(" WHERE ");
    sbSQL.append(" id = ? ");
    // With id moved to the WHERE clause, company_id stays at 4 but created_at moves from 6 to 5,
    // and id is bound last at 8.
    DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
    
    // IMPOSTO I VALORI DEI CAMPI
    pstmt.setString(1	,	rec.getDescription())	;
    pstmt.setString(2	,	rec.getName())	;
    pstmt.setInt (3	,	rec.getActive())	;
    pstmt.setInt (4	,	rec.getCompany_id())	;
    pstmt.setDate(5	,	rec.getCreated_at())	;
    pstmt.setDate(6	,	rec.getUpdated_at())	;
    pstmt.setInt (7 , (markAsModified) ? 1 : 0);

    // IMPOSTO I PARAMETRI DELLA WHERE
    pstmt.setInt (8	,	rec.getId());
                                                      
    return executeUpdateSQL() ;                   
  }
 
  public int deleteRecord(ModelInterface record) throws Exception {
		Contexts rec = (Contexts) record;
  	
    sbSQL.setLength(0);
    sbSQL.append("DELETE FROM ").append(AppDb.TABLE_CONTEXTS.name);
    // Only the record's id is used to choose the row to delete.
    sbSQL.append(" WHERE id= ? ");     
    DAOStatement pstmt = setPrepareQuery(sbSQL.toString()); 
    pstmt.setInt (1	,	rec.getId());    
                                                     
    return executeUpdateSQL();             
  }	

	@Override
	protected StringBuffer getSqlStatementForMassiveInsertOrReplace() {
		// A separate buffer keeps this statement independent of the shared sbSQL.
		StringBuffer sbSQLMI = new StringBuffer();
		sbSQLMI.setLength(0);
    // SQLite's INSERT OR REPLACE drops a row that clashes on a unique or primary key and inserts
    // the new one, so a repeated id overwrites the stored context.
    sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CONTEXTS.name);
    sbSQLMI.append(" (  ").append(AppDb.TABLE_CONTEXTS.columns).append(" ) ");
    sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,? ) ");
    return sbSQLMI;
	}

	protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception {
		Contexts record = (Contexts) model;
		// The id is returned as text; for example, 15 becomes "15".
		return String.valueOf(record.getId())	;
	}

	@Override
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {
		// The arguments follow the Contexts constructor order. The modified column is not read, so
		// the model never holds the flag.
		return new Contexts(
		    	  rs.getString("description")	,
		    	  rs.getString("name")	,
		    	  rs.getInt("active")	,
		    	  rs.getInt("company_id")	,
		    	  rs.getInt("id")	,
		    	  rs.getDate("created_at")	,
		    	  rs.getDate("updated_at")	
  		);
	}
    
  
}
