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

	// the stand-in's own names
	static final String ACTION_REGISTERED = "standin.gcm.REGISTERED";
	static final String EXTRA_PUSH_ID = "pushId";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		String regId = intent.getStringExtra(EXTRA_PUSH_ID);
		if (ACTION_REGISTERED.equals(intent.getAction()) && regId != null) {
			Context context = getApplicationContext();
			GCMRegistrar.setRegistrationId(context, regId);
			onRegistered(context, regId);
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

}
