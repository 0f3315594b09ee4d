/*
 * Keeps one process-wide handle to the app's SQLite database and hands it out, along with a DAO
 * factory made on first use. The first getInstance call builds the instance, whose constructor
 * opens the database through the inner DbOpenHelper. On first open, Android's SQLiteOpenHelper
 * runs onCreate to build all 23 tables. On a database stored at version 1 it runs onUpgrade
 * instead, which adds the three tag tables. The public TABLE_* descriptors give each table a
 * number, its name and its column list for the DAO layer. close shuts the DAOs and then the
 * database, but leaves the singleton in place.
 */
package com.belsaro.gcatalog.android.app;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belsaro.android.lib.db.DAOTableDesc;
import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.dao.ADAOFactory;

/**
 * Instances only come from getInstance because the constructor is private. Any instance that
 * exists holds an open database, since a failed open makes the constructor throw before the
 * instance is stored.
 */
public class AppDb {
	
	/**
	 * Set once by open and never replaced; getSqliteDb returns it as is, and close shuts it.
	 */
	private SQLiteDatabase sqLiteDb = null;
	private DbOpenHelper dbHelper = null;
	/**
	 * Null until the first getDAOFactory call; close only closes DAOs if this has been made.
	 */
	private DAOFactory daoFactory = null;
	
