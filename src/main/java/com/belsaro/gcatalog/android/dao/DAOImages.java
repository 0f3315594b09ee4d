/*
 * Maps rows of the images table to Images model objects and back, on top of the shared DAO base
 * class. getRecord, insertRecord, updateRecord and deleteRecord each clear the inherited sbSQL
 * buffer, build their SQL text, pass it to setPrepareQuery and bind values by position before
 * calling a base execute method. Insert, massive insert-or-replace and update all bind the same
 * thirteen model fields plus a modified flag, so their positions must stay aligned with the column
 * list in AppDb.TABLE_IMAGES.columns and with each other. getRecordFromResultSet turns each
 * fetched row back into an Images object.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Images;

import java.util.Vector;

public class DAOImages extends DAO {

    /**
     * Package-private, so only code inside the dao package can create this DAO.
     */
    DAOImages(AppDb db){
    	super(db.getSqliteDb(), AppDb.TABLE_IMAGES);
	}

  	public Images getRecord(int id) throws Exception{
    	// sbSQL is shared by every method here, so it has to be emptied first or the previous
    	// statement's text would remain at the front.
    	sbSQL.setLength(0);
    	sbSQL.append("SELECT ").append(AppDb.TABLE_IMAGES.columns);
    	sbSQL.append(" FROM  ").append(AppDb.TABLE_IMAGES.name);
    	sbSQL.append(" WHERE id= ? ");

    	setPrepareQuery(sbSQL.toString()).setInt(1, id);
    	return (Images) executeOneQuerySQL();
  	}

    /**
     * Neither WHERE nor ORDER BY is used, so every row comes back in whatever order SQLite
     * returns.
     */
    public Vector getRecord() throws Exception{
        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_IMAGES.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_IMAGES.name);

        setPrepareQuery(sbSQL.toString());
        return executeQuerySQL();

    }


    public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception{

        Images rec = (Images)record;

        sbSQL.setLength(0);
        sbSQL.append("INSERT INTO ").append(AppDb.TABLE_IMAGES.name);
        sbSQL.append(" ( ").append(AppDb.TABLE_IMAGES.columns).append(" ) ");
        // Fourteen placeholders: thirteen Images fields and then the modified flag, so the count
        // must equal the number of names in TABLE_IMAGES.columns.
        sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setString(1, rec.getActive());
		pstmt.setString(2, rec.getDescription());
		pstmt.setString(3, rec.getFile_content_type());
		pstmt.setString(4, rec.getFile_file_name());
		pstmt.setString(5, rec.getImageable_type());
		pstmt.setString(6, rec.getTitle());
		pstmt.setInt(7, rec.getFile_file_size());
		// The id is bound like any other column, so the caller supplies the key instead of the
		// database assigning it.
		pstmt.setInt(8, rec.getId());
		pstmt.setInt(9, rec.getImageable_id());
		pstmt.setInt(10, rec.getOrd());
		pstmt.setDate(11, rec.getCreated_at());
		pstmt.setDate(12, rec.getFile_updated_at());
		pstmt.setDate(13, rec.getUpdated_at());
		// The flag is stored as an integer: true binds 1 and false binds 0.
		pstmt.setInt(14, (markAsModified ? 1 : 0));

        return executeUpdateSQL();
    }

    public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception{

        Images rec = (Images)record;

        // Binds exactly the positions insertRecord uses so they match the INSERT OR REPLACE text
        // built below; no SQL text is built in this method.
        DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
		pstmt.setString(1, rec.getActive());
		pstmt.setString(2, rec.getDescription());
		pstmt.setString(3, rec.getFile_content_type());
		pstmt.setString(4, rec.getFile_file_name());
		pstmt.setString(5, rec.getImageable_type());
		pstmt.setString(6, rec.getTitle());
		pstmt.setInt(7, rec.getFile_file_size());
		pstmt.setInt(8, rec.getId());
		pstmt.setInt(9, rec.getImageable_id());
		pstmt.setInt(10, rec.getOrd());
		pstmt.setDate(11, rec.getCreated_at());
		pstmt.setDate(12, rec.getFile_updated_at());
		pstmt.setDate(13, rec.getUpdated_at());
		pstmt.setInt(14, (markAsModified ? 1 : 0));

        return executeMassiveInsertOrReplaceSQL();
    }

    public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception{

        Images rec = (Images)record;

        sbSQL.setLength(0);
        sbSQL.append("UPDATE ").append(AppDb.TABLE_IMAGES.name);
        sbSQL.append(" SET ");
		sbSQL.append(" active = ? ");
		sbSQL.append(",description = ? ");
		sbSQL.append(",file_content_type = ? ");
		sbSQL.append(",file_file_name = ? ");
		sbSQL.append(",imageable_type = ? ");
		sbSQL.append(",title = ? ");
		sbSQL.append(",file_file_size = ? ");
		sbSQL.append(",imageable_id = ? ");
		sbSQL.append(",ord = ? ");
		sbSQL.append(",created_at = ? ");
		sbSQL.append(",file_updated_at = ? ");
		sbSQL.append(",updated_at = ? ");
		// id is left out of SET and moved to the WHERE clause, which shifts every later field down
		// by one compared with insertRecord: ord is position 9 here but 10 there, and id ends up
		// at 14.
		sbSQL.append(",modified = ? ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" id = ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
		pstmt.setString(1, rec.getActive());
		pstmt.setString(2, rec.getDescription());
		pstmt.setString(3, rec.getFile_content_type());
		pstmt.setString(4, rec.getFile_file_name());
		pstmt.setString(5, rec.getImageable_type());
		pstmt.setString(6, rec.getTitle());
		pstmt.setInt(7, rec.getFile_file_size());
		pstmt.setInt(8, rec.getImageable_id());
		pstmt.setInt(9, rec.getOrd());
		pstmt.setDate(10, rec.getCreated_at());
		pstmt.setDate(11, rec.getFile_updated_at());
		pstmt.setDate(12, rec.getUpdated_at());
		pstmt.setInt(13, (markAsModified ? 1 : 0));
		pstmt.setInt(14, rec.getId());

        return executeUpdateSQL();
    }

    /**
     * Only the id of the passed record is read; its other fields are ignored.
     */
    public int deleteRecord(ModelInterface record) throws Exception{

        Images rec = (Images)record;

        sbSQL.setLength(0);
        sbSQL.append("DELETE FROM ").append(AppDb.TABLE_IMAGES.name);
        sbSQL.append(" WHERE id= ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setInt(1, rec.getId());

        return executeUpdateSQL();
    }

    /**
     * SQLite's INSERT OR REPLACE removes any row that clashes on a unique key such as id and then
     * inserts, so importing a record again overwrites it. A fresh buffer is used, so sbSQL is left
     * untouched.
     */
    @Override
    protected StringBuffer getSqlStatementForMassiveInsertOrReplace() {

        StringBuffer sbSQLMI = new StringBuffer();
        sbSQLMI.setLength(0);
        sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_IMAGES.name);
        sbSQLMI.append(" (  ").append(AppDb.TABLE_IMAGES.columns).append(" ) ");
        sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");

        return sbSQLMI;
    }

    /**
     * The key is returned as a String, for example id 42 gives "42".
     */
    protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception{
        Images record = (Images) model;
        return String.valueOf(record.getId());
    }

    /**
     * Columns are read by name, so their order in the SELECT does not matter, but the argument
     * order must match the Images constructor.
     */
    protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {
        return new Images(rs.getString("active")
			,rs.getString("description")
			,rs.getString("file_content_type")
			,rs.getString("file_file_name")
			,rs.getString("imageable_type")
			,rs.getString("title")
			,rs.getInt("file_file_size")
			,rs.getInt("id")
			,rs.getInt("imageable_id")
			,rs.getInt("ord")
			,rs.getDate("created_at")
			,rs.getDate("file_updated_at")
			,rs.getDate("updated_at")
			);
    }

}
