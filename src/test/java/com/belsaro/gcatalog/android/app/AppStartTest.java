/*
 * Checks what the app start leaves behind and how AppParams keeps its values. The first test
 * expects the database file gcatalog.db at version 2 with 23 app tables, the resource folder, and
 * server settings equal to their defaults. The second writes per-profile keys of the form
 * "<profile>|<name>" and checks typed reads, replacement of a key written twice, and the fall back
 * to defaults for a missing or non-numeric value.
 */
package com.belsaro.gcatalog.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsaro.gcatalog.android.AppHost;

import org.junit.Test;

import java.io.File;

public class AppStartTest extends AppHost {

	@Test
	public void startCreatesTheSchemaAndTheDefaultParams() {
		SQLiteDatabase db = AppDb.getInstance().getSqliteDb();
		assertTrue(db.getPath().endsWith("gcatalog.db"));
		assertEquals(2, db.getVersion());
		// Android's metadata table and SQLite's sequence table are left out, so the count is the
		// app's own schema alone.
		try (Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
			c.moveToFirst();
			assertEquals(23, c.getInt(0));
		}
		assertTrue(new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER).isDirectory());

		AppParams p = AppParams.getInstance();
		// The params are read again from the table before the defaults are compared.
		p.reload();
		assertEquals(AppGlobalConstant.DEF_BASE_URL, p.getServerUrl());
		// The data URL is derived from the base URL by adding port 8080 and the syncserver path.
		assertEquals(AppGlobalConstant.DEF_BASE_URL + ":8080/syncserver", p.getServerDataUrl());
		assertEquals(AppGlobalConstant.DEF_SERVER_READ_TIMEOUT_MS, p.getServerReadTimeoutMs());
		assertTrue(App.getInstance().getScreenInches() > 0);
	}

	@Test
	public void paramsKeepTypedValuesAndFallBackToTheirDefaults() {
		AppParams p = AppParams.getInstance();
		// nothing stored for profile 7: the defaults
		assertEquals(AppGlobalConstant.DEF_WISHLIST_MAX_VALUE, p.getProfileMaxWishlistValue(7));
		// With no row for profile 7 the wishlist is enabled by default.
		assertTrue(p.isProfileEnableWishlist(7));

		// a second write of a key replaces the stored row
		p.setValue("7|maxwishlist", "20");
		p.setValue("7|maxwishlist", "12");
		p.setValue("7|enablewishlist", "0");
		// Both "0" and "no" read as false.
		p.setValue("7|enableviewprices", "no");
		p.reload();
		assertEquals(12, p.getProfileMaxWishlistValue(7));
		assertFalse(p.isProfileEnableWishlist(7));
		assertFalse(p.isProfileEnableViewPrices(7));

		// a value that is no number gives the default
		p.setValue("7|maxwishlist", "many");
		assertEquals(AppGlobalConstant.DEF_WISHLIST_MAX_VALUE, p.getProfileMaxWishlistValue(7));
	}

}
