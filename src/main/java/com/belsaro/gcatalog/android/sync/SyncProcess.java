/*
 * Drives a data sync, a login or a registration by starting a Sync thread and acting as its
 * listener for all three, relaying progress text and end results to registered SyncProcessListener
 * objects. A data sync runs inside one SQLite transaction that onSCLStartSync begins and
 * onSCLEndSync commits on success or rolls back otherwise. Error callbacks record their text in
 * lastErrorMsg, which the failure message of onSCLEndSync then shows. Subclasses implement
 * updateAppRequired, called only after a successful sync that asked for an app update.
 */
package com.belsaro.gcatalog.android.sync;

import android.content.Context;
import android.media.MediaPlayer;

import com.belsaro.android.lib.log.Log;
import com.belsaro.android.lib.net.SntpClient;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.viva.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Vector;

public abstract class SyncProcess implements SyncClientListener,
		SyncClientLoginListener, SyncClientCmRegisterListener {

	/**
	 * Static, so one flag is shared by every instance. It is set only by startSync and cleared by
	 * the end of a data sync.
	 */
	private static boolean SYNC_ACTIVE = false;

	private Context context = null;
	/**
	 * Holds the latest Sync only; each start method replaces it without waiting for an earlier
	 * thread.
	 */
	private Sync sc = null;
	/**
	 * Overwritten by each error callback, so only the most recent error text reaches the failure
	 * message.
	 */
	private String lastErrorMsg = "";
	
	/**
	 * Listeners are notified in list order; each relay loop skips null entries.
	 */
	private Vector<SyncProcessListener> vSpl = null;

	private MediaPlayer mp;

	private Date startConnectionDateTime = null;

	public SyncProcess(Context context) {
		this.context = context;
		vSpl = new Vector<SyncProcessListener>();
	}

	/**
	 * Only this method checks and sets SYNC_ACTIVE; if a run never reaches onSCLEndSync the flag
	 * stays set and every later call throws.
	 */
	public void startSync() throws Exception {
		
		if (SYNC_ACTIVE)
			throw new Exception("SyncProcecc already run");

		SYNC_ACTIVE = true;
		sc = new Sync(context, Sync.MODE_SYNCDATA);
		sc.setSyncClientListener(this);
		sc.start();

	}

	/**
	 * Login and registration neither check nor set SYNC_ACTIVE, so they can start while a data
	 * sync runs.
	 */
	public void startLogin() {
		sc = new Sync(context, Sync.MODE_LOGIN);
		sc.setSyncClientLoginListener(this);
		sc.start();
	}
	
	public void startCmRegister() {
		Log.println("MARCO - startCmRegister");
		sc = new Sync(context, Sync.MODE_CMREGISTER);
		sc.setSyncClientCmRegisterListener(this);
		sc.start();
	}

	public void addSyncProcessListener(SyncProcessListener spl) {

		// Removing first and adding again moves a known listener to the end instead of adding a
		// duplicate, so it is notified last.
		if (vSpl.contains(spl))
			vSpl.remove(spl);

		vSpl.add(spl);

	}

	public void removeSyncProcessListener(SyncProcessListener spl) {

		if (vSpl.contains(spl))
			vSpl.remove(spl);

	}

	public String getLastErrorMessage() {
		return lastErrorMsg;
	}

	private void showMessage(String msg) {
		Log.println("ShowMessage: " + msg);
		
		if (vSpl != null) {
			for (int i = 0; i < vSpl.size(); i++) {

				SyncProcessListener spl = vSpl.get(i);
				if (spl != null)
					spl.onSyncProcessShowMessage(msg);

			}
		}
	}

	private void playAlarm(boolean vibrate) {

		// Suona l'allarme
		try {

			// MediaPlayer.create returns null when the resource cannot be played; the resulting
			// exception is caught and logged, so silence is the only effect.
			mp = MediaPlayer.create(context, R.raw.alarm);
			mp.start();
			// Releasing on completion frees the player once the sound ends; mp keeps only the
			// newest player.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});

		} catch (Exception EPlaySound) {
			Log.printException(this, EPlaySound);
		}

	}

	private Date getNtpDateTime() {

		Date retDate = null;

		SntpClient ntpC = new SntpClient();
		try {
			// Passes a timeout of 5000; on a false result or an exception the method returns null.
			if (ntpC.requestTime("it.pool.ntp.org", 5000))
				retDate = new Date(ntpC.getNtpTime());
			Log.println("NTP Date Time On Start Sync: " + retDate);
		} catch (Exception E) {
			Log.printException(this, E);
		}

		return retDate;

	}

	/* SYNC CLIENT LISTENER */

	@Override
	public void onSCLStartSync() {

		if (vSpl != null) {
			for (int i = 0; i < vSpl.size(); i++) {

				SyncProcessListener spl = vSpl.get(i);
				if (spl != null)
					spl.onSyncProcessStartSync();

			}
		}

		// The time request runs before the transaction opens, so a slow time server delays the
		// start of loading.
		startConnectionDateTime = getNtpDateTime();

		showMessage(context.getResources().getString(R.string.msgSyncStart));
		
		// SQLite transactions belong to the thread that began them, so onSCLEndSync must run on
		// the same thread to end this one.
		AppDb.getInstance().getSqliteDb().beginTransaction();

	}

	@Override
	public void onSCLStartConnect() {
		showMessage(context.getResources().getString(R.string.msgSyncConnecting));
	}

	@Override
	public void onSCLConnectError() {

		showMessage(context.getResources().getString(
				R.string.msgSyncConnectError));
		// Error callbacks both show their text and store it for the final failure message.
		lastErrorMsg = context.getResources().getString(
				R.string.msgSyncConnectError);

	}

	@Override
	public void onSCLLoginError() {
		showMessage(context.getResources()
				.getString(R.string.msgSyncLoginError));
		lastErrorMsg = context.getResources().getString(R.string.msgSyncLoginError);
	}

	@Override
	public void onSCLStartUpload() {
		showMessage(context.getResources().getString(
				R.string.msgSyncStartUpload));
	}

	@Override
	public void onSCLUploadPhoto(String message) {
		showMessage(context.getResources().getString(R.string.msgSyncUploadPhoto) + " " + message);
	}

	@Override
	public void onSCLUploadError() {
		showMessage(context.getResources().getString(R.string.msgSyncUploadError));
		lastErrorMsg = context.getResources().getString(R.string.msgSyncUploadError);
	}

	@Override
	public void onSCLServerLoadDataError() {
		showMessage(context.getResources().getString(
				R.string.msgSyncServerLoadDataError));
		lastErrorMsg = context.getResources().getString(
				R.string.msgSyncServerLoadDataError);
	}

	@Override
	public void onSCLServerUnloadDataError() {
		showMessage(context.getResources().getString(
				R.string.msgSyncServerUnloadDataError));
		lastErrorMsg = context.getResources().getString(
				R.string.msgSyncServerUnloadDataError);
	}

	@Override
	public void onSCLStartDownload() {
		showMessage(context.getResources().getString(
				R.string.msgSyncStartDownload));
	}

	@Override
	public void onSCLDownloadError() {

		showMessage(context.getResources().getString(
				R.string.msgSyncDownloadError));
		lastErrorMsg = context.getResources().getString(
				R.string.msgSyncDownloadError);

	}

	public void onStartUnpackingData() {
		showMessage(context.getResources().getString(
				R.string.msgSyncClientStartUnpackingData));
	}

	@Override
	public void onSCLStartLoadData() {
		showMessage(context.getResources().getString(
				R.string.msgSyncClientStartLoadData));
	}

	@Override
	public void onSCLLoadData(String tableName, int recNum) {
		showMessage(context.getResources().getString(
				R.string.msgSyncLoadData)
				+ " " + tableName + " " + recNum);
	}

	@Override
	public void onSCLLoadDataError() {
		showMessage(context.getResources().getString(
				R.string.msgSyncLoadDataError));
		lastErrorMsg = context.getResources().getString(
				R.string.msgSyncLoadDataError);
	}

	@Override
	public void onSCLStartUnloadData() {
		showMessage(context.getResources().getString(
				R.string.msgSyncClientStartUnloadData));
	}

	@Override
	public void onSCLUnloadData(String tableName, int recNum) {
		showMessage(context.getResources().getString(
				R.string.msgSyncClientUnloadData)
				+ " " + tableName + "  " + recNum);
	}

	@Override
	public void onSCLUnloadDataError() {
		showMessage(context.getResources().getString(
				R.string.msgSyncClientUnloadDataError));
		lastErrorMsg = context.getResources().getString(
				R.string.msgSyncClientUnloadDataError);
	}

	public void onSCLExceptionMessage(Exception E, String subject) {

		Log.printException("SyncProcess.onSCLExceptionMessage", E);
		
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		E.printStackTrace(pw);

	}

	@Override
	public void onSCLEndSync(boolean doneOk, boolean playAlarm, boolean isRequestedToUpdateApp, String appDownloadUrl, boolean deleteAllReceived, Vector<String> vOfTableReceived) {

		String errorMsg = "";

		if (doneOk) {

			// Marking success before endTransaction commits everything loaded during the sync;
			// without it the data would be rolled back.
			AppDb.getInstance().getSqliteDb().setTransactionSuccessful();
			AppDb.getInstance().getSqliteDb().endTransaction();
			
			showMessage(context.getResources().getString(R.string.msgSyncCompletamento));
			
			// If ok, set the last connect flag
			AppParams p = AppParams.getInstance();
			// Stores 1 for a successful run; the failure branch stores 0.
			p.setSyncLastConnect(1);
			p.reload();
			
			showMessage(context.getResources().getString(R.string.msgSyncEndOk));
			if (playAlarm)
				playAlarm(true);

		} else {

			// endTransaction without setTransactionSuccessful rolls back all data loaded in this
			// sync.
			AppDb.getInstance().getSqliteDb().endTransaction();
			
			// If not ok, reset the last connect flag
			
			AppParams p = AppParams.getInstance();
			p.setSyncLastConnect(0);
			p.reload();

			String label = context.getResources().getString( R.string.msgSyncEndNoOk);

			// With label L and last error E the message reads L, a blank line, then "- E".
			errorMsg = label + "\n\n- " + lastErrorMsg;

			showMessage(errorMsg);

		}

		// Listeners hear the outcome only after the transaction has ended and the messages have
		// gone out.
		if (vSpl != null) {
			for (int i = 0; i < vSpl.size(); i++) {

				SyncProcessListener spl = vSpl.get(i);
				if (spl != null)
					spl.onSyncProcessEndSync(doneOk);

			}
		}
		
		// An update request is acted on only when the sync succeeded.
		if(isRequestedToUpdateApp && doneOk)
			updateAppRequired(appDownloadUrl);

		// Cleared last, so a listener that calls startSync from onSyncProcessEndSync still finds
		// the flag set and gets an exception.
		SYNC_ACTIVE = false;

	}
	
	
	/**
	 * Called from onSCLEndSync after every listener has been told of the end, with the URL passed
	 * through unchanged.
	 */
	public abstract void updateAppRequired(String appDownloadUrl);

	/* SYNC CLIENT LOGIN LISTENER */

	@Override
	public void onSCLLStartSync() {
		showMessage(context.getResources().getString(R.string.msgSyncStart));
	}

	@Override
	public void onSCLLStartUpload() {
	}

	@Override
	public void onSCLLUploadError() {
	}

	@Override
	public void onSCLLStartDownload() {
	}

	@Override
	public void onSCLLDownloadError() {
	}

	/**
	 * Like the other empty login callbacks, this leaves lastErrorMsg unchanged; listeners learn
	 * the outcome from onSCLLEndSync.
	 */
	@Override
	public void onSCLLLoginError() {
	}

	@Override
	public void onSCLLEndSync(boolean doneOk) {

		if (vSpl != null) {
			for (int i = 0; i < vSpl.size(); i++) {

				SyncProcessListener spl = vSpl.get(i);
				if (spl != null)
					spl.onSyncProcessEndLogin(doneOk);

			}
		}

	}

	/**
	 * Login connect reuses onSyncProcessStartSync, so listeners cannot tell a login start from a
	 * data sync start by this call.
	 */
	@Override
	public void onSCLLStartConnect() {

		if (vSpl != null) {
			for (int i = 0; i < vSpl.size(); i++) {

				SyncProcessListener spl = vSpl.get(i);
				if (spl != null)
					spl.onSyncProcessStartSync();

			}
		}

		showMessage(context.getResources().getString(R.string.msgSyncConnecting));
	}

	@Override
	public void onSCLLConnectError() {
		showMessage(context.getResources().getString(R.string.msgSyncConnectError));
	}

	@Override
	public void onSCLLExceptionMessage(Exception E, String subject) {
		Log.printException("SyncProcess.onSCLLExceptionMessage", E);
	}

	/* SYNC CLIENT CM REGISTER LISTENER */

	@Override
	public void onSCLRStartSync() {
		Log.println("SyncProcess.onSCLRStartSync()");
	}

	@Override
	public void onSCLREndSync(boolean registered) {

		Log.println("SyncProcess.onSCLREndSync(): " + registered);

		if (vSpl != null) {
			for (int i = 0; i < vSpl.size(); i++) {

				SyncProcessListener spl = vSpl.get(i);
				if (spl != null)
					spl.onSyncProcessEndRegister(registered);

			}
		}

	}

	@Override
	public void onSCLRStartConnect() {

		if (vSpl != null) {
			for (int i = 0; i < vSpl.size(); i++) {

				SyncProcessListener spl = vSpl.get(i);
				if (spl != null)
					spl.onSyncProcessStartSync();

			}
		}

	}

	/**
	 * Registration errors are ignored here; only the flag in onSCLREndSync reaches listeners.
	 */
	@Override
	public void onSCLRConnectError() {
	}

	@Override
	public void onSCLRStartUpload() {
	}

	@Override
	public void onSCLRUploadError() {
	}

	@Override
	public void onSCLRStartDownload() {
	}

	@Override
	public void onSCLRDownloadError() {
	}

	@Override
	public void onSCLRRegisterError() {
	}

	@Override
	public void onSCLRExceptionMessage(Exception E, String subject) {
		Log.printException("SyncProcess.onSCLRExceptionMessage", E);
	}

}
