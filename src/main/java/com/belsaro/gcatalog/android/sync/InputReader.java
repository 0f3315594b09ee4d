/*
 * Applies a batch of sync messages, one JSON string each, to the local catalog database and
 * reports progress to an optional listener. loadData walks the strings in order. A table
 * descriptor sets the current table name and field names. Each record after it is turned into a
 * model object for that table by a per-table method and written through the matching DAO, either
 * as insert-or-replace or as a delete. Commands either wipe the synced tables or record an app
 * update request. The listener gets a start event, throttled progress counts, a delete-all event,
 * and a final event carrying the update request and the names of tables that received records.
 * Database errors on single records are logged and skipped, but a string that fails to parse ends
 * the batch with an exception.
 */
package com.belsaro.gcatalog.android.sync;

import android.content.Context;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.log.Log;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.CatTagGroup;
import com.belsaro.gcatalog.android.model.CatalogTranslations;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.CatalogsDistributionProfiles;
import com.belsaro.gcatalog.android.model.Categories;
import com.belsaro.gcatalog.android.model.CategoriesProducts;
import com.belsaro.gcatalog.android.model.CategoryTranslations;
import com.belsaro.gcatalog.android.model.Companies;
import com.belsaro.gcatalog.android.model.Config;
import com.belsaro.gcatalog.android.model.Contexts;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.DistributionProfilesSyncusers;
import com.belsaro.gcatalog.android.model.HotspotTranslations;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.model.HotspotsProducts;
import com.belsaro.gcatalog.android.model.Images;
import com.belsaro.gcatalog.android.model.Pages;
import com.belsaro.gcatalog.android.model.ProductTranslations;
import com.belsaro.gcatalog.android.model.Products;
import com.belsaro.gcatalog.android.model.Resources;
import com.belsaro.gcatalog.android.model.Tag;
import com.belsaro.gcatalog.android.model.TagGroup;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance keeps its flags across loadData calls. This class never clears the abort flag, the
 * update request or the received-table list, so a second batch on the same instance starts with
 * them as the first batch left them.
 */
class InputReader {

    /**
     * Optional receiver of progress events. Every callback site checks for null first, so with no
     * listener loadData still writes to the database but reports nothing.
     */
    private InputReaderListener irl = null;
    /**
     * Checked before each string in loadData. Once set it stays set, so the current batch stops
     * after the string being handled. Any later loadData call on this instance then skips all
     * strings but still sends its start and end events.
     */
    private boolean isAbort = false;
    private boolean playAlarm = false;

    /**
     * Set together with appDownloadUrl by an UPDATE_APP command and only handed to the listener at
     * the end of loadData.
     */
    private boolean isRequestedToUpdateApp = false;
    /**
     * A second UPDATE_APP command in the same batch overwrites this URL, so the listener sees only
     * the last one.
     */
    private String appDownloadUrl = "";

    /**
     * Names of tables that had at least one record applied, each name once, in order of their
     * first record. Names are stored as received, before insertUpdateRecord lowercases them, so
     * names differing only in case count as different entries.
     */
    private Vector<String> vOfTableReceived = null;

    private Context context;

    public InputReader(Context context, Vector<String> vOfTableReceived) {
        this.context = context;
        // A vector passed in by the caller is kept by reference, not copied, so names added during
        // loadData also appear in the caller's vector. Passing null gets a fresh empty vector
        // instead.
        this.vOfTableReceived = (vOfTableReceived == null) ? new Vector<String>() : vOfTableReceived ;
    }

    /**
     * Starts with an empty received-table list owned by this instance.
     */
    public InputReader(Context context) {
        this(context, null);
    }

    /**
     * Replaces any earlier listener, because only one is held at a time.
     */
    public void setInputReaderListener(InputReaderListener irl)
    {
        this.irl = irl;
    }

    /**
     * After this call, loadData still applies records but sends no callbacks.
     */
    public void removeInputReaderListener()
    {
        this.irl = null;
    }

    /**
     * Only sets a flag and interrupts nothing. It takes effect at the next loop check in loadData,
     * so the string being handled at that moment is finished first.
     */
    public void abort()
    {
        isAbort = true;
    }

    /*
        Each JSON string is one object with a "TYPE" key:
        "CMD" carries a command in "A",
        "T" describes a table: name in "TN", field names in "TF",
        "R" is a record of the last described table: operation code in "RO", values in "V".
    */

