/*
 * Callbacks for a login run: start and error notices for each stage, exceptions with a subject,
 * and onSCLLEndSync reporting whether the run finished successfully.
 */
package com.belsaro.gcatalog.android.sync;

interface SyncClientLoginListener {

	public void onSCLLStartDownload();
    public void onSCLLDownloadError();
    public void onSCLLStartUpload();
    public void onSCLLUploadError();
    public void onSCLLStartSync();
    public void onSCLLEndSync(boolean doneOk);
    public void onSCLLConnectError();
    public void onSCLLLoginError();
    public void onSCLLStartConnect();
    public void onSCLLExceptionMessage(Exception E, String subject);	
	
}
