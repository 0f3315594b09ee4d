package com.belsaro.gcatalog.android.sync;

import java.util.Vector;

/**
 * Callbacks for a full data sync. onSCLEndSync carries the outcome, whether to sound the alarm,
 * any app update request with its download URL, whether a DELETE_ALL command was received, and
 * the tables received.
 */
interface SyncClientListener {

	public void onSCLStartConnect();

    public void onSCLStartDownload();

    public void onSCLDownloadError();

    public void onSCLStartUnloadData();

    public void onSCLUnloadData(String tableName, int recNum);

    public void onSCLUnloadDataError();

    public void onSCLServerLoadDataError();

    public void onSCLStartUpload();

    public void onSCLUploadError();
    
    public void onSCLServerUnloadDataError();

    public void onSCLStartLoadData();

    public void onSCLLoadData(String tableName, int recNum);

    public void onSCLLoadDataError();

    public void onSCLEndSync(boolean doneOk, boolean playAlarm, boolean requireToUpdateApp, String appDownloadUrl, boolean deleteAllReceived, Vector<String> vOfTableReceived);
    
    public void onSCLExceptionMessage(Exception E, String subject);
    
    public void onSCLStartSync();

    public void onSCLConnectError();

    public void onSCLLoginError();
    
    public void onSCLUploadPhoto(String photoName);        

}