    public void loadData(Vector<String> vOfJSONString) throws Exception {

        // The start event goes out before any string is parsed, even when the vector is empty.
        if (irl != null)
            irl.onStartProcessInputData();

        // Parser state carried from one string to the next. The table name and field names come
        // from the last descriptor and are reused by every record until the next descriptor
        // replaces them.
        String tableName = "";
        String[] fieldList = new String[0];
        String[] fieldValue = new String[0];
        // If a record arrives before any descriptor, opCode and fieldValue keep their previous
        // values, but such a record is never applied.
        int opCode = 0;
        int countSONSTring = 0;
        // Counts records applied since the last descriptor. Each descriptor resets it, so progress
        // counts restart for every table.
        int recCount = 0;
        // formatTControl is 0 until a descriptor is read and 1 after it, because each descriptor
        // resets it to 0 and then increments it.
        int formatTControl = 0;
        // formatRControl is 1 only right after a record string. It moves to 999 once that record
        // is applied and to 0 on a new descriptor.
        int formatRControl = 0;

        countSONSTring = vOfJSONString.size();
        // The abort flag is tested before each string. An aborted batch still falls through to the
        // end event, reporting the tables seen so far.
        for (int idxJSONString=0 ; idxJSONString <countSONSTring && !isAbort; idxJSONString++)
        {
            String jSonString = vOfJSONString.get(idxJSONString);

            // A string that is not a JSON object makes this constructor throw JSONException. That
            // exits loadData without the end event, while records already written stay in the
            // database.
            JSONObject jSonData = new JSONObject(jSonString);

            // Check Command
            if (jSonData.getString(SyncClient.JSON_FIELD_TYPE).equals("CMD"))
            {
                String cmd;

                // getString throws JSONException when the action key is missing, which ends the
                // batch the same way a parse error does.
                cmd = jSonData.getString(SyncClient.JSON_FIELD_ACTION);

                // A command matching neither check below is ignored and the loop moves on.
                if (cmd.equals("DELETE_ALL"))
                {
                    // The tables are cleared before the listener is told. The clearing method
                    // swallows its own errors, so onDeleteAllCommand fires even if only some
                    // tables were emptied.
                    prepareDBForSyncAllData();
                    if (irl != null)
                        irl.onDeleteAllCommand();
                }

                // The download URL follows the command name and one separator character
                if (cmd.startsWith("UPDATE_APP"))
                {
                    // Example: for "UPDATE_APP#abc" the first ten characters are "UPDATE_APP" and
                    // the separator sits at index 10, so substring(11) yields "abc".
                    String url = cmd.substring(11);
                    // Only records the request; nothing is downloaded here, and the data strings
                    // after this command are still processed.
                    updateApp(url);
                }

            }

            // The three type checks are separate ifs on the same TYPE value. A descriptor or
            // record string therefore passes through the command check first and simply fails it.
            if (jSonData.getString(SyncClient.JSON_FIELD_TYPE).equals(SyncClient.JSON_TYPE_TABLE))
            {
                // A new descriptor ends the previous table: the name, field list and record count
                // are all replaced.
                tableName = jSonData.getString(SyncClient.JSON_FIELD_TABLENAME);
                recCount = 0;
                formatTControl = 0;
                // Without this reset, a record that arrived before any descriptor would leave
                // formatRControl at 1. The apply check below would then write that stale record
                // into this new table as soon as formatTControl became 1.
                formatRControl = 0;
                // If the array cannot be converted, the field list becomes empty instead of the
                // batch failing.
                fieldList = jsonArrayToStringArray( jSonData.getJSONArray(SyncClient.JSON_FIELD_TABLEFIELDS) );
                // This always leaves the counter at exactly 1, because it was just set to 0.
                formatTControl++;
            }

            // getInt and getJSONArray throw JSONException when their keys are missing, ending the
            // batch like a parse error. This happens only once a descriptor exists, since the
            // reads are guarded.
            if (jSonData.getString(SyncClient.JSON_FIELD_TYPE).equals(SyncClient.JSON_TYPE_RECORD))
            {
                // It is reset and then raised to 1, so each record string, valid or not, triggers
                // exactly one pass of the apply check below.
                formatRControl = 0;
                // Without a prior descriptor the operation code is not read. The log line is the
                // only trace, and the apply check drops the record.
                if (formatTControl == 1)
                    opCode = jSonData.getInt(SyncClient.JSON_FIELD_ROWOPERATION);
                else
                    Log.println("Invalid Table descriptor while read [RO] record.");
                formatRControl++;
                // Values are only converted once a descriptor exists, so an applied record is
                // always paired with the field list of the latest descriptor.
                if (formatTControl == 1)
                    fieldValue = jsonArrayToStringArray( jSonData.getJSONArray(SyncClient.JSON_FIELD_ROWVALUES) );
                else
                    Log.println("Invalid Table descriptor while read [V] record.");
            }


            // True only for a string that was just a record, and only after a descriptor. A CMD
            // string after a record sees formatRControl at 999 and a descriptor sees 0, so neither
            // one re-applies the previous record.
            if ((formatTControl == 1) && (formatRControl == 1))
            {
                // Marks this record as applied. A following CMD string leaves formatRControl
                // alone, so without this mark the same record would be written again.
                formatRControl = 999;
                recCount++;

                // Progress is throttled. Up to 100 records it is reported at multiples of 29, that
                // is 29, 58 and 87; after that at multiples of 99, that is 198, 297 and so on.
                // Record 99 is not reported, because it is not above 100 and 99 % 29 is 12.
                if (irl != null) {
                    if (recCount > 100) {
                        if ((recCount % 99) == 0)
                            irl.onProcessInputRecord(tableName, recCount);
                    } else {
                        if ((recCount % 29) == 0)
                            irl.onProcessInputRecord(tableName, recCount);
                    }
                }

                // The name is added before the write, so a table counts as received even if its
                // DAO call then fails and is only logged.
                if (!vOfTableReceived.contains(tableName))
                    vOfTableReceived.add(tableName);

                // Passes the table name as received; case folding happens inside the dispatcher.
                insertUpdateRecord(tableName, opCode, fieldList, fieldValue);
            }
        }

        // Reached after the last string or after an abort, but not when a JSON error threw out of
        // the loop.
        if (irl != null)
            irl.onEndProcessInputData(playAlarm, isRequestedToUpdateApp, appDownloadUrl, vOfTableReceived);
    }

