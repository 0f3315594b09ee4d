/*
 * Maps CatTagGroup model objects to rows of the catalog tag group table in the app's SQLite
 * database, following the same pattern as DAOAttachments. SQL is rebuilt in the inherited sbSQL
 * buffer, values are bound by position, and the base class runs the statement. Writes bind ten
 * model fields plus a modified flag, so the column list, the eleven placeholders and the binding
 * order must agree. getRecordFromResultSet converts each result row back into a CatTagGroup, and
 * getTagGroupOfCatalog looks a record up by its catalog instead of its own id.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.CatTagGroup;

import java.util.Vector;

public class DAOCatTagGroups extends DAO {

	DAOCatTagGroups(AppDb db){
		// Package-private constructor; it passes the SQLite handle and the tag group table
		// descriptor to the base class.
		super(db.getSqliteDb(), AppDb.TABLE_CAT_TAGGROUPS);
	}


	//
	// OVERRIDE THE ANCESTOR METHODS
	//

	public CatTagGroup getRecord(int id) throws Exception{
    	// The shared buffer is cleared so that text left over from an earlier statement does not
    	// end up in front of this query.
    	sbSQL.setLength(0);
    	sbSQL.append("SELECT ").append(AppDb.TABLE_CAT_TAGGROUPS.columns);
    	sbSQL.append(" FROM  ").append(AppDb.TABLE_CAT_TAGGROUPS.name);
    	sbSQL.append(" WHERE id= ? ");
    	setPrepareQuery(sbSQL.toString()).setInt(1, id);
		return (CatTagGroup) executeOneQuerySQL();
    }



	@Override
	public Vector getRecord() throws Exception{
		sbSQL.setLength(0);
		sbSQL.append("SELECT ").append(AppDb.TABLE_CAT_TAGGROUPS.columns);
		sbSQL.append(" FROM  ").append(AppDb.TABLE_CAT_TAGGROUPS.name);
		setPrepareQuery(sbSQL.toString());
		return executeQuerySQL();
	}


	@Override
	public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception{
		CatTagGroup rec = (CatTagGroup)record;

    	sbSQL.setLength(0);
    	sbSQL.append("INSERT INTO ").append(AppDb.TABLE_CAT_TAGGROUPS.name);
    	sbSQL.append(" ( ").append(AppDb.TABLE_CAT_TAGGROUPS.columns).append(" ) ");
    	// The eleven placeholders are tags, catalog_id, id, the five taggroup values, the two
    	// dates and the modified flag, in that order.
    	sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,? ) ");
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setString(1, rec.getTags());
		pstmt.setInt(2, rec.getCatalog_id());
		pstmt.setInt(3, rec.getId());
		pstmt.setInt(4, rec.getTaggroup1());
		pstmt.setInt(5, rec.getTaggroup2());
		pstmt.setInt(6, rec.getTaggroup3());
		pstmt.setInt(7, rec.getTaggroup4());
		pstmt.setInt(8, rec.getTaggroup5());
		pstmt.setDate(9, rec.getCreated_at());
		pstmt.setDate(10, rec.getUpdated_at());
		// The modified column gets 1 when markAsModified is true and 0 otherwise.
		pstmt.setInt(11, (markAsModified ? 1 : 0) );
		return executeUpdateSQL();
	}


	@Override
	public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception{
		CatTagGroup rec = (CatTagGroup)record;

		// These bindings repeat insertRecord's order so they fit the eleven placeholders of the
		// INSERT OR REPLACE text built below.
		DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
		pstmt.setString(1, rec.getTags());
		pstmt.setInt(2, rec.getCatalog_id());
		pstmt.setInt(3, rec.getId());
		pstmt.setInt(4, rec.getTaggroup1());
		pstmt.setInt(5, rec.getTaggroup2());
		pstmt.setInt(6, rec.getTaggroup3());
		pstmt.setInt(7, rec.getTaggroup4());
		pstmt.setInt(8, rec.getTaggroup5());
		pstmt.setDate(9, rec.getCreated_at());
		pstmt.setDate(10, rec.getUpdated_at());
		pstmt.setInt(11, (markAsModified ? 1 : 0) );
		return executeMassiveInsertOrReplaceSQL();
	}
	

	@Override
	public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception{
		CatTagGroup rec = (CatTagGroup)record;

    	sbSQL.setLength(0);
    	sbSQL.append("UPDATE ").append(AppDb.TABLE_CAT_TAGGROUPS.name);
    	sbSQL.append(" SET ");
    	// id is not in the SET list, so an update keeps the row's key and rewrites only the other
    	// ten columns.
    	sbSQL.append(" tags = ? ");
    	sbSQL.append(",catalog_id = ? ");
    	sbSQL.append(",taggroup1 = ? ");
    	sbSQL.append(",taggroup2 = ? ");
    	sbSQL.append(",taggroup3 = ? ");
    	sbSQL.append(",taggroup4 = ? ");
    	sbSQL.append(",taggroup5 = ? ");
    	sbSQL.append(",created_at = ? ");
    	sbSQL.append(",updated_at = ? ");
    	sbSQL.append(",modified = ? ");
    	sbSQL.append(" WHERE ");
    	sbSQL.append(" id = ? ");
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setString(1, rec.getTags());
		pstmt.setInt(2, rec.getCatalog_id());
		pstmt.setInt(3, rec.getTaggroup1());
		pstmt.setInt(4, rec.getTaggroup2());
		pstmt.setInt(5, rec.getTaggroup3());
		pstmt.setInt(6, rec.getTaggroup4());
		pstmt.setInt(7, rec.getTaggroup5());
		pstmt.setDate(8, rec.getCreated_at());
		pstmt.setDate(9, rec.getUpdated_at());
		pstmt.setInt(10, (markAsModified ? 1 : 0) );
		// id is bound last because it fills the WHERE placeholder; every other value sits one
		// position earlier than in insertRecord.
		pstmt.setInt(11, rec.getId());
		return executeUpdateSQL();
	}
	

	@Override
	public int deleteRecord(ModelInterface record) throws Exception{
		CatTagGroup rec = (CatTagGroup)record;

    	sbSQL.setLength(0);
    	sbSQL.append("DELETE FROM ").append(AppDb.TABLE_CAT_TAGGROUPS.name);
		sbSQL.append(" WHERE id= ? ");
		DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		// Only the id selects the row to delete; the other fields of the record are not used.
		pstmt.setInt(1, rec.getId());
		return executeUpdateSQL();
	}





	@Override
	protected StringBuffer getSqlStatementForMassiveInsertOrReplace(){
		// A new buffer is built here instead of sbSQL, so the shared buffer used by the other
		// statements is left untouched.
		StringBuffer sbSQLMI = new StringBuffer();
    	sbSQLMI.setLength(0);
    	sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CAT_TAGGROUPS.name);
    	sbSQLMI.append(" (  ").append(AppDb.TABLE_CAT_TAGGROUPS.columns).append(" ) ");
    	sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,? ) ");
    	return sbSQLMI;
	}


	protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception{
		CatTagGroup record = (CatTagGroup)model;
		// The key is the id as text; for example, id 5 becomes "5".
		return String.valueOf(record.getId());
	}





	@Override
	protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception{
		// Columns are read by name, so their order in the SELECT does not matter, but each name
		// must exist in the result; the modified flag is not read back.
		return new CatTagGroup(
	     rs.getString("tags"),
	     rs.getInt("catalog_id"),
	     rs.getInt("id"),
	     rs.getInt("taggroup1"),
	     rs.getInt("taggroup2"),
	     rs.getInt("taggroup3"),
	     rs.getInt("taggroup4"),
	     rs.getInt("taggroup5"),
	     rs.getDate("created_at"),
	     rs.getDate("updated_at")
		);
	}






	//
	// ADDITIONAL METHODS
	//
	
	/**
	 * Returns the tag group record of the given catalogId
	 * @param catalogId - Catalog Id 
	 * @return - CatTagGroup
	 * @throws Exception
	 */
    public CatTagGroup getTagGroupOfCatalog(int catalogId) throws Exception{
    	sbSQL.setLength(0);
    	sbSQL.append("SELECT ").append(AppDb.TABLE_CAT_TAGGROUPS.columns);
    	sbSQL.append(" FROM  ").append(AppDb.TABLE_CAT_TAGGROUPS.name);
    	// The lookup uses catalog_id rather than id, and the single result is cast to CatTagGroup.
    	sbSQL.append(" WHERE catalog_id = ? ");
    	setPrepareQuery(sbSQL.toString()).setInt(1, catalogId);
		return (CatTagGroup) executeOneQuerySQL();
    }
}
