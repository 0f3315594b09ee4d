/*
 * Drives AppSyncProcess against the SyncServer that SyncHost starts and checks results through
 * table row counts. A first sync must load the catalog over several CMD_TABGEN requests, a second
 * one only what changed on the server. A refused login, a password changed mid-run or a 503 answer
 * must end the sync with its message and leave the tables as they were before. Login is checked
 * for both outcomes, and the push id sent at startup must reach the server, while a second
 * registration during a running sync must not let another sync or login start. Each run is waited
 * for with SyncHost's await and a Run listener.
 */
package com.belsaro.gcatalog.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.belsaro.gcatalog.android.SyncHost;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.viva.R;
import com.belsaro.gcatalog.syncserver.SyncServer;
import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Vector;

public class AppSyncProcessTest extends SyncHost {

	/**
	 * Both are singletons, so every test works on the same App and sync process.
	 */
	private final App app = App.getInstance();
	private final AppSyncProcess aps = AppSyncProcess.getInstance();

	@Test
	public void aFirstSyncLoadsTheCatalogInTabgenStepsAndTheNextOneOnlyTheChanges() throws Exception {
		assertTrue(await(() -> aps.startSync(app), new Run()));
		ADAOFactory f = AppDb.getInstance().getDAOFactory();
		assertEquals("catalogs 2, pages 6, hotspots 7, products 4, resources 30, tags 5", counts("catalogs", "pages", "hotspots", "products", "resources", "tags"));
		// More than one CMD_TABGEN request shows the table data came in several steps, not one
		// answer.
		assertTrue(Collections.frequency(server.getRequests(), "CMD_TABGEN") > 1);
		// 20 is profile 1's limit as it comes from the synced configtable.
		assertEquals(20, AppParams.getInstance().getProfileMaxWishlistValue(1));

		// on the server a tag changes and one goes; here a product is lost, which a sync of the
		// changes only does not bring back
		server.putRow("tags", "3", "2", "Bianco opaco", "", "1", "2024-03-01 09:00:00", "2024-03-02 09:00:00");
		server.removeRow("tags", "4");
		f.getDAOProducts().deleteRecord(f.getDAOProducts().getRecord(3));
		assertTrue(await(() -> aps.startSync(app), new Run()));
		assertEquals("Bianco opaco", f.getDAOTag().getRecord(3).getName());
		assertNull(f.getDAOTag().getRecord(4));
		// Products stay at 3 because the second sync sends only changes and the lost product did
		// not change on the server; tags go from 5 to 4.
		assertEquals("products 3, tags 4", counts("products", "tags"));
	}

