/*
 * Holds constants shared across the app: log tag, activity keys, on-device folder and file names
 * for catalog, company, product and attachment resources, catalog type codes, network defaults and
 * bitmap size limits. App uses the log tag, resource root, package name and sender id, while
 * AppParams takes the base URL, the server paths, the timeouts and the wishlist maximum as
 * defaults.
 */
package com.belsaro.gcatalog.android.app;

import android.os.Environment;

public class AppGlobalConstant {
	
    // LOG
    public static final String LOG_TAG = "GCATALOG";

    // ACTIVITIES
    public static final String KEY_REFRESH_DATA = "refreshData";
    public static final String KEY_CATALOG_TYPE = "type";

    // LOCAL INTRO PATH IN ASSETS
    public static final String INTRO_ASSETS_FOLDER = "viva_intro";

    // LOCAL CACHE FOLDER
    public static final String LOCAL_CACHE_ROOT_FOLDER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/gcatalogcache";


    // LOCAL RESOURCE FOLDER
    public static final String LOCAL_RESOURCE_ROOT_FOLDER = "/data/data/" + AppGlobalConstant.APP_PACKAGE_NAME + "/resources";

    /**
     * Subfolder names under the resource root; AppCatalog builds its catalog path from
     * CATALOG_FOLDER and the catalog id.
     */
    public static final String CATALOG_FOLDER = "catalogs";
    public static final String COMPANY_FOLDER = "companies";
    public static final String PRODUCT_FOLDER = "contexts";
    public static final String ATTACHMENTS_FOLDER = "attachments";

    // CATALOG RESOURCES
    public static final String CATALOG_COVER_FILE_NAME = "cover_default.jpg";
    /**
     * Page images and their thumbnails share one prefix and differ only by suffix; product images
     * and previews do the same.
     */
    public static final String CATALOG_PAGE_FILE_NAME_PREFIX = "page_";
    public static final String CATALOG_PAGE_FILE_NAME_SUFFIX = "_default.jpg";
    public static final String CATALOG_PAGE_THUMB_FILE_NAME_PREFIX = "page_";
    public static final String CATALOG_PAGE_THUMB_FILE_NAME_SUFFIX = "_thumb.jpg";
    public static final String COMPANY_LOGO_FILE_NAME = "logo.png";
    public static final String PRODUCT_FILE_NAME_PREFIX = "product_";
    public static final String PRODUCT_FILE_NAME_SUFFIX = "_original.jpg";
    public static final String PRODUCT_PREVIEW_FILE_NAME_PREFIX = "product_";
    public static final String PRODUCT_PREVIEW_FILE_NAME_SUFFIX = "_preview.jpg";
    public static final String ATTACHMENT_FILENAME = "attachment.pdf";

    public static final String ATTACHMENTS_IMAGE_TRANSICTION_FILE_NAME_SUFFIX = "default_processed";


    /**
     * Catalog type codes, 0 to 2.
     */
    public static final int CATALOG_TYPE_STANDARD = 0;
    public static final int CATALOG_TYPE_CATALOGS = 1;
    public static final int CATALOG_TYPE_VIDEO = 2;

    // GCM
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    // WISHLIST
    public static final int DEF_WISHLIST_MAX_VALUE = 50;

    // SERVER NETWORK PARAMS
    public static final String DEF_BASE_URL = "http://catalog-master.example";
    public static final String SYNC_SERVER_DATA_URI = ":8080/syncserver";
    /**
     * Appended by getServerResourcesUrl to the same base, without any port.
     */
    public static final String SYNC_SERVER_RESOURCES_URI = "/files";
    public static final String SYNC_SERVER_WISHLIST_URI = "/public/wishlistnew/";
    /**
     * Both timeouts are 30 seconds; AppParams stores them at start-up when unset and returns them
     * when a stored value does not parse as a number.
     */
    public static final int DEF_SERVER_CONNECTION_TIMEOUT_MS = 30000;
    public static final int DEF_SERVER_READ_TIMEOUT_MS = 30000;

    // APP CONSTANTS
    public static final String INTENT_FILTER_GCM = "GCM";
    public static final String TAG_GLOBAL_VIDEO = "GLOBAL_VIDEO";
    /**
     * Also forms the private data path of LOCAL_RESOURCE_ROOT_FOLDER and is the package whose
     * version name App reads.
     */
    public static final String APP_PACKAGE_NAME = "com.belsaro.gcatalog.android.viva";
    public static final boolean SHOW_COMPANY_TITLE_IN_ACTIVITY = true;

    // BITMAP FACTORY - MAX IMAGE SIZE
    public static final int MAX_BITMAP_WIDTH = 2048;
    public static final int MAX_BITMAP_HEIGHT = 2048;


    /**
     * Private so the class serves only as a holder of constants.
     */
    private AppGlobalConstant() {

    }

}
