package com.belsaro.gcatalog.android.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.belsaro.gcatalog.android.AppHost;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppSyncProcess;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.viva.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CatalogsActivityTest extends AppHost {

	@Test
	public void theLauncherListsTheUsersActiveCatalogs() throws Exception {
		CatalogActivityTest.loadCatalog();
		CatalogsActivity activity = Robolectric.buildActivity(CatalogsActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lstCatalogs);
		assertEquals(1, list.getCount());
		assertEquals("Primavera", ((Catalogs) list.getItemAtPosition(0)).getName());
	}

	@Test
	public void aFailedSyncLeavesItsMessageOnScreen() throws Exception {
		AppParams.getInstance().setServerUrl("http://127.0.0.1");
		CatalogsActivity activity = Robolectric.buildActivity(CatalogsActivity.class).setup().get();
		assertTrue(shadowOf(activity).clickMenuItem(1));
		final TextView msg = (TextView) activity.findViewById(R.id.txtSyncMessage);
		CatalogActivityTest.waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return !AppSyncProcess.getInstance().isSyncNow() && msg.getText().toString().startsWith("Sincronizzazione non riuscita");
			}
		});
	}
}
