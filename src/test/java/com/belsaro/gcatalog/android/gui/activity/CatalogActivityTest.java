/*
 * Tests the catalog viewer and the screens it opens, on data from a full sync and resource
 * download served by SyncHost's server. openFirstCatalog builds the launcher, taps its first
 * catalog and builds CatalogActivity from the intent it started; each test then drives menus,
 * popups and dialogs and reads the intents they start. Hotspot placement and kinds are read from
 * each page's tag Vector, the page on screen is found by currentPage, and idle and popupMenu come
 * from CatalogsActivityTest. Further tests cover the detail and its wishlist quantity, the
 * wishlist screen and its mail, the categories search, attachment opening, and the detail's popup
 * size on a large screen.
 */
package com.belsaro.gcatalog.android.gui.activity;

import static com.belsaro.gcatalog.android.gui.activity.CatalogsActivityTest.idle;
import static com.belsaro.gcatalog.android.gui.activity.CatalogsActivityTest.popupMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belsaro.gcatalog.android.SyncHost;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppSyncProcess;
import com.belsaro.gcatalog.android.app.AppWishlist;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.gui.hotspot.Hotspot;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotAudio;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotImgTransiction;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotJump;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotProduct;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotVideo;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;
import com.belsaro.gcatalog.android.viva.R;
import com.belsaro.gcatalog.android.webview.GJsInterface;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Vector;

public class CatalogActivityTest extends SyncHost {

	private static final String D = "2024-03-01 09:00:00";

	// after a sync and the download, the launcher opens its first catalog (Soggiorno, 3 pages)
	private ActivityController<CatalogActivity> openFirstCatalog() throws Exception {
		// The sync must end before the download, which uses the resources URL from the same
		// settings; the launcher then lists the synced catalogs.
		assertTrue(await(() -> AppSyncProcess.getInstance().startSync(App.getInstance()), new Run()));
		new ResourcesDownloader(App.getInstance(), AppParams.getInstance().getServerResourcesUrl()).downloadResources();
		CatalogsActivity list = Robolectric.buildActivity(CatalogsActivity.class).setup().get();
		((android.widget.ListView) list.findViewById(R.id.lstCatalogs)).performItemClick(null, 0, 0);
		ActivityController<CatalogActivity> controller = Robolectric.buildActivity(CatalogActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		// Idles once more so the viewer's posted page setup has run before the test reads the
		// pager.
		idle();
		return controller;
	}

	@Test
	public void theViewerPlacesEachKindOfHotspotOnItsPagesAndAJumpChangesThePage() throws Exception {
		// a file of the catalog 101, the id of the product hotspot
		server.putRow("attachments", "207", "101", "Catalog", "file", "Scheda", "", "scheda.pdf", "application/pdf", "594", D, "1", "1", "", "", "", "", "", D, D);
		ActivityController<CatalogActivity> controller = openFirstCatalog();
		CatalogActivity activity = controller.get();
		// the company of the catalog's context gives the title
		assertEquals("Casa Aurora S.r.l.", activity.getSupportActionBar().getTitle());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());

		// the 300x400 page fitted in 320x422: scale 1.055, 2 px left of the image
		ViewGroup page = currentPage(pager);
		assertEquals(Arrays.asList(HotspotProduct.class), classes(page));
		View product = ((Hotspot) ((Vector<?>) page.getTag()).get(0)).getHotspotView();
		// The hotspot view is added straight to the page view, so its left and top are in page
		// coordinates.
		assertSame(page, product.getParent());
		assertEquals(44, product.getLeft());
		assertEquals(63, product.getTop());
		// its own image only, not the catalog's file
		assertEquals(1, ((Hotspot) ((Vector<?>) page.getTag()).get(0)).getAttachments().size());

		// page 2: the audio, and the video in the page's container, started while the page shows
		pager.setCurrentItem(1);
		idle();
		page = currentPage(pager);
		assertEquals(Arrays.asList(HotspotAudio.class, HotspotVideo.class), classes(page));
		View video = page.findViewById(R.id.flVideo);
		assertEquals(107, video.getLeft());
		assertEquals(210, video.getTop());
		ShadowVideoView videoView = shadowOf((android.widget.VideoView) page.findViewById(R.id.videoView));
		// The video has started because page 2 is the one on screen after setCurrentItem and idle.
		assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
		// the viewer leaves the screen (detail, wishlist, home): its media stop, and start back
		controller.pause();
		assertEquals(ShadowVideoView.PAUSE, videoView.getCurrentVideoState());
		controller.resume();
		idle();
		assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());

