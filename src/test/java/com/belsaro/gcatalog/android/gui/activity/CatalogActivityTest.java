package com.belsaro.gcatalog.android.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.belsaro.gcatalog.android.AppHost;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppWishlist;
import com.belsaro.gcatalog.android.gui.hotspot.Hotspot;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotAudio;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotImgTransiction;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotJump;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotProduct;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotVideo;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.CatalogsDistributionProfiles;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.DistributionProfilesSyncusers;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.model.HotspotsProducts;
import com.belsaro.gcatalog.android.model.Pages;
import com.belsaro.gcatalog.android.model.Products;
import com.belsaro.gcatalog.android.viva.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

public class CatalogActivityTest extends AppHost {

	static void loadCatalog() throws Exception {
		AppParams.getInstance().setServerUser("agent");
		ADAOFactory f = AppDb.getInstance().getDAOFactory();
		Date d = new Date(0);
		f.getDAODistributionProfilesSyncusers().insertRecord(new DistributionProfilesSyncusers("agent", 1), false);
		f.getDAODistributionProfiles().insertRecord(new DistributionProfiles("", "", "Agenti", "", "", "", 1, 7, 1, 0, 0, d, d), false);
		f.getDAOCatalogsDistributionProfiles().insertRecord(new CatalogsDistributionProfiles(3, 1), false);
		f.getDAOCatalogs().insertRecord(new Catalogs("1", "", "", "", "", "", "Primavera", 0, 5, 0, 3, 0, 0, 0, 1, 0, d, d, d, d, d, d), false);
		f.getDAOPages().insertRecord(new Pages("", "", "", "", "", "", "", 3, 10, 0, 0, 0, 0, 0, 0, 1, d, d, d, d), false);
		f.getDAOPages().insertRecord(new Pages("", "", "", "", "", "", "", 3, 11, 0, 0, 0, 0, 0, 0, 2, d, d, d, d), false);
		String[][] hotspots = { { "product_detail", "" }, { "jump", "page:11" }, { "audio", "" }, { "video", "" }, { "img_transiction", "" } };
		for (int i = 0; i < hotspots.length; i++)
			f.getDAOHotspots().insertRecord(new Hotspots(hotspots[i][0], hotspots[i][1], "", "", "", "", "", "", "", "", "", "r", 1, 100, 20 + i, 0, 10, 100 * i, 100 * i, 100, d, d), false);
		f.getDAOHotspotsProducts().insertRecord(new HotspotsProducts(20, 30), false);
		f.getDAOProducts().insertRecord(new Products("1", "A-1", "Faggio", "", "", "", "", "", "Sedia", 5, 30, 0, 12.5, 0, d, d, d), false);
		File img = new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER + "/catalogs/3/page_1_default.jpg");
		img.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(800, 1000, BufferedImage.TYPE_INT_RGB), "jpg", img);
	}

	// frames come every 15 ms of the looper's clock
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	// the sync and the tasks run on their own threads: up to 20 s
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(100);
			idle();
		}
		assertTrue(done.call());
	}

	@Test
	public void theViewerPlacesEachHotspotAndItsTapsJumpAndOpenTheProduct() throws Exception {
		loadCatalog();
		ActivityController<CatalogActivity> controller = Robolectric.buildActivity(CatalogActivity.class, new Intent().putExtra(CatalogActivity.EXTRA_CATALOG_ID, 3)).setup();
		CatalogActivity activity = controller.get();
		idle();
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.pager);
		assertEquals(2, pager.getChildCount());
		ViewGroup page = currentPage(pager);
		Vector<?> hotspots = (Vector<?>) page.getTag();
		assertEquals(Arrays.asList(HotspotProduct.class, HotspotJump.class, HotspotAudio.class, HotspotVideo.class, HotspotImgTransiction.class), classes(hotspots));
		// the 800x1000 page fitted in 320x422: scale 0.4, 11 px above the image; the video (px 300) in the page's container
		View video = page.findViewById(R.id.flVideo);
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals(120, video.getLeft());
		assertEquals(131, video.getTop());
		Hotspot jump = (Hotspot) hotspots.get(1);
		assertTrue(jump.getHotspotView().getParent() == page);
		assertEquals(51, jump.getHotspotView().getTop());

		jump.getHotspotView().findViewById(R.id.imgHotspot).performClick();
		idle();
		assertEquals(1, ((ViewPager) pager).getCurrentItem());
		assertEquals(1, App.getInstance().getLastPageIndexInFlip());

		// recreated, it opens on the page it showed
		activity = controller.recreate().get();
		idle();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());

		// a click on the page hides the action bar, a double click zooms the page
		View img = currentPage((ViewGroup) activity.findViewById(R.id.pager)).findViewById(R.id.imgPage);
		img.performClick();
		idle();
		idle();
		assertFalse(activity.getSupportActionBar().isShowing());
		Thread.sleep(250); // GImageView measures clicks in real time
		img.performClick();
		img.performClick();
		assertEquals(2f, ((View) img.getParent()).getScaleX(), 0);
	}

	@Test
	public void aProductTapOpensItsDetailByTheProfileWhoseWishlistButtonStoresAQuantity() throws Exception {
		loadCatalog();
		AppParams.getInstance().setValue("1|pricespecs", "IVA inclusa");
		AppParams.getInstance().setValue("1|maxwishlist", "20");
		CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, new Intent().putExtra(CatalogActivity.EXTRA_CATALOG_ID, 3)).setup().get();
		idle();
		Hotspot product = (Hotspot) ((Vector<?>) currentPage((ViewGroup) catalog.findViewById(R.id.pager)).getTag()).get(0);
		product.getHotspotView().findViewById(R.id.imgHotspot).performClick();
		Intent detail = shadowOf(catalog).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), detail.getComponent().getClassName());

		ProductActivity activity = Robolectric.buildActivity(ProductActivity.class, detail).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.webProduct);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains(">Sedia<") && html.contains("COD. A-1") && html.contains("12.50</span> <span class=\"iva\">IVA inclusa"));

		Button btnWishlist = (Button) activity.findViewById(R.id.btnWishlist);
		btnWishlist.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(20, ((android.widget.SeekBar) dialog.findViewById(R.id.seekBarWl)).getMax());
		((TextView) dialog.findViewById(R.id.txtQtaWl)).setText("4");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Wishlist (4)", btnWishlist.getText().toString());

		// the page's JavaScript: codes and quantities listed in the same order
		((com.belsaro.gcatalog.android.webview.GJsInterface) shadowOf(web).getJavascriptInterface(ProductActivity.JS_INTERFACE_NAME)).setWishlist("A-1,X-9", "6,2");
		idle();
		assertEquals(6, AppWishlist.getInstance().getCount(5));
		assertEquals("Wishlist (6)", btnWishlist.getText().toString());
	}

	static ViewGroup currentPage(ViewGroup pager) {
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return (ViewGroup) pager.getChildAt(i);
		return null;
	}

	static Vector<Class<?>> classes(Vector<?> v) {
		Vector<Class<?>> c = new Vector<Class<?>>();
		for (Object o : v)
			c.add(o.getClass());
		return c;
	}
}
