/*
 * STAND-IN for the base service of Google's cloud-messaging library (com.google.android.gcm): it
 * receives the registration answer, keeps the id where GCMRegistrar.getRegistrationId reads it and
 * hands it to onRegistered, as the real one does. Only what the app's GCMIntentService uses.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	static final String INTENT_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_REGISTRATION_ID = "registration_id";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
		if (INTENT_REGISTRATION.equals(intent.getAction()) && regId != null) {
			Context context = getApplicationContext();
			GCMRegistrar.setRegistrationId(context, regId);
			onRegistered(context, regId);
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

}
