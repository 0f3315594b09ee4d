/*
 * Runs the app under Robolectric the way a device would and prints what each step leaves behind.
 * start reports App's startup (resource folder, screen size, push id, database tables and
 * configtable params), opens the launcher and sends an activation code through the About dialog to
 * a local ActivationServer. afterActivation writes the sync settings, starts a SyncServer, syncs
 * from the launcher menu, then walks every catalog page listing its hotspots, opens a product,
 * uses the wishlist, categories, attachments and tag popups and reads the mail the wishlist sends.
 * show idles the main looper, prints the visible view tree through printViews and paints the
 * window, plus any popup open over it, into target/screen-<name>.png.
 */
package com.belsaro.gcatalog.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.gui.activity.CatalogActivity;
import com.belsaro.gcatalog.android.gui.activity.CatalogsActivity;
import com.belsaro.gcatalog.android.gui.activity.ProductActivity;
import com.belsaro.gcatalog.android.gui.activity.WishlistActivity;
import com.belsaro.gcatalog.android.gui.hotspot.Hotspot;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotProduct;
import com.belsaro.gcatalog.android.viva.R;
import com.belsaro.gcatalog.activationserver.ActivationServer;
import com.belsaro.gcatalog.syncserver.SyncServer;
import com.actionbarsherlock.app.SherlockActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Vector;

