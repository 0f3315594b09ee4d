package com.belsaro.gcatalog.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.gui.activity.CatalogsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: Robolectric is the device, App starts on it as on a device, then
 * the launcher activity; what the start made and what the screen shows are printed, and the
 * screen is saved as a picture under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

		// il launcher, come lo apre il dispositivo
		show(Robolectric.buildActivity(CatalogsActivity.class).setup().get(), "start");
	}

	private static void print(SQLiteDatabase db, String sql, String what) {
		try (Cursor c = db.rawQuery(sql, null)) {
			System.out.println(c.getCount() + " " + what + ":");
			while (c.moveToNext())
				System.out.println("  " + c.getString(0));
		}
	}

	/**
	 * Prints what the screen shows and saves its picture as target/screen-<name>.png.
	 */
	static void show(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View screen = activity.getWindow().getDecorView();
		System.out.println("== Screen " + activity.getClass().getSimpleName() + " (" + screen.getWidth() + "x" + screen.getHeight() + "):");
		printViews(screen, "  ");
		Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bmp));
		File png = new File("target/screen-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture " + png.getAbsolutePath());
	}

	private static void printViews(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0)
			return;
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		String where = " at " + xy[0] + "," + xy[1] + " " + v.getWidth() + "x" + v.getHeight();
		if (v instanceof TextView && ((TextView)v).getText().length() > 0)
			System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView)v).getText() + "\"" + where);
		else if (v instanceof ImageView && ((ImageView)v).getDrawable() != null)
			System.out.println(indent + v.getClass().getSimpleName() + " image" + where);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
				printViews(((ViewGroup)v).getChildAt(i), indent);
	}

}
