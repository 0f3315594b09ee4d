package com.belsaro.gcatalog.android.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.belsaro.gcatalog.android.AppHost;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Products;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DAOProductsTest extends AppHost {

	private static Products product(int id, String name, double price, Date date) {
		return new Products("1", "C-" + id, "Oak " + name, "short", "image/jpeg", "p.jpg", "", "", name, 5, id, 1234, price, price - 1.5, date, date, date);
	}

	@Test
	public void aProductIsWrittenAndReadBackThroughTheFactory() throws Exception {
		DAOProducts dao = AppDb.getInstance().getDAOFactory().getDAOProducts();
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 17:45:12");

		assertEquals(1, dao.insertRecord(product(11, "Chair", 19.99, date), false));
		Products read = dao.getRecord(11);
		assertEquals("Chair", read.getName());
		assertEquals("C-11", read.getCode());
		assertEquals(19.99, read.getPrice(), 0);
		assertEquals(18.49, read.getPrice_alt(), 0);
		assertEquals(1234, read.getImage_file_size());
		assertEquals(date, read.getCreated_at());
		assertEquals(date, read.getUpdated_at());
		assertNull(dao.getRecord(99));
	}

	@Test
	public void keysQueriesAndReplaceFollowTheTable() throws Exception {
		DAOProducts dao = AppDb.getInstance().getDAOFactory().getDAOProducts();
		Date date = new Date(0);
		dao.insertRecord(product(1, "Table", 50, date), false);
		dao.insertRecord(product(2, "Lamp", 10, date), false);
		try {
			dao.insertRecord(product(1, "Bed", 1, date), false);
			fail("a second row with the same id is refused");
		} catch (Exception expected) {
		}

		// the reused statement replaces the row with the same key
		dao.massiveInsertOrReplaceRecord(product(1, "Desk", 70, date), false);
		dao.massiveInsertOrReplaceRecord(product(3, "Sofa", 90, date), false);
		assertEquals("Desk", dao.getRecord(1).getName());
		assertEquals(3, dao.getProductsOfContext(5, "name").size());
		assertEquals("Desk", dao.getProductsOfContext(5, "name").get(0).getName());
		assertEquals(0, dao.getProductsOfContext(6, "").size());

		// the search text is a bound parameter, matched inside name, description or code
		assertEquals(1, dao.searchProducts(5, "amp", "name").size());
		assertEquals(0, dao.searchProducts(5, "' OR 1=1 --", "name").size());

		assertEquals(1, dao.deleteRecord(product(2, "Lamp", 10, date)));
		assertNull(dao.getRecord(2));
		dao.deleteAll();
		assertEquals(0, dao.getRecord().size());
	}

}
