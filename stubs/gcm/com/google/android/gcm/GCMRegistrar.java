/*
 * STAND-IN for Google's cloud-messaging registration library (com.google.android.gcm), which no
 * registry serves and whose service can't be reached here. Only the calls the app makes; the
 * registration id is kept in the app's own preferences.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	private static final String PREFS = "gcm_standin";
	private static final String KEY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
	}

}
