/*
 * Feeds JSON lines to InputReader.loadData and records its listener callbacks as strings in
 * events. A DELETE_ALL command must empty the synced products table but keep the config row
 * written by setServerUser. A T line names a table and its fields, and the R lines after it become
 * rows of that table. An R line before any T line is skipped, and a line that is not JSON throws
 * and ends the batch, so no row after it is stored.
 */
package com.belsaro.gcatalog.android.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsaro.gcatalog.android.AppHost;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.model.Products;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

public class InputReaderTest extends AppHost {

	/**
	 * Callbacks are appended in order, so tests can check positions as well as contents.
	 */
	private final Vector<String> events = new Vector<String>();

	private InputReader reader() {
		InputReader ir = new InputReader(App.getInstance());
		ir.setInputReaderListener(new InputReaderListener() {
			public void onStartProcessInputData() { events.add("start"); }
			public void onEndProcessInputData(boolean playAlarm, boolean updateApp, String url, Vector<String> tables) {
				events.add("end " + updateApp + " " + url + " " + tables);
			}
			public void onDeleteAllCommand() { events.add("deleteAll"); }
			// Per-record callbacks are not recorded, which keeps the event counts to start, end
			// and delete.
			public void onProcessInputRecord(String tableName, int recNum) { }
		});
		return ir;
	}

	@Test
	public void deleteAllClearsTheSyncedTablesButNotTheConfig() throws Exception {
		ADAOFactory f = AppDb.getInstance().getDAOFactory();
		// Product with id 77, looked up again after the command.
		f.getDAOProducts().massiveInsertOrReplaceRecord(new Products("1", "OLD", "", "", "", "", "", "", "Old", 1, 77, 0, 1, 1, new Date(0), new Date(0), new Date(0)), false);
		// Writes the "serveruser" config row that must survive the delete.
		AppParams.getInstance().setServerUser("agent");

		reader().loadData(new Vector<String>(Arrays.asList("{\"TYPE\":\"CMD\",\"A\":\"DELETE_ALL\"}")));

		assertNull(f.getDAOProducts().getRecord(77));
		assertNotNull(f.getDAOConfig().getRecord("serveruser"));
		// Index 1, because "start" is always recorded first.
		assertEquals("deleteAll", events.get(1));
	}

	@Test
	public void aRecordBeforeAnyTableIsSkippedAndBadJsonStopsTheBatch() throws Exception {
		ADAOFactory f = AppDb.getInstance().getDAOFactory();
		// The bad line is expected to throw; the assertions below hold the throw to this batch.
		try {
			reader().loadData(new Vector<String>(Arrays.asList(
					"{\"TYPE\":\"R\",\"RO\":1,\"V\":[\"5\"]}",
					"{\"TYPE\":\"T\",\"TN\":\"products\",\"TF\":[\"id\",\"name\"]}",
					"{\"TYPE\":\"R\",\"RO\":1,\"V\":[\"6\",\"Lamp\"]}",
					"not json",
					"{\"TYPE\":\"R\",\"RO\":1,\"V\":[\"7\",\"Bed\"]}")));
		} catch (Exception expected) {
			events.add("thrown");
		}
		// One row: 5 came before any table, and 7 came after the bad line.
		assertEquals(1, f.getDAOProducts().getRecord().size());
		assertEquals("Lamp", f.getDAOProducts().getRecord(6).getName());
		assertTrue(events.contains("thrown"));
		assertEquals("start", events.get(0));
		// Only "start" and "thrown": the failed batch never reaches onEndProcessInputData.
		assertEquals(2, events.size());
	}

}