    /**
     * Converts element by element into a new array of the same length. On any exception the result
     * is an empty array, never a partly filled one, and the error is logged.
     */
    private String[] jsonArrayToStringArray(JSONArray jsonArray)
    {
        String[] ss;

        try {
            int len = jsonArray.length();

            ss = new String[len];

            for (int i = 0; i < len ; i++)
                ss[i] = jsonArray.getString(i);
        }
        catch (Exception E)
        {
            Log.printException(this, E);
            // Replaces any partly filled array, so callers get either all values or none.
            ss = new String[0];
        }
        return ss;
    }

    // Record the request to update the application
    private void updateApp(String url)
    {
        // Only records the request for loadData, which passes both values to
        // onEndProcessInputData.
        this.isRequestedToUpdateApp = true;
        this.appDownloadUrl = url;
    }

    //----------------------------------------

    private int insertOrReplaceHelper(DAO dao, ModelInterface rec)
    {
        // Returns the DAO's result, or 0 when the DAO threw. The exception is logged and swallowed
        // so that one bad record does not stop the rest of the batch.
        int iRet = 0;

        try {
            iRet = dao.massiveInsertOrReplaceRecord(rec, false);
        } catch (Exception EInsert)
        {
            Log.printException(this, EInsert);
        }

        return iRet;
    }

    private int deleteHelper(DAO dao, ModelInterface rec)
    {
        // Follows the same pattern as the insert helper: a failed delete is logged, 0 is returned,
        // and processing moves on to the next string.
        int iRet = 0;

        try {
            iRet = dao.deleteRecord(rec);
        } catch (Exception EInsert)
        {
            Log.printException(this, EInsert);
        }

        return iRet;
    }

    //----------------------------------------

    private void prepareDBForSyncAllData() {

        // One try block covers all tables in a fixed order. If a deleteAll throws, the tables
        // after it stay untouched, the error is only logged, and the caller cannot tell.
        try {

            // Each step sends its "CLEAR" label with a count of 1 before the delete runs, so the
            // listener can show which table is being emptied.
            if (irl != null) irl.onProcessInputRecord("CLEAR attachments", 1);
			  AppDb.getInstance().getDAOFactory().getDAOAttachments().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR catalog_translations", 1);
			  AppDb.getInstance().getDAOFactory().getDAOCatalogTranslations().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR catalogs", 1);
			  AppDb.getInstance().getDAOFactory().getDAOCatalogs().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR categories", 1);
			  AppDb.getInstance().getDAOFactory().getDAOCategories().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR categories_products", 1);
			  AppDb.getInstance().getDAOFactory().getDAOCategoriesProducts().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR category_translations", 1);
			  AppDb.getInstance().getDAOFactory().getDAOCategoryTranslations().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR companies", 1);
			  AppDb.getInstance().getDAOFactory().getDAOCompanies().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR contexts", 1);
			  AppDb.getInstance().getDAOFactory().getDAOContexts().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR hotspot_translations", 1);
			  AppDb.getInstance().getDAOFactory().getDAOHotspotTranslations().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR hotspots", 1);
			  AppDb.getInstance().getDAOFactory().getDAOHotspots().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR hotspots_products", 1);
			  AppDb.getInstance().getDAOFactory().getDAOHotspotsProducts().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR images", 1);
			  AppDb.getInstance().getDAOFactory().getDAOImages().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR pages", 1);
			  AppDb.getInstance().getDAOFactory().getDAOPages().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR products", 1);
			  AppDb.getInstance().getDAOFactory().getDAOProducts().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR product_translations", 1);
			  AppDb.getInstance().getDAOFactory().getDAOProductTranslations().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR resources", 1);
			  AppDb.getInstance().getDAOFactory().getDAOResources().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR distribution_profiles", 1);
              AppDb.getInstance().getDAOFactory().getDAODistributionProfiles().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR catalogs_distribution_profiles", 1);
              AppDb.getInstance().getDAOFactory().getDAOCatalogsDistributionProfiles().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR distribution_profiles_sync_users", 1);
              AppDb.getInstance().getDAOFactory().getDAODistributionProfilesSyncusers().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR cat_taggroups", 1);
              AppDb.getInstance().getDAOFactory().getDAOCatTagGroup().deleteAll();

            if (irl != null) irl.onProcessInputRecord("CLEAR taggroups", 1);
              AppDb.getInstance().getDAOFactory().getDAOTagGroup().deleteAll();

            // The config table, which insertUpdateRecord can write, is not in this list, so its
            // rows survive a DELETE_ALL command.
            if (irl != null) irl.onProcessInputRecord("CLEAR tags", 1);
              AppDb.getInstance().getDAOFactory().getDAOTag().deleteAll();


        } catch (Exception E)
        {
            // The exception stops here, so loadData goes on with the strings that follow the
            // command.
            Log.printException(this, E);
        }
    }