	@Test
	public void aRefusedLoginOrAServerErrorEndsTheSyncWithItsMessageAndTheTablesAsTheyWere() throws Exception {
		assertTrue(await(() -> aps.startSync(app), new Run()));
		String before = counts("attachments", "catalogs", "categories", "products", "tags");
		// The message list's last element ends with this text, so a prefix before it does not
		// matter.
		String loginError = app.getString(R.string.msgSyncLoginError);

		AppParams.getInstance().setServerPassword("wrong");
		Run refused = new Run();
		assertFalse(await(() -> aps.startSync(app), refused));
		assertTrue(refused.messages.lastElement().endsWith(loginError));
		assertEquals(before, counts("attachments", "catalogs", "categories", "products", "tags"));

		// after a failed sync all comes again; the password changes on the server at the first
		// tabgen step: what the first part had cleared and loaded goes back
		AppParams.getInstance().setServerPassword(PASSWORD);
		final String connecting = app.getString(R.string.msgSyncConnecting);
		// The second "connecting" message marks the first tabgen step, so the password changes on
		// the server only after part of the tables has been cleared and loaded.
		Run cut = new Run() {
			public void onSyncProcessShowMessage(String message) {
				super.onSyncProcessShowMessage(message);
				if (Collections.frequency(messages, connecting) == 2)
					server.setPassword(USER, "changed");
			}
		};
		assertFalse(await(() -> aps.startSync(app), cut));
		assertTrue(cut.messages.lastElement().endsWith(loginError));
		// The same counts as before both failed runs show that what the cut sync had already
		// changed was restored.
		assertEquals(before, counts("attachments", "catalogs", "categories", "products", "tags"));

		// the server answers 503 from the first tabgen step on
		server.setPassword(USER, PASSWORD);
		// A one-element array lets the listener hand the replacement server out to the finally
		// block.
		final HttpServer[] down = new HttpServer[1];
		Run error = new Run() {
			public void onSyncProcessShowMessage(String message) {
				super.onSyncProcessShowMessage(message);
				// At the first tabgen step the sync server is stopped and a plain HttpServer bound
				// to the same loopback DATA_PORT answers every request with 503 and no body
				// (length -1).
				if (message.equals(connecting) && Collections.frequency(messages, connecting) == 2) {
					server.stop();
					try {
						down[0] = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), SyncServer.DATA_PORT), 0);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					down[0].createContext("/", ex -> { ex.sendResponseHeaders(503, -1); ex.close(); });
					down[0].start();
				}
			}
		};
		try {
			assertFalse(await(() -> aps.startSync(app), error));
		} finally {
			// The replacement server exists only if that step was reached; it is stopped so the
			// port is freed for the next test.
			if (down[0] != null)
				down[0].stop(0);
		}
		assertTrue(error.messages.lastElement().endsWith(app.getString(R.string.msgSyncUploadError)));
		assertEquals(before, counts("attachments", "catalogs", "categories", "products", "tags"));
	}

	@Test
	public void aLoginEndsOkForTheUserAndRefusedForAWrongPassword() throws Exception {
		// startLogin ends through onSyncProcessEndLogin, which the same Run listener counts down
		// on.
		assertTrue(await(() -> aps.startLogin(app), new Run()));
		AppParams.getInstance().setServerPassword("wrong");
		assertFalse(await(() -> aps.startLogin(app), new Run()));
	}

	@Test
	public void thePushIdOfTheStartGoesToTheCatalogServer() throws Exception {
		// App.onCreate asked for a push id: the host runs the service the answer goes to
		startServices();
		AppParams p = AppParams.getInstance();
		// Polls up to 300 × 50 ms = 15 s for the "1" flag stored once the catalog server has the
		// id.
		for (int i = 0; i < 300 && !p.getCmRegisteredToCatalogServer().equals("1"); i++)
			Thread.sleep(50);
		assertEquals("1", p.getCmRegisteredToCatalogServer());
		String regId = GCMRegistrar.getRegistrationId(app);
		assertEquals(regId, p.getCmRegisterId());
		// The server keeps the id under the app's sync UUID.
		assertEquals(regId, server.getRegisterId(p.getSyncUuid()));

		// at a later start the push id goes again, here while a sync runs: no other sync or login
		// starts, and a listener added then still hears the sync
		final String connecting = app.getString(R.string.msgSyncConnecting);
		final Run late = new Run();
		final Vector<Boolean> starts = new Vector<Boolean>();
		Run sync = new Run() {
			public void onSyncProcessShowMessage(String message) {
				super.onSyncProcessShowMessage(message);
				// On the sync's first "connecting" message, on the sync's thread, a new
				// registration is asked for and waited on through the log, up to 300 × 50 ms; then
				// a late listener is added and a sync and a login are tried while the first sync
				// still runs.
				if (message.equals(connecting) && Collections.frequency(messages, connecting) == 1) {
					int ended = registerEnds();
					app.registerCloudMessaging();
					for (int i = 0; i < 300 && registerEnds() == ended; i++)
						sleep(50);
					aps.addSyncProcessListener(late);
					starts.add(aps.startSync(app));
					starts.add(aps.startLogin(app));
				}
			}
		};
		assertTrue(await(() -> aps.startSync(app), sync));
		// Both starts are refused because a sync is running.
		assertEquals("[false, false]", starts.toString());
		// The listener added mid-run still receives the end message of that sync.
		assertTrue(late.messages.contains(app.getString(R.string.msgSyncEndOk)));
	}

	// Registrations that AppSyncProcess has seen end
	private static int registerEnds() {
		// Counts log entries whose text is exactly the register-end message, so a later count
		// greater than an earlier one means a new registration ended.
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			n += "AppSyncProcess - Register process terminated.".equals(item.msg) ? 1 : 0;
		return n;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private static String counts(String... tables) {
		StringBuffer sb = new StringBuffer();
		for (String table : tables) {
			// The table names are joined into the SQL as they are, so only fixed names from these
			// tests are passed.
			try (Cursor c = AppDb.getInstance().getSqliteDb().rawQuery("SELECT count(*) FROM " + table, null)) {
				c.moveToFirst();
				sb.append(sb.length() > 0 ? ", " : "").append(table).append(' ').append(c.getInt(0));
			}
		}
		// E.g. counts("products", "tags") gives "products 3, tags 4".
		return sb.toString();
	}

}
