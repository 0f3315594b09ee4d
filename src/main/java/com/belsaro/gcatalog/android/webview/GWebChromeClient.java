/*
 * Relays WebView chrome events (load progress, app-cache quota limits, HTML5 custom views) to a
 * GWebViewClientListener, and lets that listener supply the default video poster and the video
 * loading view. Every override checks the listener for null first. With no listener, the events
 * are dropped and the two getters fall back to WebChromeClient's defaults.
 */
package com.belsaro.gcatalog.android.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

public class GWebChromeClient extends WebChromeClient {

	// GLISTENER
	private GWebViewClientListener ll = null;

	public GWebChromeClient(GWebViewClientListener ll) {
		this.ll = ll;
	}

	/*
	 * (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onProgressChanged(android.webkit.WebView, int)
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (ll != null) {
			ll.onProgress(newProgress);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onReachedMaxAppCacheSize(long, long, android.webkit.WebStorage.QuotaUpdater)
	 */
	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
		if (ll != null) {
			ll.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.webkit.WebChromeClient#getDefaultVideoPoster()
	 */
	@Override
	public Bitmap getDefaultVideoPoster() {
		if(ll != null){
			Bitmap bmp = ll.onGetDefaultVideoPoster();
			// A null bitmap from the listener also falls back to the superclass poster, so the
			// framework default is used whenever the listener supplies none.
			return (bmp != null) ? bmp : super.getDefaultVideoPoster();
		}else{
			return super.getDefaultVideoPoster();
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.webkit.WebChromeClient#getVideoLoadingProgressView()
	 */
	@Override
	public View getVideoLoadingProgressView() {
		if(ll != null){
			// Unlike the poster, the listener's view is returned as is, with no fallback even if
			// it is null.
			return ll.onGetVideoLoadingProgressView();
		}else{
			return super.getVideoLoadingProgressView();
		}
	}
	
	// HTML5
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if(ll != null){
			ll.onShowCustomView(view, callback);
		}
	}

	@Override
	public void onHideCustomView() {
		if(ll != null){
			ll.onHideCustomView();
		}
	}	

}
