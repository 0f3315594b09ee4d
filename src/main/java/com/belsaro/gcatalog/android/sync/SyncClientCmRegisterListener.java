/*
 * Callbacks for a registration run: start and error notices for each stage, exceptions with a
 * subject, and onSCLREndSync reporting whether registration succeeded.
 */
package com.belsaro.gcatalog.android.sync;

interface SyncClientCmRegisterListener {

	public void onSCLRStartDownload();
	public void onSCLRDownloadError();
	public void onSCLRStartUpload();
	public void onSCLRUploadError();
	public void onSCLRStartSync();
	public void onSCLREndSync(boolean registered);
	public void onSCLRConnectError();
	public void onSCLRRegisterError();
	public void onSCLRStartConnect();
    public void onSCLRExceptionMessage(Exception E, String subject);
	
	
}
