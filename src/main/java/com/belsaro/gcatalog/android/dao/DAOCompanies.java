/*
 * Maps Companies records to and from their SQLite table through the shared DAO base class. It uses
 * the same steps as the other table DAOs: empty the inherited sbSQL buffer, build the statement,
 * prepare it, bind positional values and run a base execute method. Thirteen model fields plus a
 * modified flag are bound in the order of the table's columns list. Rows are read back through
 * getRecordFromResultSet and identified by the integer id.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Companies;

import java.util.Vector;

public class DAOCompanies extends DAO {
	
	/**
	 * Package-private constructor; the base class receives the SQLite handle and the companies
	 * table descriptor, whose name and columns every statement below uses.
	 */
	DAOCompanies(AppDb db) {
		super(db.getSqliteDb(), AppDb.TABLE_COMPANIES);
  } 

  public Companies getRecord(int id) throws Exception {
    // The inherited buffer is shared by all query methods, so it is cleared before new text is
    // appended.
    sbSQL.setLength(0);	
    sbSQL.append("SELECT ").append(AppDb.TABLE_COMPANIES.columns);
    sbSQL.append(" FROM  ").append(AppDb.TABLE_COMPANIES.name);
    sbSQL.append(" WHERE id= ? ");          
    setPrepareQuery(sbSQL.toString()).setInt(1	, id);          
    // The cast is valid because getRecordFromResultSet below always creates a Companies.
    return (Companies) executeOneQuerySQL();
  }

  /**
   * No WHERE clause, so every company row comes back in the base class's raw Vector.
   */
  public Vector getRecord() throws Exception {
    sbSQL.setLength(0);	
    sbSQL.append("SELECT ").append(AppDb.TABLE_COMPANIES.columns);
    sbSQL.append(" FROM  ").append(AppDb.TABLE_COMPANIES.name);
    setPrepareQuery(sbSQL.toString())         ;
    return executeQuerySQL();
  }

  public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception{
		Companies rec = (Companies) record;
  	
    sbSQL.setLength(0);
    sbSQL.append("INSERT INTO ").append(AppDb.TABLE_COMPANIES.name);
    sbSQL.append(" ( ").append(AppDb.TABLE_COMPANIES.columns).append(" ) ");
    // Fourteen placeholders: thirteen fields and the modified flag. The columns list must name
    // them in this same order, or values would land in the wrong columns.
    sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
    DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
    pstmt.setString(1	,	rec.getAddress())	;
    pstmt.setString(2	,	rec.getCity())	;
    pstmt.setString(3	,	rec.getCountry())	;
    pstmt.setString(4	,	rec.getEmail())	;
    pstmt.setString(5	,	rec.getName())	;
    pstmt.setString(6	,	rec.getNotes())	;
    pstmt.setString(7	,	rec.getState_province())	;
    pstmt.setString(8	,	rec.getZipcode())	;
    // active is bound as an int, and getRecordFromResultSet reads it back with getInt.
    pstmt.setInt (9	,	rec.getActive())	;
    pstmt.setInt (10	,	rec.getId())	;
    pstmt.setInt (11	,	rec.getOwner_id())	;
    pstmt.setDate(12	,	rec.getCreated_at())	;
    pstmt.setDate(13	,	rec.getUpdated_at())	;
    // The flag is stored as 1 when markAsModified is true, otherwise 0.
    pstmt.setInt (14 , (markAsModified) ? 1 : 0);
                                                      
    return executeUpdateSQL();          
  }
  
	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {
		Companies rec = (Companies) record;
		
    // The prepared statement comes from the base class, not sbSQL. Its column order matches
    // insertRecord, so the fourteen positions are bound identically.
    DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
    pstmt.setString(1	,	rec.getAddress())	;
    pstmt.setString(2	,	rec.getCity())	;
    pstmt.setString(3	,	rec.getCountry())	;
    pstmt.setString(4	,	rec.getEmail())	;
    pstmt.setString(5	,	rec.getName())	;
    pstmt.setString(6	,	rec.getNotes())	;
    pstmt.setString(7	,	rec.getState_province())	;
    pstmt.setString(8	,	rec.getZipcode())	;
    pstmt.setInt (9	,	rec.getActive())	;
    pstmt.setInt (10	,	rec.getId())	;
    pstmt.setInt (11	,	rec.getOwner_id())	;
    pstmt.setDate(12	,	rec.getCreated_at())	;
    pstmt.setDate(13	,	rec.getUpdated_at())	;
    pstmt.setInt (14 , (markAsModified) ? 1 : 0);
    
    return executeMassiveInsertOrReplaceSQL();
	}		 

  public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception{
		Companies rec = (Companies) record;
  	
    sbSQL.setLength(0);
    sbSQL.append("UPDATE ").append(AppDb.TABLE_COMPANIES.name);
    sbSQL.append(" SET ");
    sbSQL.append(" address = ? ");
    sbSQL.append(",city = ? ");
    sbSQL.append(",country = ? ");
    sbSQL.append(",email = ? ");
    sbSQL.append(",name = ? ");
    sbSQL.append(",notes = ? ");
    sbSQL.append(",state_province = ? ");
    sbSQL.append(",zipcode = ? ");
    sbSQL.append(",active = ? ");
    sbSQL.append(",owner_id = ? ");
    sbSQL.append(",created_at = ? ");
    sbSQL.append(",updated_at = ? ");
    sbSQL.append(",modified = ? ");
    sbSQL.append(" WHERE ");
    sbSQL.append(" id = ? ");
    // Because id leaves the middle of the list for the WHERE clause, later fields move up one:
    // owner_id is position 11 in insertRecord but 10 here, created_at goes from 12 to 11, and id
    // ends up at 14.
    DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
    
    // IMPOSTO I VALORI DEI CAMPI
    pstmt.setString(1	,	rec.getAddress())	;
    pstmt.setString(2	,	rec.getCity())	;
    pstmt.setString(3	,	rec.getCountry())	;
    pstmt.setString(4	,	rec.getEmail())	;
    pstmt.setString(5	,	rec.getName())	;
    pstmt.setString(6	,	rec.getNotes())	;
    pstmt.setString(7	,	rec.getState_province())	;
    pstmt.setString(8	,	rec.getZipcode())	;
    pstmt.setInt (9	,	rec.getActive())	;
    pstmt.setInt (10	,	rec.getOwner_id())	;
    pstmt.setDate(11	,	rec.getCreated_at())	;
    pstmt.setDate(12	,	rec.getUpdated_at())	;
    // The modified flag is rewritten on every update, so passing false clears a flag set earlier.
    pstmt.setInt (13 , (markAsModified) ? 1 : 0);

    // IMPOSTO I PARAMETRI DELLA WHERE
    pstmt.setInt (14	,	rec.getId());
                                                      
    return executeUpdateSQL() ;                   
  }
 
  /**
   * Only the id of the passed record is used to pick the row.
   */
  public int deleteRecord(ModelInterface record) throws Exception {
		Companies rec = (Companies) record;
  	
    sbSQL.setLength(0);
    sbSQL.append("DELETE FROM ").append(AppDb.TABLE_COMPANIES.name);
    sbSQL.append(" WHERE id= ? ");     
    DAOStatement pstmt = setPrepareQuery(sbSQL.toString()); 
    pstmt.setInt (1	,	rec.getId());    
                                                     
    return executeUpdateSQL();             
  }	

	@Override
	protected StringBuffer getSqlStatementForMassiveInsertOrReplace() {
		// A new buffer is built here so that the shared sbSQL used by the query methods is left
		// untouched.
		StringBuffer sbSQLMI = new StringBuffer();
		sbSQLMI.setLength(0);
    // SQLite's INSERT OR REPLACE removes a row that clashes on a unique or primary key before
    // inserting, so a repeated id replaces the stored company rather than raising an error.
    sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_COMPANIES.name);
    sbSQLMI.append(" (  ").append(AppDb.TABLE_COMPANIES.columns).append(" ) ");
    sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
    return sbSQLMI;
	}

	protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception {
		Companies record = (Companies) model;
		// The key is the id turned into text; for example, id 7 becomes "7".
		return String.valueOf(record.getId())	;
	}

	@Override
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {
		// The argument order must match the Companies constructor. The modified column is not read
		// back, so the model does not carry the flag.
		return new Companies(
		    	  rs.getString("address")	,
		    	  rs.getString("city")	,
		    	  rs.getString("country")	,
		    	  rs.getString("email")	,
		    	  rs.getString("name")	,
		    	  rs.getString("notes")	,
		    	  rs.getString("state_province")	,
		    	  rs.getString("zipcode")	,
		    	  rs.getInt("active")	,
		    	  rs.getInt("id")	,
		    	  rs.getInt("owner_id")	,
		    	  rs.getDate("created_at")	,
		    	  rs.getDate("updated_at")	
  		);
	}
    
  
}
