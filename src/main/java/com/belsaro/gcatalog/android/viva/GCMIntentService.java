package com.belsaro.gcatalog.android.viva;

import android.content.Context;

import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives the cloud-messaging registration id: kept in the params, then registered with the
 * catalog server by App.registerCloudMessaging.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(AppGlobalConstant.GCM_SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.println("GCMIntentService - registered: " + registrationId);
		AppParams.getInstance().setCmRegisterId(registrationId);
		// registra l'id presso il catalog server
		App.getInstance().registerCloudMessaging();
	}

}
