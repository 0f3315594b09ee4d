package com.belsaro.gcatalog.android.sync;

import java.util.Vector;

/**
 * Callbacks for one input-data run. The end callback reports whether to sound the alarm, any app
 * update request with its download URL, and the names of the tables received.
 */
interface InputReaderListener {
	
	/**
	 * Message: is played when an input data process has just started
	 */
	public void onStartProcessInputData();
	
	/**
	 * Message: is played when an input data process has just ended 
	 */
	public void onEndProcessInputData(boolean playAlarm, boolean isRequestedToUpdateApp, String appDownloadUrl, Vector<String> vOfTableReceived);
	
	/**
	 * Message: DELETE ALL DATA FROM DB
	 */
	public void onDeleteAllCommand();
	
	/**
	 * Message: is played when a new record is processed
	 * @param tableName
	 * @param recNum
	 */
	public void onProcessInputRecord(String tableName, int recNum);

}
