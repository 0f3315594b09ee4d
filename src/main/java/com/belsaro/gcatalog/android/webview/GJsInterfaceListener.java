package com.belsaro.gcatalog.android.webview;

/**
 * Receives the calls the page's JavaScript makes through GJsInterface.
 */
public interface GJsInterfaceListener {

	public void onCacheProgress(int value, int total);

	public void onCacheStart();

	public void onCacheEnd();

	public void onSetWishList(String prodList, String qtaList);

}
