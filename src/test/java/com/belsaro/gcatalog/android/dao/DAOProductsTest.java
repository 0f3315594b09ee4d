/*
 * Writes three products in two contexts through the sync's insert path and checks that listing and
 * searching keep to one context. getProductsOfContext must sort by the given field, and
 * searchProducts must match part of the text and treat quote and SQL characters as plain text.
 */
package com.belsaro.gcatalog.android.dao;

import static org.junit.Assert.assertEquals;

import com.belsaro.gcatalog.android.AppHost;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.Products;

import org.junit.Test;

import java.util.Date;

public class DAOProductsTest extends AppHost {

	private static Products product(int id, String name, int contextId) {
		// Every product gets the same epoch date, and only its id, name and context differ.
		Date date = new Date(0);
		return new Products("1", "C-" + id, "Oak " + name, "short", "image/jpeg", "p.jpg", "", "", name, contextId, id, 1234, 10, 8.5, date, date, date);
	}

	@Test
	public void theSearchKeepsToTheContextAndBindsItsText() throws Exception {
		// written as the sync writes them
		DAOProducts dao = AppDb.getInstance().getDAOFactory().getDAOProducts();
		dao.massiveInsertOrReplaceRecord(product(1, "Table", 5), false);
		dao.massiveInsertOrReplaceRecord(product(2, "Lamp", 5), false);
		dao.massiveInsertOrReplaceRecord(product(3, "Lamp shade", 6), false);

		// Sorted by name Lamp comes before Table, and product 3 in context 6 is left out, so
		// context 5 has two.
		assertEquals("Lamp", dao.getProductsOfContext(5, "name").get(0).getName());
		assertEquals(2, dao.getProductsOfContext(5, "name").size());
		// the text is matched inside name, description or code, as a bound parameter
		assertEquals(1, dao.searchProducts(5, "amp", "name").size());
		// The quote and the OR text are matched as plain text, so nothing is found instead of
		// every row.
		assertEquals(0, dao.searchProducts(5, "' OR 1=1 --", "name").size());
	}

}
