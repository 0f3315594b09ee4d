/*
 * Maps rows of the hotspot translations table to HotspotTranslations models. Each row holds six
 * text fields (including locale), a hotspot_id and its own integer id. The methods use the
 * inherited steps: clear sbSQL, build the SQL, bind values by position on the DAOStatement from
 * setPrepareQuery, and call an execute helper. Writes add a modified flag from markAsModified
 * after the ten model fields. Reads are rebuilt by getRecordFromResultSet from named columns. Only
 * getRecord(int) and getRecord() read from the table, so callers choose between one id and the
 * whole table.
 */
package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.HotspotTranslations;

import java.util.Vector;

public class DAOHotspotTranslations extends DAO{

    /**
     * Constructor of DAOHotspotTranslations<br>
     * @param db (AppDb)     The db
     */ 
    DAOHotspotTranslations(AppDb db) {
        // AppDb.TABLE_HOTSPOT_TRANSLATIONS given to the base class supplies the name and columns
        // used by every query below.
        super(db.getSqliteDb(), AppDb.TABLE_HOTSPOT_TRANSLATIONS);
    }

    /**
     * Returns a record filtered by condition on unique pointer key
     * @param id (int)     The record id
     */
    public HotspotTranslations getRecord(int id) throws Exception  {
        
        // sbSQL is shared with every method on this instance, so it is emptied before new text is
        // appended.
        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_HOTSPOT_TRANSLATIONS.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_HOTSPOT_TRANSLATIONS.name);
        // The id is bound by setInt below rather than written into the SQL text.
        sbSQL.append(" WHERE id= ? "); 
        setPrepareQuery(sbSQL.toString())
             .setInt(1, id);    

