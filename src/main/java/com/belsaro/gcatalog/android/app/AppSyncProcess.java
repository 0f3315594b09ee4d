package com.belsaro.gcatalog.android.app;

import android.content.Context;

import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.sync.SyncProcess;
import com.belsaro.gcatalog.android.sync.SyncProcessListener;

/**
 * Singleton which performs the sync process
 */
public class AppSyncProcess implements SyncProcessListener{

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static AppSyncProcess me = null;

	/**
	 * Replaced by every sync or login start. A registration runs in rp, so one during a sync
	 * leaves sp on the sync; addSyncProcessListener puts a listener on the current sp and rp alike.
	 */
	private SyncProcessImpl sp = null;
	private SyncProcessImpl rp = null;
	private boolean syncNow = false;  				// True if a synch has already started
	
	
	private AppSyncProcess() {
        syncNow = false;
	}
	
	public static AppSyncProcess getInstance() {
		if (me==null) { me = new AppSyncProcess(); }
		return me;
	}
	
	
	/**
	 * Start the sync process if no other process are running
	 * @return return true if the sync process is started correctly
	 */
	public boolean startSync(Context context) {
		boolean bRet = false;
		// Sync and login share this one flag, so only one of them can run at a time.
		if (!syncNow) {
			sp = new SyncProcessImpl(context);
			sp.addSyncProcessListener(this);
			try {
				// Start sync
				sp.startSync();
				// Set only after startSync returns without throwing, so a failed start leaves the
				// flag false and a later call can try again.
				syncNow = true;
				bRet = true;
			} catch (Exception E) {
				Log.printException(this, E);
			}
		}
		else {
			Log.println("AppSyncProcess.startSync - Can't start (sync now).");
		}
		return bRet;
	}

	/**
	 * Start the login process if no other process are running
	 * @return return true if the login process is started correctly
	 */
	public boolean startLogin(Context context) {
		boolean bRet = false;
		// Checked against the same flag as startSync, so a login is refused while a sync is
		// running.
		if (!syncNow) {
			sp = new SyncProcessImpl(context);
			sp.addSyncProcessListener(this);
			try {
				// Start login
                sp.startLogin();
                syncNow = true;
                bRet = true;
			} catch (Exception E) {
				Log.printException(this, E);
			}
		}
		else {
			Log.println("AppSyncProcess.startLogin - Can't start (login now).");
		}
		return bRet;
	}

	/**
	 * Start the CloudMessage Registration process
	 * @return return true if the CloudMessage Register process is started correctly
	 */
	public boolean startCmRegister(Context context) {
		boolean bRet = false;
		// This neither checks nor sets syncNow.
		rp = new SyncProcessImpl(context);
		rp.addSyncProcessListener(this);
		try {
			// Start CloudMessage Registration
			rp.startCmRegister();
			bRet = true;
		} catch (Exception E) {
			Log.printException(this, E);
		}
		return bRet;
	}

	/**
	 * @return Return true if the sync process is running
	 */
	public boolean isSyncNow() {
		return syncNow;
	}
	
	
	// ********************* 
	// UTILS
	// ********************* 
	
	/**
	 * Add a SyncProcessListener on SyncProcess
	 */
	public void addSyncProcessListener(SyncProcessListener spl) {
		// Does nothing until a start call has created a process.
		if (sp!=null) { sp.addSyncProcessListener(spl); }
		if (rp!=null) { rp.addSyncProcessListener(spl); }
	}
	
	/**
	 * Remove a SyncProcessListener on SyncProcess
	 */
	public void removeSyncProcessListener(SyncProcessListener spl) {
		if (sp!=null) { sp.removeSyncProcessListener(spl); }
		if (rp!=null) { rp.removeSyncProcessListener(spl); }
	}

	
	
	
	
	// ********************* 
	// SYNCPROCESS LISTENER
	// ********************* 
	
	@Override
	public void onSyncProcessStartSync() {
		Log.println("AppSyncProcess - Sync process started.");
	}

	@Override
	public void onSyncProcessEndSync(boolean done) {
		// Clearing the flag lets the next startSync or startLogin through.
		syncNow = false;
		Log.println("AppSyncProcess - Sync process terminated.");
	}

    @Override
    public void onSyncProcessEndLogin(boolean logged) {
        syncNow = false;
        Log.println("AppSyncProcess - Login process started.");
    }
    
    @Override
    public void onSyncProcessShowMessage(String msg) {
    }

    @Override
    public void onSyncProcessEndRegister(boolean registered) {
        Log.println("AppSyncProcess - Register process terminated.");
    }


    private class SyncProcessImpl extends SyncProcess {
        private Context context = null;

        public SyncProcessImpl(Context context) {
            super(context);
        }

        /**
         * Called from SyncProcess; the flag and the download address are stored on the App
         * singleton.
         */
        @Override
        public void updateAppRequired(String appDownloadUrl) {
            Log.println("AppUpdateRequired ; "+appDownloadUrl);
            App.getInstance().setUpdateAppRequired(true, appDownloadUrl);
        }
    }
	
}
