/*
 * Bridges page JavaScript calls to a GJsInterfaceListener: each exposed method passes its
 * arguments unchanged to the matching listener callback, or does nothing when the listener is
 * null.
 */
package com.belsaro.gcatalog.android.webview;

import android.webkit.JavascriptInterface;

public class GJsInterface {

	private GJsInterfaceListener gcil;

	public GJsInterface(GJsInterfaceListener gcil){
		this.gcil = gcil;
	}
	
	@JavascriptInterface
	public void onCacheProgress(int value, int total) {
		if(gcil != null){
			gcil.onCacheProgress(value, total);
		}
	}

	@JavascriptInterface
	public void onCacheStart() {
		if(gcil != null){
			gcil.onCacheStart();
		}
	}

	/**
	 * Page scripts must call this by the name onChacheEnd; it forwards to the listener's
	 * onCacheEnd.
	 */
	@JavascriptInterface
	public void onChacheEnd() {
		if(gcil != null){
			gcil.onCacheEnd();
		}
	}

	@JavascriptInterface
	public void setWishlist(String prodList, String qtaList) {
		if(gcil != null)
			gcil.onSetWishList(prodList, qtaList);
	}
	
}