        // The cast succeeds because getRecordFromResultSet always builds a HotspotTranslations.
        return (HotspotTranslations) executeOneQuerySQL();
    }


    /**
     * Returns all records
     */
    @Override
    public Vector getRecord() throws Exception {
        // With no WHERE clause, translations for all hotspots and locales are read.
        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_HOTSPOT_TRANSLATIONS.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_HOTSPOT_TRANSLATIONS.name);
        setPrepareQuery(sbSQL.toString());
        return executeQuerySQL();
    }


    /**
     * Insert a record into database
     */
    @Override
    public int insertRecord(ModelInterface record, boolean markAsModified) throws Exception {

        // The cast throws ClassCastException if another model type is passed in.
        HotspotTranslations rec = (HotspotTranslations) record;
        sbSQL.setLength(0);
        sbSQL.append("INSERT INTO ").append(AppDb.TABLE_HOTSPOT_TRANSLATIONS.name);
        sbSQL.append(" ( ").append(AppDb.TABLE_HOTSPOT_TRANSLATIONS.columns).append(" ) ");
        // There are 11 placeholders: ten model fields plus the modified flag. Their count must
        // equal the number of names in the columns list.
        sbSQL.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,? ) ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        // Binding is by position, so this order (six strings, two ints, two dates, then the flag)
        // must follow the order of names in the columns list.
        pstmt.setString(1, rec.getDescription());
        pstmt.setString(2, rec.getLink_title());
        pstmt.setString(3, rec.getLink_url());
        pstmt.setString(4, rec.getLocale());
        pstmt.setString(5, rec.getSubtitle());
        pstmt.setString(6, rec.getTitle());
        pstmt.setInt(7, rec.getHotspot_id());
        // The caller's id is stored exactly as given.
        pstmt.setInt(8, rec.getId());
        pstmt.setDate(9, rec.getCreated_at());
        pstmt.setDate(10, rec.getUpdated_at());
        // true is stored as 1 and false as 0.
        pstmt.setInt(11, markAsModified ? 1 : 0); 

        return executeUpdateSQL();
    }

    /**
     * Insert a record into database
     */
    @Override
    public int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception {

        HotspotTranslations rec = (HotspotTranslations) record;
        // This binds onto the inherited INSERT OR REPLACE statement using the same 11 positions as
        // insertRecord.
        DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
        pstmt.setString(1, rec.getDescription());
        pstmt.setString(2, rec.getLink_title());
        pstmt.setString(3, rec.getLink_url());
        pstmt.setString(4, rec.getLocale());
        pstmt.setString(5, rec.getSubtitle());
        pstmt.setString(6, rec.getTitle());
        pstmt.setInt(7, rec.getHotspot_id());
        pstmt.setInt(8, rec.getId());
        pstmt.setDate(9, rec.getCreated_at());
        pstmt.setDate(10, rec.getUpdated_at());
        pstmt.setInt(11, markAsModified ? 1 : 0); 
        
        // Under SQLite's INSERT OR REPLACE, a row that clashes on a unique key is replaced instead
        // of raising an error.
        return executeMassiveInsertOrReplaceSQL();
    }


    /**
     * Update a record into database
     */
    @Override
    public int updateRecord(ModelInterface record, boolean markAsModified) throws Exception {

        HotspotTranslations rec = (HotspotTranslations) record;
        sbSQL.setLength(0);
        sbSQL.append("UPDATE ").append(AppDb.TABLE_HOTSPOT_TRANSLATIONS.name);
        sbSQL.append(" SET ");
        sbSQL.append(" description = ? ");
        sbSQL.append(",link_title = ? ");
        sbSQL.append(",link_url = ? ");
        sbSQL.append(",locale = ? ");
        sbSQL.append(",subtitle = ? ");
        sbSQL.append(",title = ? ");
        // hotspot_id is part of SET, so an update can move a translation to another hotspot; id
        // stays in WHERE and never changes.
        sbSQL.append(",hotspot_id = ? ");
        sbSQL.append(",created_at = ? ");
        sbSQL.append(",updated_at = ? ");
        sbSQL.append(",modified = ? ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" id = ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setString(1, rec.getDescription());
        pstmt.setString(2, rec.getLink_title());
        pstmt.setString(3, rec.getLink_url());
        pstmt.setString(4, rec.getLocale());
        pstmt.setString(5, rec.getSubtitle());
        pstmt.setString(6, rec.getTitle());
        pstmt.setInt(7, rec.getHotspot_id());
        pstmt.setDate(8, rec.getCreated_at());
        pstmt.setDate(9, rec.getUpdated_at());
        pstmt.setInt(10, markAsModified ? 1 : 0); 
        // id is bound last, at position 11, because the WHERE placeholder follows the ten SET
        // placeholders.
        pstmt.setInt(11, rec.getId()); 

        return executeUpdateSQL();
    }

    /**
     * Delete a record filtered by condition on unique pointer key
     */
    @Override
    public int deleteRecord(ModelInterface record) throws Exception {
        HotspotTranslations rec = (HotspotTranslations) record;
        sbSQL.setLength(0);
        sbSQL.append("DELETE FROM ").append(AppDb.TABLE_HOTSPOT_TRANSLATIONS.name);
        // Only the record's id decides which row is deleted.
        sbSQL.append(" WHERE id= ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setInt(1, rec.getId());  

        return executeUpdateSQL();

    }

    /**
     * Method to get the INSERT OR REPLACE statement used for multi insert
     */
    @Override
    protected StringBuffer getSqlStatementForMassiveInsertOrReplace(){
        // A fresh buffer keeps this statement apart from the shared sbSQL buffer.
        StringBuffer sbSQLMI = new StringBuffer();
        sbSQLMI.setLength(0);
        sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_HOTSPOT_TRANSLATIONS.name);
        sbSQLMI.append(" (  ").append(AppDb.TABLE_HOTSPOT_TRANSLATIONS.columns).append(" ) ");
        // The 11 placeholders line up with the 11 bindings in massiveInsertOrReplaceRecord.
        sbSQLMI.append(" VALUES ( ?,?,?,?,?,?,?,?,?,?,? ) ");
        return sbSQLMI;
    }

    /**
     * Method to handle the unique record key
     * @return key
     */
    protected Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception{
        HotspotTranslations record = (HotspotTranslations) model;
        // Returns the id as text; for example, id 7 gives "7".
        return String.valueOf(record.getId());
    }

    /**
     * Get a record object from a query result object
     */
    @Override
    protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception{

        // Columns are read by name, so their order in the columns list does not matter here; the
        // modified column is not read into the model.
        return new HotspotTranslations(rs.getString("description"), rs.getString("link_title"), rs.getString("link_url"), rs.getString("locale"), rs.getString("subtitle"), rs.getString("title"), rs.getInt("hotspot_id"), rs.getInt("id"), rs.getDate("created_at"), rs.getDate("updated_at"));
    }

}