    //----------------------------------------

    private void insertUpdateRecord(String tableName, int opCode, String[] fieldList, String[] fieldValue)
    {
        // The lowercased name is compared with equals against each AppDb table name in turn. A
        // name that matches none of them is skipped without a log, although loadData has already
        // counted it as received.
        tableName = tableName.toLowerCase();
        if ( tableName.equals(AppDb.TABLE_ATTACHMENTS.name) ) {
            insertUpdateRecord_Attachments(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_CATALOG_TRANSLATIONS.name) ) {
            insertUpdateRecord_CatalogTranslations(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_CATALOGS.name) ) {
            insertUpdateRecord_Catalogs(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_CATEGORIES.name) ) {
            insertUpdateRecord_Categories(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_CATEGORIES_PRODUCTS.name) ) {
            insertUpdateRecord_CategoriesProducts(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_CATEGORY_TRANSLATIONS.name) ) {
            insertUpdateRecord_CategoryTranslations(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_COMPANIES.name) ) {
            insertUpdateRecord_Companies(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_CONTEXTS.name) ) {
            insertUpdateRecord_Contexts(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_HOTSPOT_TRANSLATIONS.name) ) {
            insertUpdateRecord_HotspotTranslations(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_HOTSPOTS.name) ) {
            insertUpdateRecord_Hotspots(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_HOTSPOTS_PRODUCTS.name) ) {
            insertUpdateRecord_HotspotsProducts(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_IMAGES.name) ) {
            insertUpdateRecord_Images(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_PAGES.name) ) {
            insertUpdateRecord_Pages(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_PRODUCTS.name) ) {
            insertUpdateRecord_Products(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_PRODUCT_TRANSLATIONS.name) ) {
            insertUpdateRecord_ProductTranslations(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_RESOURCES.name) ) {
            insertUpdateRecord_Resources(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_DISTRIBUTION_PROFILES.name) ) {
            insertUpdateRecord_DistributionProfiles(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_CATALOGS_DISTRIBUTION_PROFILES.name) ) {
            insertUpdateRecord_CatalogsDistributionProfiles(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_DISTRIBUTION_PROFILES_SYNC_USERS.name) ) {
            insertUpdateRecord_DistributionProfilesSyncusers(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_CONFIGTABLE.name) ) {
            insertUpdateRecord_Config(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_CAT_TAGGROUPS.name) ) {
            insertUpdateRecord_CatTagGroup(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_TAGGROUPS.name) ) {
            insertUpdateRecord_TagGroup(opCode, fieldList, fieldValue);
        } else if ( tableName.equals(AppDb.TABLE_TAGS.name) ) {
            insertUpdateRecord_Tag(opCode, fieldList, fieldValue);
        }
    }

    //----------------------------------------


    // Insert or update records helper; operation code SYNC_OPCODE_DELETE deletes the record

