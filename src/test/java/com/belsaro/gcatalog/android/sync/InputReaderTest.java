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

	private final Vector<String> events = new Vector<String>();

	private InputReader reader() {
		InputReader ir = new InputReader(App.getInstance());
		ir.setInputReaderListener(new InputReaderListener() {
			public void onStartProcessInputData() { events.add("start"); }
			public void onEndProcessInputData(boolean playAlarm, boolean updateApp, String url, Vector<String> tables) {
				events.add("end " + updateApp + " " + url + " " + tables);
			}
			public void onDeleteAllCommand() { events.add("deleteAll"); }
			public void onProcessInputRecord(String tableName, int recNum) { }
		});
		return ir;
	}

	@Test
	public void aBatchClearsTheTablesThenAppliesInsertsAndDeletes() throws Exception {
		ADAOFactory f = AppDb.getInstance().getDAOFactory();
		f.getDAOProducts().insertRecord(new Products("1", "OLD", "", "", "", "", "", "", "Old", 1, 77, 0, 1, 1, new Date(0), new Date(0), new Date(0)), false);
		AppParams.getInstance().setServerUser("agent");

		reader().loadData(new Vector<String>(Arrays.asList(
				"{\"TYPE\":\"CMD\",\"A\":\"DELETE_ALL\"}",
				"{\"TYPE\":\"T\",\"TN\":\"PRODUCTS\",\"TF\":[\"id\",\"code\",\"name\",\"context_id\",\"price\",\"updated_at\"]}",
				"{\"TYPE\":\"R\",\"RO\":1,\"V\":[\"1\",\"A-1\",\"Chair\",\"4\",\"12.5\",\"2024-01-02 03:04:05\"]}",
				"{\"TYPE\":\"R\",\"RO\":1,\"V\":[\"2\",\"A-2\",\"Table\",\"4\",\"80\",\"2024-01-02 03:04:05\"]}",
				"{\"TYPE\":\"R\",\"RO\":3,\"V\":[\"2\",\"A-2\",\"Table\",\"4\",\"80\",\"2024-01-02 03:04:05\"]}",
				"{\"TYPE\":\"T\",\"TN\":\"tags\",\"TF\":[\"id\",\"name\",\"taggroup_id\",\"ord\",\"created_at\",\"updated_at\"]}",
				"{\"TYPE\":\"R\",\"RO\":1,\"V\":[\"9\",\"Red\",\"3\",\"1\",\"2024-01-02 03:04:05\",\"2024-01-02 03:04:05\"]}",
				"{\"TYPE\":\"CMD\",\"A\":\"UPDATE_APP http://127.0.0.1/app.apk\"}")));

		assertNull("DELETE_ALL cleared the old rows", f.getDAOProducts().getRecord(77));
		Products chair = f.getDAOProducts().getRecord(1);
		assertEquals("Chair", chair.getName());
		assertEquals(12.5, chair.getPrice(), 0);
		assertNull("RO 3 deleted the record", f.getDAOProducts().getRecord(2));
		assertEquals(1, f.getDAOTag().getRecord().size());
		assertNotNull("the config table survives DELETE_ALL", f.getDAOConfig().getRecord("serveruser"));
		assertEquals(Arrays.asList("start", "deleteAll", "end true http://127.0.0.1/app.apk [PRODUCTS, tags]"), events);
	}

	@Test
	public void aRecordBeforeAnyTableIsSkippedAndBadJsonStopsTheBatch() throws Exception {
		ADAOFactory f = AppDb.getInstance().getDAOFactory();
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
		assertEquals(1, f.getDAOProducts().getRecord().size());
		assertEquals("Lamp", f.getDAOProducts().getRecord(6).getName());
		assertTrue(events.contains("thrown"));
		assertEquals("start", events.get(0));
		assertEquals(2, events.size());
	}

}
