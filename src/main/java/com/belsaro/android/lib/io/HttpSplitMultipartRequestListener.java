package com.belsaro.android.lib.io;

/**
 * Receives the progress of a file sent in a multipart request.
 */
public interface HttpSplitMultipartRequestListener {

	public void onSendProgress(String fileName, int bytesWyted, int bytesTo);

}