    private void insertUpdateRecord_CatalogTranslations(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // The values are grouped by type, strings first, then ints, then dates, and each group is
        // in alphabetical order of field name. Java passes arguments by position, so each call
        // must sit at the matching parameter of the model constructor.
        CatalogTranslations _catalogtranslations =
            new CatalogTranslations(
                fieldsValueUtil.getValueString("description"),
                fieldsValueUtil.getValueString("locale"),
                fieldsValueUtil.getValueString("title"),
                fieldsValueUtil.getValueInt("catalog_id"),
                fieldsValueUtil.getValueInt("id"),
                fieldsValueUtil.getValueDate("created_at"),
                fieldsValueUtil.getValueDate("updated_at") );

        // Any code other than SYNC_OPCODE_DELETE, including 0 or an unknown value, is written as
        // insert-or-replace. The delete case still builds the full object and hands it to
        // deleteRecord.
        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCatalogTranslations(), _catalogtranslations);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCatalogTranslations(), _catalogtranslations);
        }
    }


    private void insertUpdateRecord_Attachments(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // Nineteen values: twelve strings, then four ints, then three dates. Here ord is read as a
        // string.
        Attachments _attachments =
            new Attachments(
                fieldsValueUtil.getValueString("attachable_type"),
                fieldsValueUtil.getValueString("attr1"),
                fieldsValueUtil.getValueString("attr2"),
                fieldsValueUtil.getValueString("attr3"),
                fieldsValueUtil.getValueString("attr4"),
                fieldsValueUtil.getValueString("attr5"),
                fieldsValueUtil.getValueString("description"),
                fieldsValueUtil.getValueString("file_content_type"),
                fieldsValueUtil.getValueString("file_file_name"),
                fieldsValueUtil.getValueString("ord"),
                fieldsValueUtil.getValueString("title"),
                fieldsValueUtil.getValueString("typ"),
                fieldsValueUtil.getValueInt("active"),
                fieldsValueUtil.getValueInt("attachable_id"),
                fieldsValueUtil.getValueInt("file_file_size"),
                fieldsValueUtil.getValueInt("id"),
                fieldsValueUtil.getValueDate("created_at"),
                fieldsValueUtil.getValueDate("file_updated_at"),
                fieldsValueUtil.getValueDate("updated_at") );

        // Both paths use the attachments DAO, so a record for this table touches no other table.
        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOAttachments(), _attachments);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOAttachments(), _attachments);
        }
    }

    private void insertUpdateRecord_Catalogs(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // Twenty-two values: seven strings, nine ints and six dates. For this table active is read
        // as a string.
        Catalogs _catalogs =
            new Catalogs(
                fieldsValueUtil.getValueString("active"),
                fieldsValueUtil.getValueString("asset_content_type"),
                fieldsValueUtil.getValueString("asset_file_name"),
                fieldsValueUtil.getValueString("cover_content_type"),
                fieldsValueUtil.getValueString("cover_file_name"),
                fieldsValueUtil.getValueString("description"),
                fieldsValueUtil.getValueString("name"),
                fieldsValueUtil.getValueInt("asset_file_size"),
                fieldsValueUtil.getValueInt("context_id"),
                fieldsValueUtil.getValueInt("cover_file_size"),
                fieldsValueUtil.getValueInt("id"),
                fieldsValueUtil.getValueInt("image_contet_type"),
                fieldsValueUtil.getValueInt("image_file_name"),
                fieldsValueUtil.getValueInt("image_file_size"),
                fieldsValueUtil.getValueInt("ord"),
                fieldsValueUtil.getValueInt("theme_id"),
                fieldsValueUtil.getValueDate("asset_updated_at"),
                fieldsValueUtil.getValueDate("cover_updated_at"),
                fieldsValueUtil.getValueDate("created_at"),
                fieldsValueUtil.getValueDate("image_updated_at"),
                fieldsValueUtil.getValueDate("published_at"),
                fieldsValueUtil.getValueDate("updated_at") );

        // The whole row is rebuilt from this record's values on every insert-or-replace, so any
        // field the record does not carry is read through FieldsValuesUtil like the rest.
        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCatalogs(), _catalogs);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCatalogs(), _catalogs);
        }
    }

    private void insertUpdateRecord_Categories(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // lft, rgt, depth and parent_id are copied as received. Nothing here checks them against
        // each other or against other rows.
        Categories _categories =
            new Categories(
                fieldsValueUtil.getValueString("name"),
                fieldsValueUtil.getValueInt("context_id"),
                fieldsValueUtil.getValueInt("depth"),
                fieldsValueUtil.getValueInt("id"),
                fieldsValueUtil.getValueInt("lft"),
                fieldsValueUtil.getValueInt("parent_id"),
                fieldsValueUtil.getValueInt("rgt"),
                fieldsValueUtil.getValueDate("created_at"),
                fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCategories(), _categories);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCategories(), _categories);
        }
    }

    private void insertUpdateRecord_CategoriesProducts(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // Only the two ids are read, so the pair is the whole row. The delete path builds the same
        // two-id object.
        CategoriesProducts _categoriesproducts =
            new CategoriesProducts(
                fieldsValueUtil.getValueInt("category_id"),
                fieldsValueUtil.getValueInt("product_id") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCategoriesProducts(), _categoriesproducts);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCategoriesProducts(), _categoriesproducts);
        }
    }

    private void insertUpdateRecord_CategoryTranslations(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // Same shape as the catalog translations: two strings, then the category id and the row's
        // own id, then the two dates.
        CategoryTranslations _categorytranslations =
            new CategoryTranslations(
                fieldsValueUtil.getValueString("locale"),
                fieldsValueUtil.getValueString("name"),
                fieldsValueUtil.getValueInt("category_id"),
                fieldsValueUtil.getValueInt("id"),
                fieldsValueUtil.getValueDate("created_at"),
                fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCategoryTranslations(), _categorytranslations);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCategoryTranslations(), _categorytranslations);
        }
    }

    private void insertUpdateRecord_Companies(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // Thirteen values: eight strings, three ints and two dates, with active read as an int
        // here.
        Companies _companies =
            new Companies(
                fieldsValueUtil.getValueString("address"),
                fieldsValueUtil.getValueString("city"),
                fieldsValueUtil.getValueString("country"),
                fieldsValueUtil.getValueString("email"),
                fieldsValueUtil.getValueString("name"),
                fieldsValueUtil.getValueString("notes"),
                fieldsValueUtil.getValueString("state_province"),
                fieldsValueUtil.getValueString("zipcode"),
                fieldsValueUtil.getValueInt("active"),
                fieldsValueUtil.getValueInt("id"),
                fieldsValueUtil.getValueInt("owner_id"),
                fieldsValueUtil.getValueDate("created_at"),
                fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCompanies(), _companies);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCompanies(), _companies);
        }
    }

    private void insertUpdateRecord_Contexts(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // Seven values: the two strings first, then active, company_id and id as ints, then the
        // dates.
        Contexts _contexts =
            new Contexts(
                fieldsValueUtil.getValueString("description"),
                fieldsValueUtil.getValueString("name"),
                fieldsValueUtil.getValueInt("active"),
                fieldsValueUtil.getValueInt("company_id"),
                fieldsValueUtil.getValueInt("id"),
                fieldsValueUtil.getValueDate("created_at"),
                fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOContexts(), _contexts);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOContexts(), _contexts);
        }
    }

    private void insertUpdateRecord_HotspotTranslations(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // Six strings, then the hotspot id and the row's own id, then the two dates.
        HotspotTranslations _hotspottranslations =
            new HotspotTranslations(
                fieldsValueUtil.getValueString("description"),
                fieldsValueUtil.getValueString("link_title"),
                fieldsValueUtil.getValueString("link_url"),
                fieldsValueUtil.getValueString("locale"),
                fieldsValueUtil.getValueString("subtitle"),
                fieldsValueUtil.getValueString("title"),
                fieldsValueUtil.getValueInt("hotspot_id"),
                fieldsValueUtil.getValueInt("id"),
                fieldsValueUtil.getValueDate("created_at"),
                fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOHotspotTranslations(), _hotspottranslations);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOHotspotTranslations(), _hotspottranslations);
        }
    }

    private void insertUpdateRecord_Hotspots(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // Twenty-two values: twelve strings, eight ints and two dates. The position and size
        // fields px, py, width and height are read as ints.
        Hotspots _hotspots =
            new Hotspots(
                fieldsValueUtil.getValueString("attr1"),
                fieldsValueUtil.getValueString("attr2"),
                fieldsValueUtil.getValueString("attr3"),
                fieldsValueUtil.getValueString("attr4"),
                fieldsValueUtil.getValueString("attr5"),
                fieldsValueUtil.getValueString("descripion"),
                fieldsValueUtil.getValueString("link_title"),
                fieldsValueUtil.getValueString("link_url"),
                fieldsValueUtil.getValueString("notes"),
                fieldsValueUtil.getValueString("subtitle"),
                fieldsValueUtil.getValueString("title"),
                fieldsValueUtil.getValueString("typ"),
                fieldsValueUtil.getValueInt("active"),
                fieldsValueUtil.getValueInt("height"),
                fieldsValueUtil.getValueInt("id"),
                fieldsValueUtil.getValueInt("marker_id"),
                fieldsValueUtil.getValueInt("page_id"),
                fieldsValueUtil.getValueInt("px"),
                fieldsValueUtil.getValueInt("py"),
                fieldsValueUtil.getValueInt("width"),
                fieldsValueUtil.getValueDate("created_at"),
                fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOHotspots(), _hotspots);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOHotspots(), _hotspots);
        }
    }

    private void insertUpdateRecord_HotspotsProducts(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // Like the category link table, the row is only the two ids, for both insert and delete.
        HotspotsProducts _hotspotsproducts =
            new HotspotsProducts(
                fieldsValueUtil.getValueInt("hotspot_id"),
                fieldsValueUtil.getValueInt("product_id") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOHotspotsProducts(), _hotspotsproducts);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOHotspotsProducts(), _hotspotsproducts);
        }
    }

    private void insertUpdateRecord_Images(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // imageable_type and imageable_id are read as a string and an int in their type groups, so
        // they are not adjacent in the argument list.
        Images _images =
            new Images(
                fieldsValueUtil.getValueString("active"),
                fieldsValueUtil.getValueString("description"),
                fieldsValueUtil.getValueString("file_content_type"),
                fieldsValueUtil.getValueString("file_file_name"),
                fieldsValueUtil.getValueString("imageable_type"),
                fieldsValueUtil.getValueString("title"),
                fieldsValueUtil.getValueInt("file_file_size"),
                fieldsValueUtil.getValueInt("id"),
                fieldsValueUtil.getValueInt("imageable_id"),
                fieldsValueUtil.getValueInt("ord"),
                fieldsValueUtil.getValueDate("created_at"),
                fieldsValueUtil.getValueDate("file_updated_at"),
                fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOImages(), _images);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOImages(), _images);
        }
    }

    private void insertUpdateRecord_Pages(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // Twenty values: seven strings, nine ints and four dates, covering both the main image and
        // the detail image fields.
        Pages _pages =
            new Pages(
                fieldsValueUtil.getValueString("image_content_type"),
                fieldsValueUtil.getValueString("image_detail_content_type"),
                fieldsValueUtil.getValueString("image_detail_file_name"),
                fieldsValueUtil.getValueString("image_detail_orientation"),
                fieldsValueUtil.getValueString("image_file_name"),
                fieldsValueUtil.getValueString("image_orientation"),
                fieldsValueUtil.getValueString("notes"),
                fieldsValueUtil.getValueInt("catalog_id"),
                fieldsValueUtil.getValueInt("id"),
                fieldsValueUtil.getValueInt("image_detail_file_size"),
                fieldsValueUtil.getValueInt("image_detail_height"),
                fieldsValueUtil.getValueInt("image_detail_width"),
                fieldsValueUtil.getValueInt("image_file_size"),
                fieldsValueUtil.getValueInt("image_height"),
                fieldsValueUtil.getValueInt("image_width"),
                fieldsValueUtil.getValueInt("number"),
                fieldsValueUtil.getValueDate("created_at"),
                fieldsValueUtil.getValueDate("image_detail_updated_at"),
                fieldsValueUtil.getValueDate("image_updated_at"),
                fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOPages(), _pages);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOPages(), _pages);
        }
    }

    private void insertUpdateRecord_Products(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // price and price_alt are the only values in this class read with getValueDouble. They sit
        // between the ints and the dates in the argument list.
        Products _products =
            new Products(
                fieldsValueUtil.getValueString("active"),
                fieldsValueUtil.getValueString("code"),
                fieldsValueUtil.getValueString("description"),
                fieldsValueUtil.getValueString("description_short"),
                fieldsValueUtil.getValueString("image_content_type"),
                fieldsValueUtil.getValueString("image_file_name"),
                fieldsValueUtil.getValueString("link_title"),
                fieldsValueUtil.getValueString("link_url"),
                fieldsValueUtil.getValueString("name"),
                fieldsValueUtil.getValueInt("context_id"),
                fieldsValueUtil.getValueInt("id"),
                fieldsValueUtil.getValueInt("image_file_size"),
                fieldsValueUtil.getValueDouble("price"),
                fieldsValueUtil.getValueDouble("price_alt"),
                fieldsValueUtil.getValueDate("created_at"),
                fieldsValueUtil.getValueDate("image_updated_at"),
                fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOProducts(), _products);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOProducts(), _products);
        }
    }

    private void insertUpdateRecord_ProductTranslations(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        ProductTranslations _producttranslations =
            new ProductTranslations(
                fieldsValueUtil.getValueString("description"),
                fieldsValueUtil.getValueString("link_title"),
                fieldsValueUtil.getValueString("link_url"),
                fieldsValueUtil.getValueString("locale"),
                fieldsValueUtil.getValueString("subtitle"),
                fieldsValueUtil.getValueString("title"),
                fieldsValueUtil.getValueInt("id"),
                fieldsValueUtil.getValueInt("product_id"),
                fieldsValueUtil.getValueDate("created_at"),
                fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOProductTranslations(), _producttranslations);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOProductTranslations(), _producttranslations);
        }
    }

    private void insertUpdateRecord_Resources(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // All five values, including size and lastmod, are read as strings, and no id field is
        // read for this table.
        Resources _resources =
            new Resources(
                fieldsValueUtil.getValueString("cat"),
                fieldsValueUtil.getValueString("hash"),
                fieldsValueUtil.getValueString("lastmod"),
                fieldsValueUtil.getValueString("size"),
                fieldsValueUtil.getValueString("url") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOResources(), _resources);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOResources(), _resources);
        }
    }

    private void insertUpdateRecord_DistributionProfiles(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // Thirteen values: six strings, five ints and two dates, with include_all_catalogs and
        // is_default read as ints.
        DistributionProfiles _distributionprofiles =
            new DistributionProfiles(
                    fieldsValueUtil.getValueString("data_base_url"),
                    fieldsValueUtil.getValueString("description"),
                    fieldsValueUtil.getValueString("name"),
                    fieldsValueUtil.getValueString("notes"),
                    fieldsValueUtil.getValueString("params"),
                    fieldsValueUtil.getValueString("resources_base_url"),
                    fieldsValueUtil.getValueInt("active"),
                    fieldsValueUtil.getValueInt("company_id"),
                    fieldsValueUtil.getValueInt("id"),
                    fieldsValueUtil.getValueInt("include_all_catalogs"),
                    fieldsValueUtil.getValueInt("is_default"),
                    fieldsValueUtil.getValueDate("created_at"),
                    fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAODistributionProfiles(), _distributionprofiles);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAODistributionProfiles(), _distributionprofiles);
        }
    }

    private void insertUpdateRecord_CatalogsDistributionProfiles(int opCode, String fieldList[], String fieldValue[])
    {
        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // A link row made only of catalog_id and distribution_profile_id, which is used unchanged
        // for delete.
        CatalogsDistributionProfiles _catalogsdistributionprofiles =
                new CatalogsDistributionProfiles(
                    fieldsValueUtil.getValueInt("catalog_id"),
                    fieldsValueUtil.getValueInt("distribution_profile_id") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCatalogsDistributionProfiles(), _catalogsdistributionprofiles);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCatalogsDistributionProfiles(), _catalogsdistributionprofiles);
        }
    }

    private void insertUpdateRecord_DistributionProfilesSyncusers(int opCode, String fieldList[], String fieldValue[])
    {
        // Debug output of the received fields and values

        Log.println("insertUpdateRecord_DistributionProfilesSyncusers " + fieldList + " " + fieldValue  );
        // Runs for every record of this table, writing one log line per field name and one per
        // value before the object is built.
        for ( String s : fieldList){
            Log.println("fieldList: " + s);
        }
        for ( String s : fieldValue){
            Log.println("fieldValue: " + s);
        }

        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // username is the only string. Together with distribution_profile_id it is all this row
        // holds.
        DistributionProfilesSyncusers _distributionprofilessyncusers =
                new DistributionProfilesSyncusers(
                        fieldsValueUtil.getValueString("username"),
                        fieldsValueUtil.getValueInt("distribution_profile_id") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAODistributionProfilesSyncusers(), _distributionprofilessyncusers);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAODistributionProfilesSyncusers(), _distributionprofilessyncusers);
        }

    }

    private void insertUpdateRecord_Config(int opCode, String[] fieldList, String[] fieldValue) {

        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // A plain name and value pair of strings. The delete path builds the same two-value object
        // and hands it to the config DAO.
        Config _config =
                new Config(
                        fieldsValueUtil.getValueString("paramname"),
                        fieldsValueUtil.getValueString("paramvalue") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOConfig(), _config);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOConfig(), _config);
        }

    }

    private void insertUpdateRecord_CatTagGroup(int opCode, String[] fieldList, String[] fieldValue) {

        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // The five tag group ids are read as separate int fields, taggroup1 to taggroup5, and tags
        // is read as a single string.
        CatTagGroup _cattaggroup =
                new CatTagGroup(
                        fieldsValueUtil.getValueString("tags"),
                        fieldsValueUtil.getValueInt("catalog_id"),
                        fieldsValueUtil.getValueInt("id"),
                        fieldsValueUtil.getValueInt("taggroup1"),
                        fieldsValueUtil.getValueInt("taggroup2"),
                        fieldsValueUtil.getValueInt("taggroup3"),
                        fieldsValueUtil.getValueInt("taggroup4"),
                        fieldsValueUtil.getValueInt("taggroup5"),
                        fieldsValueUtil.getValueDate("created_at"),
                        fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOCatTagGroup(), _cattaggroup);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOCatTagGroup(), _cattaggroup);
        }

    }

    private void insertUpdateRecord_TagGroup(int opCode, String[] fieldList, String[] fieldValue) {

        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // Seven values: description and name as strings, company_id, id and ord as ints, then the
        // two dates.
        TagGroup _taggroup =
                new TagGroup(
                        fieldsValueUtil.getValueString("description"),
                        fieldsValueUtil.getValueString("name"),
                        fieldsValueUtil.getValueInt("company_id"),
                        fieldsValueUtil.getValueInt("id"),
                        fieldsValueUtil.getValueInt("ord"),
                        fieldsValueUtil.getValueDate("created_at"),
                        fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOTagGroup(), _taggroup);
        } else {
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOTagGroup(), _taggroup);
        }

    }

    private void insertUpdateRecord_Tag(int opCode, String[] fieldList, String[] fieldValue) {

        // Set up the Field Values Utility to read the value
        FieldsValuesUtil fieldsValueUtil =
                new FieldsValuesUtil(fieldList, fieldValue);

        // Seven values in the usual order: the two strings, then id, ord and taggroup_id as ints,
        // then the two dates.
        Tag _tag =
                new Tag(
                        fieldsValueUtil.getValueString("description"),
                        fieldsValueUtil.getValueString("name"),
                        fieldsValueUtil.getValueInt("id"),
                        fieldsValueUtil.getValueInt("ord"),
                        fieldsValueUtil.getValueInt("taggroup_id"),
                        fieldsValueUtil.getValueDate("created_at"),
                        fieldsValueUtil.getValueDate("updated_at") );

        if (opCode == SyncClient.SYNC_OPCODE_DELETE)
        {
            deleteHelper(AppDb.getInstance().getDAOFactory().getDAOTag(), _tag);
        } else {
            // As in every per-table method here, the helper's return value is not checked, so a
            // failed write only shows up in the log.
            insertOrReplaceHelper(AppDb.getInstance().getDAOFactory().getDAOTag(), _tag);
        }

    }

}