		// page 3, also when the viewer is recreated: the image transition and the jump to page 1
		pager.setCurrentItem(2);
		idle();
		// Leaving page 2 pauses its video.
		assertEquals(ShadowVideoView.PAUSE, videoView.getCurrentVideoState());
		// recreate builds a new activity from the saved state: the pager must be found again in
		// it, and the current item 2 shows the page was kept.
		activity = controller.recreate().get();
		idle();
		pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());
		page = currentPage(pager);
		assertEquals(Arrays.asList(HotspotImgTransiction.class, HotspotJump.class), classes(page));
		((Hotspot) ((Vector<?>) page.getTag()).get(0)).getHotspotView().findViewById(R.id.imgHotspot).performClick();
		// The transition hotspot's click makes the page's second image visible.
		assertEquals(View.VISIBLE, page.findViewById(R.id.imgPage1).getVisibility());
		((Hotspot) ((Vector<?>) page.getTag()).get(1)).getHotspotView().findViewById(R.id.imgHotspot).performClick();
		idle();
		assertEquals(0, pager.getCurrentItem());
		// The jump also stores the new page index in App.
		assertEquals(0, App.getInstance().getLastPageIndexInFlip());

		// a click on the page hides the action bar, a double click zooms the page
		View img = currentPage(pager).findViewById(R.id.imgPage);
		img.performClick();
		idle();
		idle();
		assertFalse(activity.getSupportActionBar().isShowing());
		Thread.sleep(250); // GImageView measures clicks in real time
		img.performClick();
		img.performClick();
		// The double click scales the image's parent to 2.
		assertEquals(2f, ((View) img.getParent()).getScaleX(), 0);
	}

	@Test
	public void aProductTapOpensItsDetailAsTheProfileAllowsWhoseWishlistButtonStoresAQuantity() throws Exception {
		// Profile 1 hides product codes, so the detail's HTML must not contain the product's code.
		server.putRow("configtable", "1|enableviewcode", "0");
		CatalogActivity catalog = openFirstCatalog().get();
		View product = ((Hotspot) ((Vector<?>) currentPage((ViewPager) catalog.findViewById(R.id.pager)).getTag()).get(0)).getHotspotView();
		product.findViewById(R.id.imgHotspot).performClick();
		Intent detail = shadowOf(catalog).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), detail.getComponent().getClassName());

		ProductActivity activity = Robolectric.buildActivity(ProductActivity.class, detail).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.webProduct);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// The price is shown with two decimals followed by the VAT label.
		assertTrue(html, html.contains(">Sedia Luna<") && html.contains("120.50</span> <span class=\"iva\">IVA esclusa"));
		assertFalse(html, html.contains("SL-01"));

		Button btnWishlist = (Button) activity.findViewById(R.id.btnWishlist);
		btnWishlist.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The seek bar's maximum of 20 is profile 1's max wishlist value from the synced
		// configtable.
		assertEquals(20, ((SeekBar) dialog.findViewById(R.id.seekBarWl)).getMax());
		((TextView) dialog.findViewById(R.id.txtQtaWl)).setText("4");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The button label shows the stored quantity in parentheses.
		assertEquals("Wishlist (4)", btnWishlist.getText().toString());

		// the page's JavaScript: codes and quantities listed in the same order
		((GJsInterface) shadowOf(web).getJavascriptInterface(ProductActivity.JS_INTERFACE_NAME)).setWishlist("SL-01,TS-02", "6,2");
		idle();
		// Codes and quantities pair by position (first code 6, second 2); the total 6 + 2 = 8
		// shows the earlier 4 was replaced, not added to.
		assertEquals(8, AppWishlist.getInstance().getCount(1));
		assertEquals("Wishlist (8)", btnWishlist.getText().toString());

		assertTrue(shadowOf(activity).clickMenuItem(1));
		Intent wishlist = shadowOf(activity).getNextStartedActivity();
		assertEquals(WishlistActivity.class.getName(), wishlist.getComponent().getClassName());
		// The wishlist intent carries the catalog's id, 1.
		assertEquals(1, wishlist.getIntExtra(CatalogActivity.EXTRA_CATALOG_ID, 0));
	}

	@Test
	public void theWishlistMenuListsTheProductsToChangeOrRemoveAndSendsThemByEMail() throws Exception {
		CatalogActivity catalog = openFirstCatalog().get();
		ADAOFactory f = AppDb.getInstance().getDAOFactory();
		// Quantities 2 and 3 give the total of 5 checked below.
		AppWishlist.getInstance().addProduct(f.getDAOProducts().getRecord(1), 2);
		AppWishlist.getInstance().addProduct(f.getDAOProducts().getRecord(2), 3);
		assertTrue(shadowOf(catalog).clickMenuItem(3));
		WishlistActivity activity = Robolectric.buildActivity(WishlistActivity.class, shadowOf(catalog).getNextStartedActivity()).setup().get();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.lstWishlist);
		TextView total = (TextView) activity.findViewById(R.id.txtTotal);
		assertEquals(2, list.getCount());
		assertEquals("Totale: 5 pezzi", total.getText().toString());
		View row = list.getChildAt(0);
		assertTrue(shadowOf((WebView) row.findViewById(R.id.webProduct)).getLastLoadDataWithBaseURL().data.contains(">Sedia Luna<"));
		assertEquals("2", ((TextView) row.findViewById(R.id.txtQta)).getText().toString());

		// a tap on the product changes its quantity, the one in the wishlist shown first
		row.findViewById(R.id.vProduct).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("2", ((TextView) dialog.findViewById(R.id.txtQtaWl)).getText().toString());
		((TextView) dialog.findViewById(R.id.txtQtaWl)).setText("6");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("6", ((TextView) row.findViewById(R.id.txtQta)).getText().toString());
		assertEquals("Totale: 9 pezzi", total.getText().toString());

		activity.findViewById(R.id.btnSend).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/html", mail.getType());
		assertEquals("ordini@casa-aurora.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Lista desideri dal catalogo", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body links to the wishlist URL on the server with the JSON of codes and quantities,
		// in wishlist order, URL-encoded.
		assertTrue(mail.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("http://127.0.0.1/public/wishlistnew/"
				+ URLEncoder.encode("{\"articoli\":[{\"code\":\"SL-01\",\"qta\":6},{\"code\":\"TS-02\",\"qta\":3}]}", "UTF-8")));

		// removed one by one: the empty wishlist says so and sends nothing
		list.getChildAt(1).findViewById(R.id.btnRemove).performClick();
		idle();
		assertEquals(1, list.getCount());
		assertEquals("Totale: 6 pezzi", total.getText().toString());
		list.getChildAt(0).findViewById(R.id.btnRemove).performClick();
		idle();
		assertEquals(0, AppWishlist.getInstance().getCount(1));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmpty).getVisibility());
		// With no products the send button is gone, so no mail can be started.
		assertEquals(View.GONE, activity.findViewById(R.id.btnSend).getVisibility());
	}

	@Test
	public void theCategoriesPopupListsACategorysProductsWhichTheSearchNarrowsAndATapOpens() throws Exception {
		CatalogActivity catalog = openFirstCatalog().get();
		assertTrue(shadowOf(catalog).clickMenuItem(1));
		ViewGroup menu = popupMenu();
		// the tree by depth, then the search field and the products
		assertTrue(withText(menu, "Sedie").getPaddingLeft() > withText(menu, "Sedute").getPaddingLeft());
		assertTrue(withText(menu, "Sedute").getPaddingLeft() > withText(menu, "Tutti").getPaddingLeft());
		// Products sit in the last child of the menu and the search field in the one before it.
		ViewGroup products = (ViewGroup) menu.getChildAt(menu.getChildCount() - 1);
		EditText search = (EditText) menu.getChildAt(menu.getChildCount() - 2);

		withText(menu, "Sedute").performClick();
		assertEquals("Divano Mare", texts(products));
		// by the profile's sort field, the name
		search.setText("in");
		// The search looks beyond the chosen category: with "in" three products from other
		// categories show, sorted by name, and clearing the text lists all four rather than the
		// category.
		assertEquals("Lampada Stella, Sedia Luna, Tavolo Sole", texts(products));
		search.setText("");
		assertEquals("Divano Mare, Lampada Stella, Sedia Luna, Tavolo Sole", texts(products));

		withText(products, "Tavolo Sole").performClick();
		// A product tap dismisses the popup before the detail starts.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		Intent detail = shadowOf(catalog).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra(ProductActivity.EXTRA_PRODUCT_ID, 0));
	}

	@Test
	public void theAttachmentsPopupOpensTheCatalogsFileWithItsTypeOrSaysItIsNotDownloaded() throws Exception {
		CatalogActivity catalog = openFirstCatalog().get();
		assertTrue(shadowOf(catalog).clickMenuItem(2));
		withText(popupMenu(), "Listino prezzi 2024").performClick();
		Intent view = shadowOf(catalog).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The file is shared as a content URI with read permission granted, the space in its name
		// encoded as %20.
		assertEquals("content://com.belsaro.gcatalog.android.viva.files/resources/attachments/206_listino%20prezzi.pdf", view.getDataString());
		assertEquals("application/pdf", view.getType());
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// ISO-8859-1 maps each byte to one char, so the first four bytes read through the content
		// resolver are compared as "%PDF".
		assertEquals("%PDF", new String(IOUtils.toByteArray(catalog.getContentResolver().openInputStream(view.getData())), "ISO-8859-1").substring(0, 4));

		// With the downloaded file deleted, the same tap starts nothing and only shows the
		// not-downloaded toast.
		new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER + "/attachments/206_listino prezzi.pdf").delete();
		assertTrue(shadowOf(catalog).clickMenuItem(2));
		withText(popupMenu(), "Listino prezzi 2024").performClick();
		assertNull(shadowOf(catalog).getNextStartedActivity());
		assertEquals(catalog.getString(R.string.msgAttachmentNotDownloaded), ShadowToast.getTextOfLatestToast());
	}

	static String texts(ViewGroup list) {
		// Joins the texts of the list's children in order, e.g. "a, b"; every child must be a
		// TextView.
		Vector<CharSequence> texts = new Vector<CharSequence>();
		for (int i = 0; i < list.getChildCount(); i++)
			texts.add(((TextView) list.getChildAt(i)).getText());
		return TextUtils.join(", ", texts);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void onALargeScreenTheDetailOpensAsAPopup() throws Exception {
		// The xlarge qualifier gives a screen of at least 7 inches, the case in which the detail
		// opens as a popup.
		assertTrue(App.getInstance().getScreenInches() >= 7);
		ProductActivity activity = Robolectric.buildActivity(ProductActivity.class).setup().get();
		Display display = activity.getWindowManager().getDefaultDisplay();
		// The detail's window is 100 px narrower and 100 px shorter than the display.
		assertEquals(display.getWidth() - 100, activity.getWindow().getAttributes().width);
		assertEquals(display.getHeight() - 100, activity.getWindow().getAttributes().height);
	}

	// the page of the current item (a smooth scroll doesn't end here)
	static ViewGroup currentPage(ViewPager pager) throws Exception {
		// ViewPager's layout params keep each child's page index in a private field, read here
		// through reflection; null is returned if no child has the current item's index.
		Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
		position.setAccessible(true);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (position.getInt(pager.getChildAt(i).getLayoutParams()) == pager.getCurrentItem())
				return (ViewGroup) pager.getChildAt(i);
		return null;
	}

	static Vector<Class<?>> classes(View page) {
		Vector<Class<?>> c = new Vector<Class<?>>();
		// The classes come in the order of the page's tag Vector.
		for (Object o : (Vector<?>) page.getTag())
			c.add(o.getClass());
		return c;
	}

}
