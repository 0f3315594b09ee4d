/*
 * Singleton store of named string settings kept in the Config table of the app database, with an
 * in-memory Hashtable in front of it. Reads go through getStringValue, which fills the cache from
 * the database on the first use of a key, and typed getters parse that string and fall back to a
 * default; writes through setValue update the cache and then insert or update the database row.
 * Per-profile settings are stored under keys prefixed with the profile id, and notified catalog
 * ids are kept as one pipe-separated string. reload empties the cache so later reads hit the
 * database again.
 */
package com.belsaro.gcatalog.android.app;

import com.belsaro.android.lib.log.Log;
import com.belsaro.android.lib.util.NumberUtil;
import com.belsaro.gcatalog.android.model.Config;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class AppParams {

	/**
	 * These are the key names stored in the database; renaming one leaves rows saved under the old
	 * name unread.
	 */
	private static final String KEY_SERVER_DATA_URL = "serverurl";
	private static final String KEY_SERVER_USER = "serveruser";
	private static final String KEY_SERVER_PWD = "serverpwd";
	private static final String KEY_SERVER_CONNECTION_TIMEOUT_MS = "serverconnectiontimeoutms";
	private static final String KEY_SERVER_READ_TIMEOUT_MS = "serverreadtimeoutms";
	private static final String KEY_SERVER_LAST_LOGGED_USER = "serverlluser";
	
	private static final String KEY_NOTIFIED_CATALOGS_ID = "notifiedcatalogsid";
	private static final String KEY_LAST_COMPANY_ID = "lastcompanyid";
	private static final String KEY_SYNC_UUID = "syncuuid";
	private static final String KEY_SYNC_LAST_DONE = "synclastdone";
	private static final String KEY_SYNC_LAST_DONE_MS = "synclastdonems";
	
	private static final String KEY_CM_REGISTER_ID = "cmregisterid";
	private static final String KEY_CM_REGISTERED_TO_CATALOG_SERVER = "cmregistertocatalogserver";

	private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_WISHLIST = "enablewishlist"; 
	private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_SOCIAL_SHARE = "enablesocialshare";
	private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_MAIL_SHARE = "enableemailshare";
	private static final String KEY_DISTRIBUTION_PROFILE_PRICE_SPECS = "pricespecs";
	private static final String KEY_DISTRIBUTION_PROFILE_PRODUCT_LIST_SORT_FIELD = "productlistsortfiled";
	private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_CODE = "enableviewcode";
	private static final String KEY_DISTRIBUTION_PROFILE_MAX_WISHLIST = "maxwishlist";
	private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_ORDINI = "enableviewordini";
	private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_PRICES = "enableviewprices";
	private static final String KEY_DISTRIBUTION_PROFILE_DEFAULT_EMAIL_WISHLIST = "emailwishlist";
	private static final String KEY_DISTRIBUTION_PROFILE_SUBJECT_EMAIL_WISHLIST = "objectwishlist";
	private static final String KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_CATALOG_NAME = "enableviewcatalogname";
	
	private static final String KEY_GENERAL_NOTIFY = "generalnotify";

	private static final String KEY_ACTIVATION_SERVER_URL = "activationserverurl";

	private static AppParams me = null; 

	// Hashtable dati
	private Hashtable<String, String> hsValues = null;


	private AppParams() {
		_init(true);
	}


	public static AppParams getInstance() {
		if (me == null) {
			me = new AppParams();
		}
		return me;
	}


	/**
	 * Only builds an empty cache; the create flag changes nothing but the log text.
	 */
	private void _init(boolean create) {

		// Creo l'hashtable
		hsValues = new Hashtable<String, String>();

		Log.println("AppParams - " + (create ? "Created" : "Initialized") +" succesfuly.");

	}


	private String getDbValue(String key) {

		String sRet = "";

		try {
			// A missing row, a null value or any error all yield the empty string, so callers
			// cannot tell them apart.
			Config config = AppDb.getInstance().getDAOFactory().getDAOConfig().getRecord(key); 
			if (config != null) {
				sRet = config.getParamvalue();
			}
		}
		catch (Exception E) { Log.printException("getValue", E); }

		if (sRet == null) sRet = ""; 

		return sRet;
	}



	private void setDbValue(String key, String value) {

		Config config = new Config(key, value);

		try {
			// Insert is tried first; when it throws, the row is updated instead, and a failing
			// update is only logged.
			AppDb.getInstance().getDAOFactory().getDAOConfig().insertRecord(config, true);
		}
		catch (Exception e) {

			try {
				AppDb.getInstance().getDAOFactory().getDAOConfig().updateRecord(config, true);
			}
			catch (Exception EUpd) { Log.printException(this, EUpd); }

		}

	}


	private String getStringValue(String key, String def) {

		String sRet = def;

		String sValue = null;

		// Controllo se presente nell'hashtable
		if (hsValues.containsKey(key)) {
			// Cached values are reused until reload, so a row changed directly in the database is
			// not seen before then.
			sValue = hsValues.get(key);
		}
		else {
			// Leggo dal DB
			sValue = getDbValue(key);
			// The empty string from a missing row is cached too, so keys without a row are not
			// read from the database again.
			hsValues.put(key, sValue);
		}

		// Empty means use def; trimming happens after this check, so a value of only spaces comes
		// back as an empty string rather than def.
		if (sValue != null && !sValue.equals("")) {

			sRet = sValue.trim();

		}

		return sRet;

	}


	private int getIntValue(String key, int def) {

		int iRet = def;

		// Using "err" as the default makes parsing fail when the key is empty, so def is kept; a
		// stored " 42 " is trimmed to 42, while "abc" gives def.
		try { iRet = Integer.parseInt(getStringValue(key, "err")); } catch (Exception e) { ; }   

		return iRet;

	}


	private long getLongValue(String key, long def) {

		long lRet = def;

		// Same rule as getIntValue, for long values.
		try { lRet = Long.parseLong(getStringValue(key, "err")); } catch (Exception e) { ; }   

		return lRet;

	}


	private boolean getBooleanValue(String key, boolean def) {

		boolean bRet = def;

		try {

			String sBool = getStringValue(key, "");

			if (sBool.length() > 0) {

				// "true" in any case or a number above zero gives true, so "TRUE" and "1" are true
				// and "0" is false; an empty value keeps def.
				if ((sBool.equalsIgnoreCase("true")) || (NumberUtil.convertStringToInteger(sBool, 0) > 0)) {
					bRet = true;
				}
				else {
					bRet = false;
				}

			}

		}
		catch (Exception E) { 
			Log.printException(this, E);
		}

		Log.println("Get boolean value of " + key + ": " + bRet);

		return bRet;

	}




	public void reload() {

		// Only the cache is cleared; every value stays in the database.
		hsValues.clear();

	}



	public void setValue(String key, String value) {

		// Null keys or values are ignored, since the Hashtable cannot hold null.
		if (!(key == null || value == null)) {

			// The cache is updated before the database, so if both database writes fail the new
			// value is still returned until reload.
			hsValues.put(key, value);
			setDbValue(key, value);

			// The password value is masked in the log.
			Log.println("Set value of " + key + ": " + (KEY_SERVER_PWD.equals(key) ? "***" : value));

		}

	}

	
	/**
	 * Reads the database directly instead of the cache, so a value already stored is never
	 * overwritten; only the server URL, the two timeouts and the wishlist maximum get defaults.
	 */
	public void setDefaultValuesIfAreBlanck() {
		// imposta i valori di default dei parametri non ancora salvati
		
		if (getDbValue(KEY_SERVER_DATA_URL).equals(""))
			setValue(KEY_SERVER_DATA_URL, AppGlobalConstant.DEF_BASE_URL);
		
		if (getDbValue(KEY_SERVER_CONNECTION_TIMEOUT_MS).equals(""))
			setValue(KEY_SERVER_CONNECTION_TIMEOUT_MS, String.valueOf(AppGlobalConstant.DEF_SERVER_CONNECTION_TIMEOUT_MS));
		
		if (getDbValue(KEY_SERVER_READ_TIMEOUT_MS).equals(""))
			setValue(KEY_SERVER_READ_TIMEOUT_MS, String.valueOf(AppGlobalConstant.DEF_SERVER_READ_TIMEOUT_MS));
		
		if (getDbValue(KEY_DISTRIBUTION_PROFILE_MAX_WISHLIST).equals(""))
			setValue(KEY_DISTRIBUTION_PROFILE_MAX_WISHLIST, String.valueOf(AppGlobalConstant.DEF_WISHLIST_MAX_VALUE));
	}
	
	
	public void setServerUrl(String url) {
		setValue(KEY_SERVER_DATA_URL, url);
	}

	
	public String getServerUrl() {
		String url = getStringValue(KEY_SERVER_DATA_URL, "");
		return url;
	}

	
	/**
	 * Base URL and suffix are joined with no separator; an unset URL gives just the suffix.
	 */
	public String getServerDataUrl() {
		String url = getStringValue(KEY_SERVER_DATA_URL, "");
		return url + AppGlobalConstant.SYNC_SERVER_DATA_URI;
	}
	

	public String getServerResourcesUrl() {
		String url = getStringValue(KEY_SERVER_DATA_URL, "");
		return url + AppGlobalConstant.SYNC_SERVER_RESOURCES_URI;
	}

	

	public String getServerUser() {
		String user = getStringValue(KEY_SERVER_USER, "");
		return user;
	}


	public void setServerUser(String user) {
		setValue(KEY_SERVER_USER, user);
	}



	public String getServerPassword() {
		String password = getStringValue(KEY_SERVER_PWD, "");
		return password;
	}


	public void setServerPassword(String pwd) {
		setValue(KEY_SERVER_PWD, pwd);
	}
	

	
	public int getServerConnectionTimeoutMs() {
		int timeoutMs = getIntValue(KEY_SERVER_CONNECTION_TIMEOUT_MS, AppGlobalConstant.DEF_SERVER_CONNECTION_TIMEOUT_MS);
		return timeoutMs;
	}


	public void setServerConnectionTimeoutMs(int timeoutms) {
		setValue(KEY_SERVER_CONNECTION_TIMEOUT_MS, String.valueOf(timeoutms));
	}

	
	public int getServerReadTimeoutMs() {
		int timeoutMs = getIntValue(KEY_SERVER_READ_TIMEOUT_MS, AppGlobalConstant.DEF_SERVER_READ_TIMEOUT_MS);
		return timeoutMs;
	}


	public void setServerReadTimeoutMs(int timeoutms) {
		setValue(KEY_SERVER_READ_TIMEOUT_MS, String.valueOf(timeoutms));
	}

	
	public void setLastCompanyId(int companyId) {
		setValue(KEY_LAST_COMPANY_ID, String.valueOf(companyId));
	}


	/**
	 * -1 is returned when no company id is stored or it does not parse.
	 */
	public int getLastCompanyId() {
		return getIntValue(KEY_LAST_COMPANY_ID, -1);
	}
	
	
	public String getSyncUuid() {
		String uuid = getStringValue(KEY_SYNC_UUID, "");
		return uuid;
	}


	public void setSyncUuid(String uuid) {
		setValue(KEY_SYNC_UUID, uuid);
	}


	public int getSyncLastConnect() {
		int lastConnect = getIntValue(KEY_SYNC_LAST_DONE, 0);
		return lastConnect;
	}


	public void setSyncLastConnect(int lastConnect) {
		setValue(KEY_SYNC_LAST_DONE, String.valueOf(lastConnect));
	}


	/**
	 * Profile keys look like "7|enablewishlist" for profile 7, as built by
	 * normalizeParamKeyProfile.
	 */
	public boolean isProfileEnableWishlist(int profileId) {
		return getBooleanValue(normalizeParamKeyProfile(profileId, KEY_DISTRIBUTION_PROFILE_ENABLE_WISHLIST), true);
	}

	
	public boolean isProfileEnableSocialShare(int profileId) {
		return getBooleanValue(normalizeParamKeyProfile(profileId, KEY_DISTRIBUTION_PROFILE_ENABLE_SOCIAL_SHARE), true);
	}
	
	
	public boolean isProfileEnableEmailShare(int profileId) {
		return getBooleanValue(normalizeParamKeyProfile(profileId, KEY_DISTRIBUTION_PROFILE_ENABLE_MAIL_SHARE), true);
	}
	
	
	public String getProfilePriceSpecs(int profileId) {
		return getStringValue(normalizeParamKeyProfile(profileId, KEY_DISTRIBUTION_PROFILE_PRICE_SPECS), "");
	}
	
	
	public String getProfileProductListSortField(int profileId) {
		return getStringValue(normalizeParamKeyProfile(profileId, KEY_DISTRIBUTION_PROFILE_PRODUCT_LIST_SORT_FIELD), "");
	}
	
	
	public boolean isProfileEnableViewCode(int profileId) {
		return getBooleanValue(normalizeParamKeyProfile(profileId, KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_CODE), true);
	}
	
	
	public int getProfileMaxWishlistValue(int profileId) {
		return getIntValue(normalizeParamKeyProfile(profileId, KEY_DISTRIBUTION_PROFILE_MAX_WISHLIST), AppGlobalConstant.DEF_WISHLIST_MAX_VALUE);
	}
	
	
	/**
	 * Unlike the other profile flags, this one and isProfileEnableViewCatalogName default to
	 * false.
	 */
	public boolean isProfileEnableViewOrdini(int profileId) {
		return getBooleanValue(normalizeParamKeyProfile(profileId, KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_ORDINI), false);
	}
	
	
	public boolean isProfileEnableViewPrices(int profileId) {
		return getBooleanValue(normalizeParamKeyProfile(profileId, KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_PRICES), true);
	}

	
	public String getProfileWishlistEmailAddress(int profileId) {
		return getStringValue(normalizeParamKeyProfile(profileId, KEY_DISTRIBUTION_PROFILE_DEFAULT_EMAIL_WISHLIST), "");
	}
	

	public String getProfileWishlistEmailSubject(int profileId) {
		return getStringValue(normalizeParamKeyProfile(profileId, KEY_DISTRIBUTION_PROFILE_SUBJECT_EMAIL_WISHLIST), "");
	}
	
	
	public boolean isProfileEnableViewCatalogName(int profileId) {
		return getBooleanValue(normalizeParamKeyProfile(profileId, KEY_DISTRIBUTION_PROFILE_ENABLE_VIEW_CATALOG_NAME), false);
	}

	
	public String getCmRegisterId() {
		String regId = getStringValue(KEY_CM_REGISTER_ID, "");
		return regId;
	}

	
	public void setCmRegisterId(String regId) {
		setValue(KEY_CM_REGISTER_ID, regId);
	}

	
	/**
	 * Returns the raw stored text: "1" once App records a successful registration, or "" when
	 * never set.
	 */
	public String getCmRegisteredToCatalogServer() {
		String regToCatalogServer = getStringValue(KEY_CM_REGISTERED_TO_CATALOG_SERVER, "");
		return regToCatalogServer;
	}

	
	public void setCmRegisteredToCatalogServer(int registeredToCatalogServer) {
		setValue(KEY_CM_REGISTERED_TO_CATALOG_SERVER, String.valueOf(registeredToCatalogServer));
	}

	
	private String normalizeParamKeyProfile(int profileId, String paramKey) {
		String profileIdStr = String.valueOf(profileId);
		return profileIdStr + "|" + paramKey;
	}
	
	
	public boolean isNotifiedCatalog(int catalogId) {
		String ids = getStringValue(KEY_NOTIFIED_CATALOGS_ID, "");
		// Ids are compared as whole tokens, so catalog 1 does not match a stored 12.
		StringTokenizer stk = new StringTokenizer(ids, "|");
		while (stk.hasMoreElements()) {
			String sElem = (String)stk.nextElement();
			if (sElem.equals(String.valueOf(catalogId)))
				return true;
		}
		return false;
	}
	
	
	public void addNotifiedCatalog(int catalogId) {
		String ids = getStringValue(KEY_NOTIFIED_CATALOGS_ID, "");
		boolean addId = true;
		StringTokenizer stk = new StringTokenizer(ids, "|");
		while (stk.hasMoreElements()) {
			String sElem = (String)stk.nextElement();
			if (sElem.equals(String.valueOf(catalogId)))
				addId = false;
		}
		if (addId) {
			// Each id is appended with a trailing pipe: "3|" plus catalog 5 becomes "3|5|"; an id
			// already present leaves the setting unwritten.
			ids += catalogId + "|";
			setValue(KEY_NOTIFIED_CATALOGS_ID, ids);
		}
	}
	
	
	public void removeNotifiedCatalog(int catalogId) {
		String ids = getStringValue(KEY_NOTIFIED_CATALOGS_ID, "");
		String newIds = "";
		StringTokenizer stk = new StringTokenizer(ids, "|");
		while (stk.hasMoreElements()) {
			String sElem = (String)stk.nextElement();
			if (!(sElem.equals(String.valueOf(catalogId))))
				newIds += sElem + "|";
		}
		// The list is rebuilt and written even when the id was absent; removing 3 from "3|5|"
		// gives "5|".
		setValue(KEY_NOTIFIED_CATALOGS_ID, newIds);
	}
	
	
	public String getNotifiedCatalogsId() {
		return getStringValue(KEY_NOTIFIED_CATALOGS_ID, "");
	}
	
	
	public boolean isGeneralNotify() {
		boolean bRet = false;
		// Only the text "true" in any case counts, so unlike getBooleanValue a stored "1" is false
		// here; setGeneralNotify writes "true" or "false".
		if (getStringValue(KEY_GENERAL_NOTIFY, "").equalsIgnoreCase("true"))
			bRet = true;
		return bRet;
	}
	
	
	public void setGeneralNotify(boolean notify) {
		setValue(KEY_GENERAL_NOTIFY, String.valueOf(notify));
	}

	
	// Activation server: defUrl unless a setting points elsewhere
	public String getActivationServerUrl(String defUrl) {
		// A stored empty value also falls back to defUrl, and a stored value comes back trimmed.
		return getStringValue(KEY_ACTIVATION_SERVER_URL, defUrl);
	}
	
}
