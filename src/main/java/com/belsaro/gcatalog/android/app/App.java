/*
 * Android Application subclass that runs start-up work once per process: onCreate publishes the
 * instance through a static field, then sets up logging, HTTP settings, the local resource folder,
 * default parameters, the database and the screen size, and last asks for a cloud messaging
 * registration. After start-up it holds session state through plain getters and setters (admin
 * login flag, external id, last flip page, pending app update) and offers shutDown to close the
 * database and end the process. Start-up failures are printed and do not stop the app from
 * launching.
 */
package com.belsaro.gcatalog.android.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gcm.GCMRegistrar;
import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.sync.SyncProcessListener;

import java.io.File;

public class App extends Application {
	
	/**
	 * Set in onCreate, so getInstance returns null until the platform has created the application
	 * object.
	 */
	private static App me = null;
	
	private boolean adminUserLogged = false;
	private int externalIdq = 0;
	private int lastPageIndexInFlip = 0;
	private boolean updateAppRequired = false;
	private String updateAppDownloadUrl = "";
	private double screenInches = 0;

	
	public static App getInstance() {
		return me;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		me = this;
		
		Log.println("GCATALOG APPLICATION - onCreate()");
		
		// Any exception is only printed, so the remaining steps of _init are skipped but the app
		// still launches; a failing manifest check, for example, leaves screenInches set but no
		// registration requested.
		try {
			_init();
		}
		catch (Exception e) { e.printStackTrace(); }
		
	}
	
	
	private void _init() throws Exception {
		Log.setLogTag(AppGlobalConstant.LOG_TAG);
		Log.println("APP Initializing");
		
		// Turns off connection reuse for java.net HTTP connections in the whole process.
		System.setProperty("http.keepAlive", "false");
		
		File rootLocalResourceFolder = new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER);
		if (!rootLocalResourceFolder.exists()) {
			// mkdir creates only the last folder of the path; a false result is only logged and
			// start-up goes on.
			boolean localRootFolderCreated = rootLocalResourceFolder.mkdir();
			Log.println("Local GCatalog resource folder: " + rootLocalResourceFolder.getAbsolutePath() + (localRootFolderCreated ? " created " : " error "));
		}
		
		// Defaults are written before anything reads server settings, and only for keys still
		// empty in the database.
		AppParams.getInstance().setDefaultValuesIfAreBlanck();
		
		AppDb.getInstance();
		
		// diagonale dello schermo in pollici
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// Pixels divided by dots per inch give inches per side; 1280 px at 160 dpi is 8 in and 800
		// px at 160 dpi is 5 in, so x is 64 and y is 25.
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		// The diagonal is cut, not rounded, to two decimals: sqrt(89) is 9.433..., times 100
		// floored is 943, giving 9.43.
		screenInches = Math.floor(Math.sqrt(x+y) * 100) / 100;
		Log.println("Screen inches: " + screenInches);
		
		// registra il dispotivo per il cloud messaging
		registerCloudMessaging();
		
	}
	
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
		Log.println("MDC APPLICATION - onLowMemory()");
	}
	
	
	public boolean isAdminUserLogged() {
		return adminUserLogged;
	}
	
	public void setAdminUserLogged(boolean adminUserLogged) {
		this.adminUserLogged = adminUserLogged;
	}
	
	public int getExternalIdq() {
		return externalIdq;
	}
	
	public void setExternalIdq(int externalIdq) {
		this.externalIdq = externalIdq;
	}
	
	public void setLastPageIndexInFlip(int index) {
		this.lastPageIndexInFlip = index;
	}
	
	public int getLastPageIndexInFlip() {
		return this.lastPageIndexInFlip;
	}
	
	public void setUpdateAppRequired(boolean updateAppRequired, String updateAppDownloadUrl) {
		this.updateAppRequired = updateAppRequired;
		this.updateAppDownloadUrl = updateAppDownloadUrl;
		Log.println("setUpdateAppRequired " + updateAppRequired + " url " + updateAppDownloadUrl);
	}
	
	/**
	 * Builds a new snapshot on each call, so an UpdateAppInfo obtained earlier does not see later
	 * calls to setUpdateAppRequired.
	 */
	public UpdateAppInfo getUpdateAppInfo() {
		return new UpdateAppInfo(this.updateAppRequired, this.updateAppDownloadUrl);
	}
	
	public class UpdateAppInfo {
		private boolean updateRequired = false;
		private String downloadUrl = "";

		public UpdateAppInfo(boolean updateRequired, String downloadUrl) {
			super();
			this.updateRequired = updateRequired;
			this.downloadUrl = downloadUrl;
		}
		
		public boolean isUpdateRequired() {
			return this.updateRequired;
		}
		
		public String getDownloadUrl() {
			return this.downloadUrl;
		}
	}
	
	public double getScreenInches() {
		return this.screenInches;
	}
	
	
	public void shutDown() {
		Log.println("MDC APPLICATION - shutDown()");
		
		// A failing close is ignored so the process is ended regardless.
		try { AppDb.getInstance().close(); } catch (Exception E) {}
		
		System.exit(0);
	}
	
	
	public String getVersionStr() {
		String versionName = "";
		
		try {
			// Looks up the package named by the constant, not the running package; on any failure
			// the empty string is returned.
			PackageInfo pi = getPackageManager().getPackageInfo(AppGlobalConstant.APP_PACKAGE_NAME, 0);
			versionName = pi.versionName;
		}
		catch (Exception E) { Log.printException(this, E); }
		
		return versionName;
	}
	
	
	public void registerCloudMessaging() {
		Log.println("NORA - registerCloudMessaging");
		
		// controlla che device support gcm
		GCMRegistrar.checkDevice(this);
		
		// controlla che android manifest sia configurato correttamente
		GCMRegistrar.checkManifest(this);
		
		// verifica se è già stato salvato un valore
		final String regId = GCMRegistrar.getRegistrationId(this);
		Log.println("NORA - registerCloudMessaging - regId: " + regId);
		
		// An empty id means no registration is stored yet, so one is requested from the sender;
		// otherwise the known id is passed on to the catalog server through AppSyncProcess.
		if (regId.equals("")) {
			// Automatically registers application on startup.
			GCMRegistrar.register(this, AppGlobalConstant.GCM_SENDER_ID);
			
		} else {
			AppSyncProcess aps = AppSyncProcess.getInstance();
			aps.startCmRegister(this);
			// Only the register-end event is handled: on success the AppParams flag is set to 1,
			// which getCmRegisteredToCatalogServer then returns as "1".
			aps.addSyncProcessListener(new SyncProcessListener() {
				
				@Override
				public void onSyncProcessShowMessage(String message) {}
				
				@Override
				public void onSyncProcessEndSync(boolean ok) {}
				
				@Override
				public void onSyncProcessStartSync() {}
				
				@Override
				public void onSyncProcessEndRegister(boolean ok) {
					// aggiorna il record locale di params
					if (ok)
						AppParams.getInstance().setCmRegisteredToCatalogServer(1);
				}
				
				@Override
				public void onSyncProcessEndLogin(boolean ok) {}
			});
		}
	}
	
}