	/**
	 * The singleton. It stays null if construction failed, so the next getInstance call tries
	 * again.
	 */
	private static AppDb me = null;
	
	
	/**
	 * Each descriptor passes a number (1 to 23 in declaration order), the table name, a
	 * comma-separated list of that table's columns as built in DbOpenHelper, and "modified" as the
	 * last argument. Every list ends with modified. The lists do not follow the CREATE column
	 * order: for attachments the CREATE starts with id, while here id is sixteenth. A column added
	 * to a CREATE string does not show up here unless it is also added to the list.
	 */
	public static final DAOTableDesc TABLE_ATTACHMENTS							= new DAOTableDesc(1,"attachments","attachable_type,attr1,attr2,attr3,attr4,attr5,description,file_content_type,file_file_name,ord,title,typ,active,attachable_id,file_file_size,id,created_at,file_updated_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_CATALOG_TRANSLATIONS					= new DAOTableDesc(2,"catalog_translations","description,locale,title,catalog_id,id,created_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_CATALOGS								= new DAOTableDesc(3,"catalogs","active,asset_content_type,asset_file_name,cover_content_type,cover_file_name,description,name,asset_file_size,context_id,cover_file_size,id,image_contet_type,image_file_name,image_file_size,ord,theme_id,asset_updated_at,cover_updated_at,created_at,image_updated_at,published_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_CATEGORIES							= new DAOTableDesc(4,"categories","name,context_id,depth,id,lft,parent_id,rgt,created_at,updated_at,modified","modified");
	/**
	 * Link tables like this one have no id column; their rows are keyed by the pair of ids, as the
	 * composite primary key in the matching CREATE string shows.
	 */
	public static final DAOTableDesc TABLE_CATEGORIES_PRODUCTS					= new DAOTableDesc(5,"categories_products","category_id,product_id,modified","modified");
	public static final DAOTableDesc TABLE_CATEGORY_TRANSLATIONS				= new DAOTableDesc(6,"category_translations","locale,name,category_id,id,created_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_COMPANIES							= new DAOTableDesc(7,"companies","address,city,country,email,name,notes,state_province,zipcode,active,id,owner_id,created_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_CONTEXTS								= new DAOTableDesc(8,"contexts","description,name,active,company_id,id,created_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_HOTSPOT_TRANSLATIONS					= new DAOTableDesc(9,"hotspot_translations","description,link_title,link_url,locale,subtitle,title,hotspot_id,id,created_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_HOTSPOTS								= new DAOTableDesc(10,"hotspots","attr1,attr2,attr3,attr4,attr5,descripion,link_title,link_url,notes,subtitle,title,typ,active,height,id,marker_id,page_id,px,py,width,created_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_HOTSPOTS_PRODUCTS					= new DAOTableDesc(11,"hotspots_products","hotspot_id,product_id,modified","modified");
	public static final DAOTableDesc TABLE_IMAGES								= new DAOTableDesc(12,"images","active,description,file_content_type,file_file_name,imageable_type,title,file_file_size,id,imageable_id,ord,created_at,file_updated_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_PAGES								= new DAOTableDesc(13,"pages","image_content_type,image_detail_content_type,image_detail_file_name,image_detail_orientation,image_file_name,image_orientation,notes,catalog_id,id,image_detail_file_size,image_detail_height,image_detail_width,image_file_size,image_height,image_width,number,created_at,image_detail_updated_at,image_updated_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_PRODUCTS								= new DAOTableDesc(14,"products","active,code,description,description_short,image_content_type,image_file_name,link_title,link_url,name,context_id,id,image_file_size,price,price_alt,created_at,image_updated_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_PRODUCT_TRANSLATIONS					= new DAOTableDesc(15,"product_translations","description,link_title,link_url,locale,subtitle,title,id,product_id,created_at,updated_at,modified","modified");
	/**
	 * resources has no id; its CREATE keys rows by url, and it stores size and lastmod as text.
	 */
	public static final DAOTableDesc TABLE_RESOURCES							= new DAOTableDesc(16,"resources","cat,hash,lastmod,size,url,modified","modified");
	public static final DAOTableDesc TABLE_DISTRIBUTION_PROFILES				= new DAOTableDesc(17,"distribution_profiles","data_base_url,description,name,notes,params,resources_base_url,active,company_id,id,include_all_catalogs,is_default,created_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_CATALOGS_DISTRIBUTION_PROFILES		= new DAOTableDesc(18,"catalogs_distribution_profiles","catalog_id,distribution_profile_id,modified","modified");
	public static final DAOTableDesc TABLE_DISTRIBUTION_PROFILES_SYNC_USERS		= new DAOTableDesc(19,"distribution_profiles_sync_users","username,distribution_profile_id,modified","modified");
	/**
	 * configtable holds name/value pairs keyed by paramname, so a second row with the same name is
	 * rejected by the primary key.
	 */
	public static final DAOTableDesc TABLE_CONFIGTABLE							= new DAOTableDesc(20,"configtable","paramname,paramvalue,modified","modified");
	/**
	 * This and the next two descriptors cover the tables that onUpgrade adds when a version 1
	 * database is opened.
	 */
	public static final DAOTableDesc TABLE_CAT_TAGGROUPS						= new DAOTableDesc(21,"cat_taggroups","tags,catalog_id,id,taggroup1,taggroup2,taggroup3,taggroup4,taggroup5,created_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_TAGGROUPS							= new DAOTableDesc(22,"taggroups","description,name,company_id,id,ord,created_at,updated_at,modified","modified");
	public static final DAOTableDesc TABLE_TAGS									= new DAOTableDesc(23,"tags","description,name,id,ord,taggroup_id,created_at,updated_at,modified","modified");
	
	/**
	 * Any exception from opening the database propagates out to getInstance.
	 */
	private AppDb() throws Exception {
		_init(true);
	}
	
	/**
	 * newInstance only picks the word in the log line; the constructor always passes true.
	 */
	private void _init(boolean newInstance) throws Exception{
		//open connection
		open();
		//Log
		Log.println("AppDb - " + (newInstance?"Created":"Initialized") + " succesfuly.");
	}
	
	
	/**
	 * Creates the instance on the first call. If the constructor throws, the stack trace and a
	 * message are logged, me stays null and null is returned; a later call tries again. close does
	 * not reset me, so a call after close returns the same instance.
	 */
	public static AppDb getInstance() {
		if (me == null){
			try {
				//Create instance and return it
				me = new AppDb();
			} catch (Exception E) {
				E.printStackTrace();
				Log.println("AppDb - getInstance() failed.");
				// me is still null here because the assignment never completed.
				Log.printException(me, E);
			}
		}
		return me;
	}
	
	/**
	 * Builds a helper with App's instance as the Context and asks it for a writable database. That
	 * call runs onCreate or onUpgrade when needed, and it throws if the database cannot be opened,
	 * which aborts construction.
	 */
	private void open() throws Exception {
		DbOpenHelper dbHelper = new DbOpenHelper(App.getInstance());
		sqLiteDb = dbHelper.openDataBase();
		Log.println("DB OPENED");
	}
	
	/**
	 * Closes the DAOs first, so they are shut while the database handle is still open. The factory
	 * itself is kept, and later getDAOFactory calls return it.
	 */
	public void close() throws Exception {
		//close all the DAOs
		if(daoFactory!=null)
			daoFactory.closeAll();
		//close DB
		sqLiteDb.close(); 
		Log.println("DB CLOSED");
	}
	
	/**
	 * Returns the handle opened at construction; after close this is the closed handle, not a new
	 * one.
	 */
	public SQLiteDatabase getSqliteDb() {
		return sqLiteDb;
	}
	
	/**
	 * Makes the factory on the first call and returns that same one on every later call.
	 */
	public DAOFactory getDAOFactory() {
		if (daoFactory == null)
			daoFactory = new DAOFactory();
		return daoFactory;
	}
	
	
	/**
	 * A non-static inner class, so each factory is tied to the AppDb that made it; all of its
	 * behavior comes from ADAOFactory.
	 */
	public class DAOFactory extends ADAOFactory{
	}
	
	
	/**
	 * The file name and version passed to SQLiteOpenHelper decide what opening does: it runs
	 * onCreate when no file exists yet, and onUpgrade when the stored version is below
	 * DATABASE_VERSION.
	 */
	private class DbOpenHelper extends SQLiteOpenHelper {
		private static final String DATABASE_NAME = "gcatalog.db";
	    /**
	     * Raising this makes onUpgrade run on devices with an older stored version. For example, a
	     * version 1 database gets the tag tables when it is opened with version 2.
	     */
	    private static final int DATABASE_VERSION = 2;

	    private static final String CATALOGS_TABLENAME = "catalogs";
	    private static final String CATEGORIES_TABLENAME = "categories";
	    private static final String PRODUCTS_TABLENAME = "products";
	    private static final String PAGES_TABLENAME = "pages";
	    private static final String HOTSPOTS_TABLENAME = "hotspots";
	    private static final String RESOURCES_TABLENAME = "resources";
	    private static final String ATTACHMENTS_TABLENAME = "attachments";
	    private static final String COMPANIES_TABLENAME = "companies";
	    private static final String CONTEXTS_TABLENAME = "contexts";
	    private static final String DISTRIBUTION_PROFILES_TABLENAME = "distribution_profiles";
	    private static final String CATALOGS_DISTRIBUTION_PROFILES_TABLENAME = "catalogs_distribution_profiles";
	    private static final String DISTRIBUTION_PROFILES_SYNC_USERS_TABLENAME = "distribution_profiles_sync_users";

	    private static final String CATALOG_TRANSLATIONS_TABLENAME = "catalog_translations";
	    private static final String CATEGORY_TRANSLATIONS_TABLENAME = "category_translations";
	    private static final String PRODUCT_TRANSLATIONS_TABLENAME = "product_translations";
	    private static final String HOTSPOT_TRANSLATIONS_TABLENAME = "hotspot_translations";

	    private static final String IMAGES_TABLENAME = "images";
	    private static final String CATEGORIES_PRODUCTS_TABLENAME = "categories_products";
	    private static final String HOTSPOTS_PRODUCTS_TABLENAME = "hotspots_products";
	    
	    private static final String CONFIGTABLE_TABLENAME = "configtable";
	    private static final String CAT_TAGGROUPS_TABLENAME = "cat_taggroups";
	    private static final String TAGGROUPS_TABLENAME = "taggroups";
	    private static final String TAGS_TABLENAME = "tags";
	    
	    
	    /**
	     * Every CREATE string gives its table a modified INT DEFAULT 0 column. SQLite does not
	     * enforce VARCHAR lengths. A key declared INT rather than INTEGER is not a rowid alias, so
	     * PRIMARY KEY(id) is a separate unique index, and inserting a second row with the same id
	     * fails.
	     */
	    private static final String ATTACHMENTS_CREATE = 
	    		"CREATE TABLE attachments(" +
	    			"id INT NOT NULL,"+
	    			"file_file_name VARCHAR(255),"+
	    			"file_content_type VARCHAR(255),"+
	    			"file_file_size INT,"+
	    			"file_updated_at DATE,"+
	    			"attachable_id INT,"+
	    			"attachable_type VARCHAR(255),"+
	    			"title VARCHAR(255),"+
	    			"description TEXT,"+
	    			"active SMALLINT,"+
	    			"created_at DATE NOT NULL,"+
	    			"updated_at DATE NOT NULL,"+
	    			"ord TEXT,"+
					"typ VARCHAR(255),"+
					"attr1 VARCHAR(255),"+
					"attr2 VARCHAR(255),"+
					"attr3 VARCHAR(255),"+
					"attr4 VARCHAR(255),"+
					"attr5 VARCHAR(255),"+
					"modified INT DEFAULT 0,"+
		    		"PRIMARY KEY(id)" +
		    	")";
	    /**
	     * Translation tables refer to their parent only through a plain id column such as
	     * catalog_id. No foreign key is declared, so SQLite does not check that the parent row
	     * exists.
	     */
	    private static final String CATALOG_TRANSLATIONS_CREATE = 
	    		"CREATE TABLE catalog_translations(" +
					"description TEXT,"+
			    	"locale VARCHAR(255),"+
			    	"title VARCHAR(255),"+
			    	"catalog_id INT,"+
			    	"id INT NOT NULL,"+
			    	"created_at DATE,"+
			    	"updated_at DATE,"+
					"modified INT DEFAULT 0,"+
			    	"PRIMARY KEY(id)" +
		    	")";
	    /**
	     * active is VARCHAR(10) here and in images and products, while other tables use SMALLINT.
	     * Under SQLite type affinity the former stores text and the latter integers.
	     */
	    private static final String CATALOGS_CREATE = 
	    		"CREATE TABLE catalogs(" +
					"active VARCHAR(10),"+
					"asset_content_type VARCHAR(255),"+
					"asset_file_name TEXT,"+
					"cover_content_type VARCHAR(255),"+
					"cover_file_name VARCHAR(255),"+
					"description TEXT,"+
					"name VARCHAR(255),"+
					"asset_file_size INT,"+
					"context_id INT,"+
					"cover_file_size INT,"+
					"id INT NOT NULL,"+
					"image_contet_type INT,"+
					"image_file_name INT,"+
					"image_file_size INT,"+
					"ord INT,"+
					"theme_id INT,"+
					"asset_updated_at DATE,"+
					"cover_updated_at DATE,"+
					"created_at DATE,"+
					"image_updated_at DATE,"+
					"published_at DATE,"+
					"updated_at DATE,"+
					"modified INT DEFAULT 0,"+
			    	"PRIMARY KEY(id)" +
		    	")";
		private static final String CATEGORIES_CREATE = 
				"CREATE TABLE categories(" +
					"name VARCHAR(255),"+
					"context_id INT,"+
					"depth INT,"+
					"id INT NOT NULL,"+
					"lft INT,"+
					"parent_id INT,"+
					"rgt INT,"+
					"created_at DATE,"+
					"updated_at DATE,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		/**
		 * The composite key lets a category-product pair be stored only once, and both ids must be
		 * non-null.
		 */
		private static final String CATEGORIES_PRODUCTS_CREATE = 
				"CREATE TABLE categories_products(" +
					"category_id INT NOT NULL,"+
					"product_id INT NOT NULL,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(category_id,product_id)" +
				")";
		private static final String CATEGORY_TRANSLATIONS_CREATE = 
				"CREATE TABLE category_translations(" +
					"locale VARCHAR(255),"+
					"name VARCHAR(255),"+
					"category_id INT,"+
					"id INT NOT NULL,"+
					"created_at DATE,"+
					"updated_at DATE,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		/**
		 * created_at and updated_at are NOT NULL here, as in attachments, contexts,
		 * distribution_profiles and the three tag tables, so inserts into those tables must supply
		 * both. The catalog, page, product, image, hotspot and translation tables allow them to be
		 * null.
		 */
		private static final String COMPANIES_CREATE = 
				"CREATE TABLE companies(" +
					"id INT NOT NULL,"+
					"name VARCHAR(255),"+
					"notes TEXT,"+
					"active SMALLINT,"+
					"owner_id INT,"+
					"created_at DATE NOT NULL,"+
					"updated_at DATE NOT NULL,"+
					"email TEXT,"+
					"address TEXT,"+
					"city TEXT,"+
					"zipcode TEXT,"+
					"state_province TEXT,"+
					"country TEXT,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		private static final String CONTEXTS_CREATE = 
				"CREATE TABLE contexts(" +
					"id INT NOT NULL,"+
					"name VARCHAR(255),"+
					"description TEXT,"+
					"company_id INT,"+
					"active SMALLINT,"+
					"created_at DATE NOT NULL,"+
					"updated_at DATE NOT NULL,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		private static final String HOTSPOT_TRANSLATIONS_CREATE = 
				"CREATE TABLE hotspot_translations(" +
					"description TEXT,"+
					"link_title VARCHAR(255),"+
					"link_url VARCHAR(255),"+
					"locale VARCHAR(255),"+
					"subtitle VARCHAR(255),"+
					"title VARCHAR(255),"+
					"hotspot_id INT,"+
					"id INT NOT NULL,"+
					"created_at DATE,"+
					"updated_at DATE,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		private static final String HOTSPOTS_CREATE = 
				"CREATE TABLE hotspots(" +
					"id INT NOT NULL,"+
					"created_at DATE,"+
					"updated_at DATE,"+
					"page_id INT,"+
					"marker_id INT,"+
					"typ TEXT,"+
					"px INT,"+
					"py INT,"+
					"width INT,"+
					"height INT,"+
					"notes TEXT,"+
					"title TEXT,"+
					"subtitle TEXT,"+
					"descripion TEXT,"+
					"link_title TEXT,"+
					"link_url TEXT,"+
					"active SMALLINT,"+
					"attr1 VARCHAR(255),"+
					"attr2 VARCHAR(255),"+
					"attr3 VARCHAR(255),"+
					"attr4 VARCHAR(255),"+
					"attr5 VARCHAR(255),"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		private static final String HOTSPOTS_PRODUCTS_CREATE = 
				"CREATE TABLE hotspots_products(" +
					"hotspot_id INT NOT NULL,"+
					"product_id INT NOT NULL,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(hotspot_id,product_id)" +
				")";
		private static final String IMAGES_CREATE = 
				"CREATE TABLE images(" +
					"active VARCHAR(10),"+
					"description TEXT,"+
					"file_content_type VARCHAR(255),"+
					"file_file_name VARCHAR(255),"+
					"imageable_type VARCHAR(255),"+
					"title VARCHAR(255),"+
					"file_file_size INT,"+
					"id INT NOT NULL,"+
					"imageable_id INT,"+
					"ord INT,"+
					"created_at DATE,"+
					"file_updated_at DATE,"+
					"updated_at DATE,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		private static final String PAGES_CREATE = 
				"CREATE TABLE pages(" +
					"image_content_type VARCHAR(255),"+
					"image_detail_content_type VARCHAR(255),"+
					"image_detail_file_name VARCHAR(255),"+
					"image_detail_orientation VARCHAR(255),"+
					"image_file_name VARCHAR(255),"+
					"image_orientation VARCHAR(255),"+
					"notes TEXT,"+
					"catalog_id INT,"+
					"id INT NOT NULL,"+
					"image_detail_file_size INT,"+
					"image_detail_height INT,"+
					"image_detail_width INT,"+
					"image_file_size INT,"+
					"image_height INT,"+
					"image_width INT,"+
					"number INT,"+
					"created_at DATE,"+
					"image_detail_updated_at DATE,"+
					"image_updated_at DATE,"+
					"updated_at DATE,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		/**
		 * price and price_alt are declared DOUBLE, which SQLite stores with REAL affinity.
		 */
		private static final String PRODUCTS_CREATE = 
				"CREATE TABLE products(" +
					"active VARCHAR(10),"+
					"code TEXT,"+
					"description TEXT,"+
					"description_short VARCHAR(255),"+
					"image_content_type TEXT,"+
					"image_file_name TEXT,"+
					"link_title TEXT,"+
					"link_url TEXT,"+
					"name VARCHAR(255),"+
					"context_id INT,"+
					"id INT NOT NULL,"+
					"image_file_size INT,"+
					"price DOUBLE,"+
					"price_alt DOUBLE,"+
					"created_at DATE,"+
					"image_updated_at DATE,"+
					"updated_at DATE,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		private static final String PRODUCT_TRANSLATIONS_CREATE = 
				"CREATE TABLE product_translations(" +
					"description TEXT,"+
					"link_title VARCHAR(255),"+
					"link_url VARCHAR(255),"+
					"locale VARCHAR(255),"+
					"subtitle VARCHAR(255),"+
					"title VARCHAR(255),"+
					"id INT NOT NULL,"+
					"product_id INT,"+
					"created_at DATE,"+
					"updated_at DATE,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		/**
		 * Keyed by url, the only NOT NULL column; hash, lastmod and size are kept as text.
		 */
		private static final String RESOURCES_CREATE = 
				"CREATE TABLE resources(" +
					"cat VARCHAR(20),"+
					"hash VARCHAR(80),"+
					"lastmod VARCHAR(80),"+
					"size VARCHAR(20),"+
					"url VARCHAR(255) NOT NULL,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(url)" +
				")";
		
		private static final String DISTRIBUTION_PROFILES_CREATE = 
				"CREATE TABLE distribution_profiles(" +
					"id INT NOT NULL,"+
					"company_id INT,"+
					"name VARCHAR(255),"+
					"description VARCHAR(255),"+
					"notes TEXT,"+
					"is_default SMALLINT,"+
					"active SMALLINT,"+
					"include_all_catalogs SMALLINT,"+
					"resources_base_url VARCHAR(255),"+
					"data_base_url VARCHAR(255),"+
					"created_at DATE NOT NULL,"+
					"updated_at DATE NOT NULL,"+
					"params TEXT,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		private static final String CATALOGS_DISTRIBUTION_PROFILES_CREATE = 
				"CREATE TABLE catalogs_distribution_profiles(" +
					"catalog_id INT NOT NULL,"+
					"distribution_profile_id INT NOT NULL,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(catalog_id,distribution_profile_id)" +
				")";
		/**
		 * Keyed by profile id and username together, so one user can appear under several profiles
		 * but only once per profile.
		 */
		private static final String DISTRIBUTION_PROFILES_SYNC_USERS_CREATE = 
				"CREATE TABLE distribution_profiles_sync_users(" +
					"distribution_profile_id INT NOT NULL,"+
					"username VARCHAR(30) NOT NULL,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(distribution_profile_id,username)" +
				")";
		
		/**
		 * paramname is the key and must be present; paramvalue may be null.
		 */
		private static final String CONFIGTABLE_CREATE = 
				"CREATE TABLE configtable(" +
					"paramname VARCHAR(50) NOT NULL," +
					"paramvalue VARCHAR(255)," +
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(paramname)" +
				")";
		/**
		 * Holds up to five tag group ids per row in taggroup1 to taggroup5, plus a tags text
		 * column; all of these are nullable.
		 */
		private static final String CAT_TAGGROUPS_CREATE = 
				"CREATE TABLE cat_taggroups(" +
					"id INT NOT NULL," +
					"catalog_id INT," +
					"taggroup1 INT," +
					"taggroup2 INT," +
					"taggroup3 INT," +
					"taggroup4 INT," +
					"taggroup5 INT," +
					"created_at DATE NOT NULL,"+
					"updated_at DATE NOT NULL,"+
					"tags TEXT,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		private static final String TAGGROUPS_CREATE = 
				"CREATE TABLE taggroups(" +
					"id INT NOT NULL," +
					"name VARCHAR(255)," +
					"description VARCHAR(255)," +
					"company_id INT NOT NULL," +
					"ord INT," +
					"created_at DATE NOT NULL,"+
					"updated_at DATE NOT NULL,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		/**
		 * Unlike taggroups, ord is NOT NULL here, so each insert into tags must give it along with
		 * taggroup_id.
		 */
		private static final String TAGS_CREATE = 
				"CREATE TABLE tags(" +
					"id INT NOT NULL," +
					"name VARCHAR(255)," +
					"description VARCHAR(255)," +
					"taggroup_id INT NOT NULL," +
					"ord INT NOT NULL," +
					"created_at DATE NOT NULL,"+
					"updated_at DATE NOT NULL,"+
					"modified INT DEFAULT 0,"+
					"PRIMARY KEY(id)" +
				")";
		
		
		/**
		 * Passing null as the cursor factory makes queries use the default cursors.
		 */
		DbOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
		
		/**
		 * getWritableDatabase opens or creates the file, runs onCreate or onUpgrade inside a
		 * transaction when needed, and then calls onOpen. It throws if the database cannot be
		 * opened for writing.
		 */
		public SQLiteDatabase openDataBase() throws SQLException {
	        return this.getWritableDatabase();
	    }
		
        /**
         * Runs only when no database file exists. It logs every statement first, then executes
         * them in the same order; no foreign keys are declared, so the order of creation does not
         * matter. SQLiteOpenHelper wraps this call in a transaction, so an exception from any
         * execSQL leaves no tables and no stored version, and the next open runs onCreate again.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        	Log.println("creating db...");
        	Log.println(ATTACHMENTS_CREATE);
        	Log.println(CATALOG_TRANSLATIONS_CREATE);
        	Log.println(CATALOGS_CREATE);
        	Log.println(CATEGORIES_CREATE);
        	Log.println(CATEGORIES_PRODUCTS_CREATE);
        	Log.println(CATEGORY_TRANSLATIONS_CREATE);
        	Log.println(COMPANIES_CREATE);
        	Log.println(CONTEXTS_CREATE);
        	Log.println(HOTSPOT_TRANSLATIONS_CREATE);
        	Log.println(HOTSPOTS_CREATE);
        	Log.println(HOTSPOTS_PRODUCTS_CREATE);
        	Log.println(IMAGES_CREATE);
        	Log.println(PAGES_CREATE);
        	Log.println(PRODUCTS_CREATE);
        	Log.println(PRODUCT_TRANSLATIONS_CREATE);
        	Log.println(RESOURCES_CREATE);
        	Log.println(DISTRIBUTION_PROFILES_CREATE);
        	Log.println(CATALOGS_DISTRIBUTION_PROFILES_CREATE);
        	Log.println(DISTRIBUTION_PROFILES_SYNC_USERS_CREATE);
        	Log.println(CONFIGTABLE_CREATE);
        	Log.println(CAT_TAGGROUPS_CREATE);
        	Log.println(TAGGROUPS_CREATE);
        	Log.println(TAGS_CREATE);
        	
        			
        	db.execSQL(ATTACHMENTS_CREATE);
        	db.execSQL(CATALOG_TRANSLATIONS_CREATE);
        	db.execSQL(CATALOGS_CREATE);
        	db.execSQL(CATEGORIES_CREATE);
        	db.execSQL(CATEGORIES_PRODUCTS_CREATE);
        	db.execSQL(CATEGORY_TRANSLATIONS_CREATE);
        	db.execSQL(COMPANIES_CREATE);
        	db.execSQL(CONTEXTS_CREATE);
        	db.execSQL(HOTSPOT_TRANSLATIONS_CREATE);
        	db.execSQL(HOTSPOTS_CREATE);
        	db.execSQL(HOTSPOTS_PRODUCTS_CREATE);
        	db.execSQL(IMAGES_CREATE);
        	db.execSQL(PAGES_CREATE);
        	db.execSQL(PRODUCTS_CREATE);
        	db.execSQL(PRODUCT_TRANSLATIONS_CREATE);
        	db.execSQL(RESOURCES_CREATE);
        	db.execSQL(DISTRIBUTION_PROFILES_CREATE);
        	db.execSQL(CATALOGS_DISTRIBUTION_PROFILES_CREATE);
        	db.execSQL(DISTRIBUTION_PROFILES_SYNC_USERS_CREATE);
        	db.execSQL(CONFIGTABLE_CREATE);
        	db.execSQL(CAT_TAGGROUPS_CREATE);
        	db.execSQL(TAGGROUPS_CREATE);
        	db.execSQL(TAGS_CREATE);
        	
        	Log.println("Db created");
        }
        
        /**
         * Called when the stored version is below DATABASE_VERSION. For example, oldVersion 1 and
         * newVersion 2 creates cat_taggroups, taggroups and tags. A fresh install never reaches
         * here, because onCreate already builds those three tables at version 2.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	Log.println("Db updated from : "+oldVersion+" to: "+newVersion);
        	
        	// version 2 adds the tag tables
        	if(newVersion>1) {
        		Log.println(CAT_TAGGROUPS_CREATE);
        		Log.println(TAGGROUPS_CREATE);
        		Log.println(TAGS_CREATE);
        		
        		db.execSQL(CAT_TAGGROUPS_CREATE);
        		db.execSQL(TAGGROUPS_CREATE);
        		db.execSQL(TAGS_CREATE);
        	}

        }

        /**
         * Nothing extra happens on open; by the time this runs, any create or upgrade has already
         * finished.
         */
        @Override
        public void onOpen(SQLiteDatabase db) {
        }
	}
	
	
}
