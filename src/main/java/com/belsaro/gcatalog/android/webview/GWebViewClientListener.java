/*
 * Page loads, errors, links sent outside the web view, load progress, cache quota and full-screen
 * video all reach one listener through these callbacks; two of them return a poster and a loading
 * view rather than only being told.
 */
package com.belsaro.gcatalog.android.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

/**
 * Receives the page events of GWebViewClient and GWebChromeClient.
 */
public interface GWebViewClientListener {

	public void onPageStrated(String url);

	public void onPageCompleted(String url);

	public void onPageError(int errorCode, String failingUrl);

	public void onExternalApplicationUrl(String url);

	public void onEmailTo(String url);

	public void onProgress(int progress);

	/**
	 * The cache quota stays as it is until the listener calls quotaUpdater.updateQuota.
	 */
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater);

	public Bitmap onGetDefaultVideoPoster();

	public View onGetVideoLoadingProgressView();

	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

	public void onHideCustomView();

}
