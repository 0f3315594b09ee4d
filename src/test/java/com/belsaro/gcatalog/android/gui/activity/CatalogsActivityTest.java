package com.belsaro.gcatalog.android.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsaro.gcatalog.android.SyncHost;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppSyncProcess;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.viva.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

public class CatalogsActivityTest extends SyncHost {

	private static final String D = "2024-03-01 09:00:00";

	private CatalogsActivity activity;
	private ListView list;
	private TextView message;

	private void startAndSync() throws Exception {
		// the download after a previous test's sync releases OneAsyncTask 500 ms after its end
		Thread.sleep(600);
		activity = Robolectric.buildActivity(CatalogsActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.lstCatalogs);
		message = (TextView) activity.findViewById(R.id.txtSyncMessage);
		// the stand-in answers once the launcher listens
		synchronized (server) {
			assertTrue(shadowOf(activity).clickMenuItem(1));
		}
	}

	@Test
	public void theSyncMenuShowsItsMessagesThenListsTheUsersActiveCatalogsAndOffersTheUpdate() throws Exception {
		// on the server also an inactive catalog of the user's profile, one of another profile and
		// a newer app
		server.putRow("catalogs", "3", "Archivio", "", "0", "1", "0", "0", "", "", "0", D, D, D, D);
		server.putRow("catalogs", "4", "Estero", "", "1", "1", "0", "0", "", "", "0", D, D, D, D);
		server.putRow("catalogs_distribution_profiles", "3", "1");
		server.putRow("catalogs_distribution_profiles", "4", "2");
		server.setAppRelease("1.1", "http://127.0.0.1/files/app/viva-1.1.apk");

		startAndSync();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() > 0;
			}
		});
		assertEquals(activity.getString(R.string.msgSyncEndOk), message.getText().toString());
		assertEquals(2, list.getCount());
		assertEquals("Soggiorno", ((Catalogs) list.getItemAtPosition(0)).getName());
		assertEquals("Cucina", ((Catalogs) list.getItemAtPosition(1)).getName());
		// the cover came with the resources download
		assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.imgCover)).getDrawable());

		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(update).getMessage().toString().endsWith("http://127.0.0.1/files/app/viva-1.1.apk"));
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/files/app/viva-1.1.apk", view.getDataString());
	}

	@Test
	public void aProfileWithAllCatalogsListsEveryActiveOneAndACatalogWithoutFilesDoesNotOpen() throws Exception {
		// the user also in profile 2, which includes every catalog: also Estero, of no profile
		server.putRow("catalogs", "3", "Archivio", "", "0", "1", "0", "0", "", "", "0", D, D, D, D);
		server.putRow("catalogs", "4", "Estero", "", "1", "1", "0", "0", "", "", "0", D, D, D, D);
		server.putRow("distribution_profiles", "2", "1", "Tutti", "", "", "0", "1", "1", "", "", "", D, D);
		server.putRow("distribution_profiles_sync_users", USER, "2");

		startAndSync();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() > 0;
			}
		});
		assertEquals(3, list.getCount());
		assertEquals("Estero", ((Catalogs) list.getItemAtPosition(0)).getName());

		// Estero has no files on the server: a message, and no empty viewer
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.msgCatalogNotDownloaded), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedSyncLeavesItsMessageOnScreen() throws Exception {
		AppParams.getInstance().setServerPassword("wrong");
		startAndSync();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !AppSyncProcess.getInstance().isSyncNow() && message.getText().toString().startsWith(activity.getString(R.string.msgSyncEndNoOk));
			}
		});
	}

	@Test
	public void theTagsPopupKeepsInTheListTheCatalogsWithEverySelectedTag() throws Exception {
		startAndSync();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() > 0;
			}
		});
		// Soggiorno has the tags 1,2,3,4, Cucina 11,3
		assertTrue(shadowOf(activity).clickMenuItem(3));
		withText(popupMenu(), "Bianco").performClick();
		assertEquals(2, list.getCount());
		withText(popupMenu(), "Legno").performClick();
		assertEquals(1, list.getCount());
		assertEquals("Soggiorno", ((Catalogs) list.getItemAtPosition(0)).getName());

		// opened again the popup shows the choice, which can be undone
		assertTrue(shadowOf(activity).clickMenuItem(3));
		CheckBox legno = (CheckBox) withText(popupMenu(), "Legno");
		assertTrue(legno.isChecked());
		legno.performClick();
		assertEquals(2, list.getCount());
	}

	// the tree menu of the popup shown last
	static ViewGroup popupMenu() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (ViewGroup) ((ViewGroup) popup.getContentView().findViewById(R.id.mainMenuContentLayout)).getChildAt(0);
	}

	// frames come every 15 ms of the looper's clock
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	// the sync and the download run on their own threads: up to 20 s
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(100);
			idle();
		}
		assertTrue(done.call());
	}

}
