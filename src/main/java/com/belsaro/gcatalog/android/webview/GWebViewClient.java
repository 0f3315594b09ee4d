/*
 * Forwards WebView page events (start, finish, load error) to a GWebViewClientListener and decides
 * which link navigations leave the WebView. shouldOverrideUrlLoading reports external-app scheme
 * URLs and mailto: links to the listener and consumes them. Every other URL loads normally inside
 * the WebView. All listener calls are skipped when the listener is null.
 */
package com.belsaro.gcatalog.android.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsaro.android.lib.log.Log;

public class GWebViewClient extends WebViewClient {

	// GLISTENER
	private GWebViewClientListener ll = null;

	public GWebViewClient(GWebViewClientListener ll) {
		this.ll = ll;
	}

	/*
	 * (non-Javadoc)
	 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (ll != null) {
			// Only the error code and failing URL reach the listener, and the description is
			// dropped.
			ll.onPageError(errorCode, failingUrl);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if(ll != null)
			ll.onPageStrated(url);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public void onPageFinished (WebView view, String url) {
		if(ll != null)
			ll.onPageCompleted(url);
	}
	
	// Manage url
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.println("shouldOverrideUrlLoading : " + url);

		if (isExternalApplicationUrl(url)) {
			if (ll != null) {
				ll.onExternalApplicationUrl(url);
			}
			return true;
		} else if (url.startsWith("mailto:")) {
			if (ll != null) {
				ll.onEmailTo(url);
			}
			return true;
		}
		return false;
	}
	
	// =============================================================================
	// PRIVATE
	// =============================================================================
	
	private boolean isExternalApplicationUrl(String url) {
		boolean isExternal = url.startsWith("vnd.") 	|| 
					         url.startsWith("rtsp://") 	|| 
							 url.startsWith("itms://") 	|| 
							 url.startsWith("itpc://");

		Log.println("isExternalApplicationUrl : " + url);
		
		return isExternal;
	}
}
