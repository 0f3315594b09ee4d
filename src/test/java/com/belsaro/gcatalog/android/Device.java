package com.belsaro.gcatalog.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;

import org.junit.Test;

import java.io.File;

/**
 * The README's start command: Robolectric is the device, App starts on it as on a device, and
 * what the start made is printed.
 */
public class Device extends AppHost {

	@Test
	public void start() throws Exception {
		App app = App.getInstance();
		System.out.println("== App started: " + app.getClass().getName() + " " + app.getVersionStr());
		System.out.println("Resource folder " + AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER
				+ (new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER).isDirectory() ? " exists" : " missing"));
		System.out.println("Screen inches " + app.getScreenInches());
		// the push id the start asked for: the host runs the service it is delivered to
		startServices();
		for (int i = 0; i < 100 && AppParams.getInstance().getCmRegisterId().length() == 0; i++)
			Thread.sleep(50);
		System.out.println("Push id " + AppParams.getInstance().getCmRegisterId());
		SQLiteDatabase db = AppDb.getInstance().getSqliteDb();
		System.out.println("Database " + db.getPath() + ", version " + db.getVersion());
		print(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence') ORDER BY name", "tables");
		print(db, "SELECT paramname || ' = ' || paramvalue FROM configtable ORDER BY paramname", "params");
	}

	private static void print(SQLiteDatabase db, String sql, String what) {
		try (Cursor c = db.rawQuery(sql, null)) {
			System.out.println(c.getCount() + " " + what + ":");
			while (c.moveToNext())
				System.out.println("  " + c.getString(0));
		}
	}

}