/**
 * The README's start command: Robolectric is the device, App starts on it as on a device, then
 * the launcher activity; what the start made and what the screens show are printed, and each
 * screen is saved as a picture under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device extends AppHost {

	@Test
	public void start() throws Exception {
		// Reads the running App singleton; nothing here starts it, so what is printed is the state
		// its startup left.
		App app = App.getInstance();
		System.out.println("== App started: " + app.getClass().getName() + " " + app.getVersionStr());
		System.out.println("Resource folder " + AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER
				+ (new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER).isDirectory() ? " exists" : " missing"));
		System.out.println("Screen inches " + app.getScreenInches());
		// the push id the start asked for: the host runs the service it is delivered to
		startServices();
		// Waits at most 100 × 50 ms = 5 s for a non-empty push id and stops early once one is
		// stored; on timeout the loop just ends and an empty id is printed.
		for (int i = 0; i < 100 && AppParams.getInstance().getCmRegisterId().length() == 0; i++)
			Thread.sleep(50);
		System.out.println("Push id " + AppParams.getInstance().getCmRegisterId());
		SQLiteDatabase db = AppDb.getInstance().getSqliteDb();
		System.out.println("Database " + db.getPath() + ", version " + db.getVersion());
		// Android's and SQLite's own bookkeeping tables are left out, so only the app's schema is
		// listed, sorted by name.
		print(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence') ORDER BY name", "tables");
		// Each configtable row is joined into one "name = value" column, because print reads only
		// the first column of a row.
		print(db, "SELECT paramname || ' = ' || paramvalue FROM configtable ORDER BY paramname", "params");

		// il launcher, come lo apre il dispositivo
		CatalogsActivity launcher = Robolectric.buildActivity(CatalogsActivity.class).setup().get();
		// show idles the main looper before printing, so the work the setup posted has run and the
		// list shows its rows.
		show(launcher, "start");

		// About, its link, a code: the activation stand-in (where a setting points the app) refuses it
		ActivationServer activation = new ActivationServer(0);
		// The server is built with port 0 and the port it really listens on is read back with
		// getPort() to build the URL below.
		activation.start();
		try {
			// The setting is written before the About menu is opened, so the activation request
			// the code triggers goes to this local server.
			AppParams.getInstance().setValue("activationserverurl", "http://127.0.0.1:" + activation.getPort() + "/activation");
			// Menu item 1 opens About; getLatestDialog then returns that dialog, and after the
			// link click the dialog that link opened.
			shadowOf(launcher).clickMenuItem(2);
			AlertDialog about = (AlertDialog)ShadowDialog.getLatestDialog();
			System.out.println("== About: " + ((TextView)about.findViewById(R.id.txtVersion)).getText() + ", link \"" + ((TextView)about.findViewById(R.id.txtLinkReactivate)).getText() + "\"");
			about.findViewById(R.id.txtLinkReactivate).performClick();
			AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
			((TextView)dialog.findViewById(R.id.txtActivationCode)).setText("ABCD-1234-EFGH");
			View button = dialog.findViewById(R.id.btnActivationCode);
			button.performClick();
			// Polls up to 200 × 50 ms = 10 s until the activation button is enabled, idling the
			// main looper each turn so the answer posted back from the request thread is applied
			// before the message is read.
			for (int i = 0; i < 200 && !button.isEnabled(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("== Activation of ABCD-1234-EFGH: \"" + ((TextView)dialog.findViewById(R.id.txtSyncMessage)).getText() + "\", sync user \"" + AppParams.getInstance().getServerUser() + "\"");
		}
		finally {
			// Stopped in finally, so the port is freed even when a cast or a lookup above fails.
			activation.stop();
		}
	}

	/**
	 * Behind the activation: the stand-in's URL, user and password written as a successful
	 * activation would; Sincronizzazione from the menu, then the first catalog's pages and the
	 * detail of the product on its first page.
	 */
	@Test
	public void afterActivation() throws Exception {
		SyncServer server = new SyncServer(new File("stubs/syncserver/data"));
		server.start();
		try {
			AppParams p = AppParams.getInstance();
			// Only the host is set; the ports come from elsewhere, as the data URL default in
			// AppStartTest shows with its own port.
			p.setServerUrl("http://127.0.0.1");
			p.setServerUser(SyncHost.USER);
			p.setServerPassword(SyncHost.PASSWORD);
			// The credentials must be stored before the launcher is built, since the sync started
			// from its menu reads them.
			startServices();

			CatalogsActivity launcher = Robolectric.buildActivity(CatalogsActivity.class).setup().get();
			// Menu item 1 on the launcher runs the sync.
			shadowOf(launcher).clickMenuItem(1);
			final ListView list = (ListView)launcher.findViewById(R.id.lstCatalogs);
			// Waits up to 300 × 100 ms = 30 s for the catalog list to fill, idling the main looper
			// so the sync's end, delivered from its own thread, refreshes the list.
			for (int i = 0; i < 300 && list.getCount() == 0; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			show(launcher, "catalogs");
			SQLiteDatabase db = AppDb.getInstance().getSqliteDb();
			StringBuilder rows = new StringBuilder("Rows synced:");
			// One count per app table, read with DatabaseUtils.queryNumEntries, gives a single
			// "Rows synced: t=n ..." line.
			try (Cursor t = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence') ORDER BY name", null)) {
				while (t.moveToNext())
					rows.append(' ').append(t.getString(0)).append('=').append(DatabaseUtils.queryNumEntries(db, t.getString(0)));
			}
			System.out.println(rows);
			// A null extension filter with recursion on counts every file in every folder below
			// the resource root.
			System.out.println("Files downloaded: " + FileUtils.listFiles(new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER), null, true).size());

			// A click on row 0 only records the started intent; building CatalogActivity from
			// getNextStartedActivity is what opens the viewer.
			list.performItemClick(null, 0, 0);
			CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
			ViewPager pager = (ViewPager)catalog.findViewById(R.id.pager);
			View productHotspot = null;
			for (int i = 0; i < pager.getAdapter().getCount(); i++) {
				// false skips the smooth scroll, so scrollX is already at the new page when the
				// children are checked below.
				pager.setCurrentItem(i, false);
				show(catalog, "catalog-page" + (i + 1));
				for (int c = 0; c < pager.getChildCount(); c++) {
					// ViewPager keeps the neighbour pages as children too; only the child whose
					// left edge equals scrollX is the one on screen, e.g. with 320 px pages page 2
					// has left 320 and scrollX 320.
					if (pager.getChildAt(c).getLeft() != pager.getScrollX())
						continue;
					// Each page view keeps its Hotspot objects in a Vector set as its tag.
					for (Object h : (Vector<?>)pager.getChildAt(c).getTag()) {
						Hotspot hs = (Hotspot)h;
						System.out.println("  hotspot " + hs.getClass().getSimpleName() + " \"" + hs.getHots().getTitle() + "\" " + hs.getHots().getAttr2()
								+ " at " + hs.getHotspotX() + "," + hs.getHotspotY() + " " + hs.getHotspotW() + "x" + hs.getHotspotH() + ", attachments " + hs.getAttachments().size());
						// The last product hotspot met on any page is kept; the click below needs
						// the catalog to have at least one, or productHotspot stays null.
						if (hs instanceof HotspotProduct)
							productHotspot = hs.getHotspotView().findViewById(R.id.imgHotspot);
					}
				}
			}

			productHotspot.performClick();
			// The hotspot click only records an intent; the detail exists once it is built from
			// it.
			ProductActivity product = Robolectric.buildActivity(ProductActivity.class, shadowOf(catalog).getNextStartedActivity()).setup().get();
			show(product, "product");
			wish(product, "2");

			// Categorie: the tree, a category's products, a search; a product to the wishlist
			shadowOf(catalog).clickMenuItem(1);
			// menu item 1 on the viewer opens the categories popup; withText picks the row showing
			// that text.
			withText(popup(), "Tavoli").performClick();
			show(catalog, "popup-categories");
			System.out.println("== Search \"in\"");
			// In the popup's content layout the first child holds the tree, then the search field
			// as second to last child and the product rows as the last.
			ViewGroup menu = (ViewGroup)((ViewGroup)popup().findViewById(R.id.mainMenuContentLayout)).getChildAt(0);
			((EditText)menu.getChildAt(menu.getChildCount() - 2)).setText("in");
			show(catalog, "popup-categories-search");
			withText(popup(), "Tavolo Sole").performClick();
			// The filtered row's click starts a new detail, which replaces the earlier one in
			// product.
			product = Robolectric.buildActivity(ProductActivity.class, shadowOf(catalog).getNextStartedActivity()).setup().get();
			wish(product, "3");

			// the wishlist from the detail's menu, and the e-mail it sends
			shadowOf(product).clickMenuItem(1);
			// Menu item 1 on the detail starts WishlistActivity for the detail's catalog.
			Activity wishlist = Robolectric.buildActivity(WishlistActivity.class, shadowOf(product).getNextStartedActivity()).setup().get();
			show(wishlist, "wishlist");
			wishlist.findViewById(R.id.btnSend).performClick();
			// The started intent carries the mail intent in its EXTRA_INTENT extra, so the send
			// action, type, address and body are read from that inner intent.
			Intent mail = shadowOf(wishlist).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("== E-mail: " + mail.getAction() + " " + mail.getType() + " to " + mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]
					+ ", subject \"" + mail.getStringExtra(Intent.EXTRA_SUBJECT) + "\"\n  HTML body: " + mail.getStringExtra(Intent.EXTRA_HTML_TEXT));

			// Allegati: the catalog's files; a tap opens one
			shadowOf(catalog).clickMenuItem(2);
			show(catalog, "popup-attachments");
			withText(popup(), "Listino prezzi 2024").performClick();
			// The attachment tap starts a view intent; its data and type are what another app
			// would open.
			Intent view = shadowOf(catalog).getNextStartedActivity();
			System.out.println("== Opened: " + view.getAction() + " " + view.getDataString() + " " + view.getType());

			// Tag: a tag chosen in the launcher's popup filters the list
			shadowOf(launcher).clickMenuItem(3);
			// The launcher is still alive after the other screens, so its tag popup can be used
			// and shown last.
			withText(popup(), "Legno").performClick();
			show(launcher, "popup-tags");
		}
		finally {
			// Stopped in finally so the sync server's ports are freed whatever fails above.
			server.stop();
		}
	}

	// the content of the popup shown last
	private static View popup() {
		// Relies on a popup having been shown: getLatestPopupWindow returns the last one, even if
		// it has since been dismissed.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	// the detail's Wishlist button, the quantity, OK
	private static void wish(ProductActivity product, String qta) {
		// The detail's button opens the quantity dialog, which getLatestDialog returns; the
		// quantity is typed into its text field before OK.
		product.findViewById(R.id.btnWishlist).performClick();
		AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		((TextView)dialog.findViewById(R.id.txtQtaWl)).setText(qta);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the work posted by the OK click run, so the button text read next already
		// shows the new count.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== Wishlist dialog: quantity " + qta + ", the detail's button now \"" + ((TextView)product.findViewById(R.id.btnWishlist)).getText() + "\"");
	}

	private static void print(SQLiteDatabase db, String sql, String what) {
		try (Cursor c = db.rawQuery(sql, null)) {
			// The row count is printed before the rows, and only the first column of each row is
			// shown.
			System.out.println(c.getCount() + " " + what + ":");
			while (c.moveToNext())
				System.out.println("  " + c.getString(0));
		}
	}

	/**
	 * Prints what the screen shows and saves its picture as target/screen-<name>.png.
	 */
	static void show(Activity activity, String name) throws Exception {
		// idleFor runs the posted tasks and moves the clock 100 ms on, so tasks delayed up to that
		// time also run before the screen is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View screen = activity.getWindow().getDecorView();
		System.out.println("== Screen " + activity.getClass().getSimpleName() + " (" + screen.getWidth() + "x" + screen.getHeight() + "):");
		if (activity instanceof SherlockActivity)
			System.out.println("  action bar: \"" + ((SherlockActivity)activity).getSupportActionBar().getTitle() + "\"");
		printViews(screen, "  ");
		// The bitmap takes the decor view's size; a view not yet laid out, with width or height 0,
		// would make createBitmap throw.
		Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		screen.draw(canvas);
		// a popup open over the screen
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			View content = popup.getContentView().getRootView();
			int[] xy = new int[2];
			content.getLocationOnScreen(xy);
			// the window manager keeps the window on the screen
			xy[0] = Math.min(xy[0], screen.getWidth() - content.getWidth());
			System.out.println("  Popup at " + xy[0] + "," + xy[1] + " " + content.getWidth() + "x" + content.getHeight() + ":");
			printViews(content, "    ");
			// The canvas is moved to the popup's corner so its view, which draws from 0,0, lands
			// where it shows.
			canvas.translate(xy[0], xy[1]);
			content.draw(canvas);
		}
		File png = new File("target/screen-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 has no effect on the file.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture " + png.getAbsolutePath());
	}

	private static void printViews(View v, String indent) {
		int[] xy = new int[2];
		// The position inside the window is what lets the check below drop views lying left of or
		// past the screen, such as the pages beside the current one.
		v.getLocationInWindow(xy);
		// Robolectric's WebView shows no page and has no size: its text
		if (v instanceof WebView)
			System.out.println(indent + "WebView text: " + shadowOf((WebView)v).getLastLoadDataWithBaseURL().data.replaceAll("<style.*</style>", "").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " "));
		// what is on the screen only: not the pages beside the current one
		if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || xy[0] < 0 || xy[0] >= v.getRootView().getWidth())
			return;
		String where = " at " + xy[0] + "," + xy[1] + " " + v.getWidth() + "x" + v.getHeight();
		// A VideoView is printed with its path, text views only when not empty (with "checked" for
		// a checked CompoundButton), image views only when they hold a drawable.
		if (v instanceof VideoView)
			System.out.println(indent + "VideoView " + shadowOf((VideoView)v).getVideoPath() + where);
		else if (v instanceof TextView && ((TextView)v).getText().length() > 0)
			System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView)v).getText() + "\"" + where
					+ ((v instanceof CompoundButton && ((CompoundButton)v).isChecked()) ? " checked" : ""));
		else if (v instanceof ImageView && ((ImageView)v).getDrawable() != null)
			System.out.println(indent + v.getClass().getSimpleName() + " image" + where);
		// Children are visited only for groups that passed the visibility check, so nothing inside
		// a hidden or off-screen group is printed.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
				printViews(((ViewGroup)v).getChildAt(i), indent);
	}

}
