/*
 * Maps Config parameter records, pairs of paramname and paramvalue, to and from their SQLite table
 * through the shared DAO base class. Unlike the id-based DAOs, rows are looked up, updated and
 * deleted by the paramname string. Each method empties the inherited sbSQL buffer, builds and
 * prepares its statement, binds values by position and runs a base execute method.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Config;

import java.util.Vector;

@SuppressWarnings("rawtypes")
public class DAOConfig extends DAO {
  /**
   * Package-private; it passes the SQLite handle and the config table descriptor to the base
   * class.
   */
  DAOConfig(AppDb db) {
    super(db.getSqliteDb(), AppDb.TABLE_CONFIGTABLE);
  } 

  public Config getRecord(String paramname) throws Exception {
    sbSQL.setLength(0);    
    sbSQL.append("SELECT ").append(AppDb.TABLE_CONFIGTABLE.columns);
    sbSQL.append(" FROM  ").append(AppDb.TABLE_CONFIGTABLE.name); 
    sbSQL.append(" WHERE paramname= ? ");           
    // The name is bound as a parameter rather than appended to the text, so quotes or other SQL
    // characters in it are matched literally.
    setPrepareQuery(sbSQL.toString()).setString(1	, paramname);        
    // The cast fits what getRecordFromResultSet builds, which is always a Config.
    return (Config) executeOneQuerySQL();
  }
  
  public Vector getRecord() throws Exception {
    sbSQL.setLength(0);    
    sbSQL.append("SELECT ").append(AppDb.TABLE_CONFIGTABLE.columns);
    sbSQL.append(" FROM  ").append(AppDb.TABLE_CONFIGTABLE.name); 
    setPrepareQuery(sbSQL.toString());
    return executeQuerySQL();
  }

  public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception {
		Config rec = (Config) record;
  	
    sbSQL.setLength(0);
    sbSQL.append("INSERT INTO ").append(AppDb.TABLE_CONFIGTABLE.name);
    sbSQL.append(" ( ").append(AppDb.TABLE_CONFIGTABLE.columns).append(" ) ");
    // Three placeholders: name, value and the modified flag, in the order of the table's columns
    // list.
    sbSQL.append(" VALUES ( ?,?,? ) ");
    DAOStatement pstmt = setPrepareQuery(sbSQL.toString());    
    pstmt.setString(1	,	rec.getParamname());
    pstmt.setString(2	,	rec.getParamvalue());    
    pstmt.setInt	 (3	,   (markAsModified) ? 1 : 0);
        
    return executeUpdateSQL();          
  }  
  
	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {
		Config rec = (Config) record;

    // The base class supplies the prepared upsert statement. It has the same three positions as
    // insertRecord.
    DAOStatement pstmt = getMassiveInsertOrReplaceStatement();    
    pstmt.setString(1	,	rec.getParamname());
    pstmt.setString(2	,	rec.getParamvalue());    
    pstmt.setInt	 (3	,   (markAsModified) ? 1 : 0);
    
    return executeMassiveInsertOrReplaceSQL();
	}
  
  public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception {
		Config rec = (Config) record;
    
    sbSQL.setLength(0);
    // Only paramvalue and the flag are written. paramname is used solely in the WHERE clause, so a
    // changed name on the record is not stored; it only makes the update match a different row or
    // none.
    sbSQL.append("UPDATE ").append(AppDb.TABLE_CONFIGTABLE.name);
    sbSQL.append(" SET ");
    // Imposto tutti i campi il cui valore può essere sporcato
    sbSQL.append(" paramvalue = ? "); 		
    sbSQL.append(",modified = ? "); 		
    sbSQL.append(" WHERE ");
    sbSQL.append(" paramname = ? ");
    
    DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
    // IMPOSTO I VALORI DEI CAMPI
    pstmt.setString(1	,	rec.getParamvalue());
    pstmt.setInt	(2	,	(markAsModified) ? 1 : 0);
    // IMPOSTO I PARAMETRI DELLA WHERE
    pstmt.setString(3	,	rec.getParamname());
                                                      
    return executeUpdateSQL() ;    
  }
 
  public int deleteRecord(ModelInterface record) throws Exception {
		Config rec = (Config) record;
  	
    sbSQL.setLength(0);
    sbSQL.append("DELETE FROM ").append(AppDb.TABLE_CONFIGTABLE.name);
    // Rows are removed by paramname; the value is ignored.
    sbSQL.append(" WHERE paramname= ? ");     
    DAOStatement pstmt = setPrepareQuery(sbSQL.toString()); 
    pstmt.setString	(1	,	rec.getParamname());    
                                                     
    return executeUpdateSQL();
  }  
	
	@Override
	protected StringBuffer getSqlStatementForMassiveInsertOrReplace() {
		StringBuffer sbSQLMI = new StringBuffer();
		sbSQLMI.setLength(0);
    // In SQLite, INSERT OR REPLACE replaces an existing row only when the new one clashes on a
    // unique or primary key; otherwise it simply inserts.
    sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CONFIGTABLE.name);
    sbSQLMI.append(" (  ").append(AppDb.TABLE_CONFIGTABLE.columns).append(" ) ");
    sbSQLMI.append(" VALUES ( ?,?,? ) ");
    return sbSQLMI;
	}

	protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception {
		Config record = (Config) model;
		// The key is the parameter name itself, with no conversion, unlike the DAOs keyed by a
		// numeric id.
		return record.getParamname();
	}

	@Override
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {
		// Only name and value are read, so the modified flag is not carried into the model.
		return new Config
 			       	(
			    rs.getString("paramname"),
			    rs.getString("paramvalue")
 			    );
	}
  
}
