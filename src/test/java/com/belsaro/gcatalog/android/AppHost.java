package com.belsaro.gcatalog.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;

import org.apache.commons.io.FileUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The host's part of a device, for the app run in Robolectric: the tests and the start command
 * extend it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

	public static final String APP_DATA_FOLDER = "/data/data/com.belsaro.gcatalog.android.viva";

	@BeforeClass
	public static void installApp() {
		// the installer makes the app's data folder, where App makes its resource folder
		new File(APP_DATA_FOLDER).mkdirs();
	}

	/**
	 * Robolectric only records the services the app starts: the host runs them, as a device
	 * would.
	 */
	public static void startServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(service, intent).create().startCommand(0, 1);
		}
	}

	/**
	 * The view under v that shows the text, as a user finds it on the screen.
	 */
	public static View withText(View v, String text) {
		if (v instanceof TextView && ((TextView)v).getText().toString().equals(text))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++) {
			View found = withText(((ViewGroup)v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	@After
	public void stopApp() throws Exception {
		// Robolectric keeps the classes from one test to the next: the app's files and singletons
		// must not outlive the app they belong to
		FileUtils.deleteDirectory(new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER));
		if (AppDb.getInstance() != null)
			AppDb.getInstance().close();
		for (String name : new String[] { "AppDb", "AppParams", "AppSyncProcess", "AppWishlist", "AppActivationProcess" }) {
			Field me = Class.forName("com.belsaro.gcatalog.android.app." + name).getDeclaredField("me");
			me.setAccessible(true);
			me.set(null, null);
		}
	}

}
