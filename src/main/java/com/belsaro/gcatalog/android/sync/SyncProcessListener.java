package com.belsaro.gcatalog.android.sync;

/**
 * Callbacks of a SyncProcess run (sync, login or cloud-messaging registration). They arrive on the
 * process' own thread.
 */
public interface SyncProcessListener {

	public void onSyncProcessStartSync();
	public void onSyncProcessEndSync(boolean ok);
	public void onSyncProcessEndLogin(boolean ok);
	public void onSyncProcessEndRegister(boolean ok);
	public void onSyncProcessShowMessage(String message);

}
