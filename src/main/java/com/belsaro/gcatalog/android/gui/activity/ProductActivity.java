/*
 * Shows one product's description, rendered by HtmlProvider, in a WebView, with a wishlist button
 * and menu entry when the distribution profile holding the catalog enables them. The product and
 * catalog ids arrive as intent extras. getProfile turns the catalog id into that profile, which
 * shapes the description and the wishlist limit, and WishlistActivity reuses it. The page can call
 * back through the JavaScript interface to add products to the wishlist, and link and error events
 * come through GWebViewClientListener. On screens of at least LARGE_SCREEN_INCHES the activity is
 * shown as a popup.
 */
package com.belsaro.gcatalog.android.gui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belsaro.android.lib.log.Log;
import com.belsaro.android.lib.util.NumberUtil;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppWishlist;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.gui.dialog.WishlistDialog;
import com.belsaro.gcatalog.android.gui.html.HtmlProvider;
import com.belsaro.gcatalog.android.gui.listener.OnWishlistListener;
import com.belsaro.gcatalog.android.gui.util.FrmUtil;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.DistributionProfilesSyncusers;
import com.belsaro.gcatalog.android.model.Products;
import com.belsaro.gcatalog.android.viva.R;
import com.belsaro.gcatalog.android.webview.GJsInterface;
import com.belsaro.gcatalog.android.webview.GJsInterfaceListener;
import com.belsaro.gcatalog.android.webview.GWebChromeClient;
import com.belsaro.gcatalog.android.webview.GWebViewClient;
import com.belsaro.gcatalog.android.webview.GWebViewClientListener;

import java.util.StringTokenizer;

/**
 * Product detail: HtmlProvider's page in a WebView, with the wishlist button when the profile
 * enables it.
 */
public class ProductActivity extends SherlockActivity implements GWebViewClientListener, GJsInterfaceListener {

	/**
	 * Intent extra with the product id; when it is missing, onCreate looks up id 0.
	 */
	public static final String EXTRA_PRODUCT_ID = "productId";
	/**
	 * Name under which GJsInterface is exposed to the page's JavaScript.
	 */
	public static final String JS_INTERFACE_NAME = "Android";

	private static final int MENU_WISHLIST = 1;

	// da questa diagonale (pollici) il dettaglio e' un popup
	private static final double LARGE_SCREEN_INCHES = 7;
	private static final int POPUP_SCREEN_PADDING = 100;

	private Products product;
	private DistributionProfiles profile;
	private TextView txtMessage;
	private Button btnWishlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bound is inclusive: a 7.0-inch screen gets the popup, a 6.9-inch one the full
		// screen.
		if (App.getInstance().getScreenInches() >= LARGE_SCREEN_INCHES)
			FrmUtil.viewAsPopup(this, POPUP_SCREEN_PADDING);
		setContentView(R.layout.activity_product);
		FrmUtil.setCompanyActionBarTitleAndLogo(this);

		txtMessage = (TextView)findViewById(R.id.txtMessage);
		btnWishlist = (Button)findViewById(R.id.btnWishlist);
		WebView webProduct = (WebView)findViewById(R.id.webProduct);
		// JavaScript stays on because the page reaches back through the interface added below.
		webProduct.getSettings().setJavaScriptEnabled(true);
		webProduct.setWebViewClient(new GWebViewClient(this));
		webProduct.setWebChromeClient(new GWebChromeClient(this));
		webProduct.addJavascriptInterface(new GJsInterface(this), JS_INTERFACE_NAME);

		// An exception anywhere in this block is logged and leaves the screen as built up to that
		// step.
		try {
			product = AppDb.getInstance().getDAOFactory().getDAOProducts().getRecord(getIntent().getIntExtra(EXTRA_PRODUCT_ID, 0));
			profile = getProfile(getIntent().getIntExtra(CatalogActivity.EXTRA_CATALOG_ID, 0));

			// The HTML comes from a string, so there is no base URL.
			webProduct.loadDataWithBaseURL(null, HtmlProvider.getProductDescription(product, profile), "text/html", "UTF-8", null);

			// Hiding the button is also the flag that onResume and onCreateOptionsMenu read to
			// decide whether wishlist features exist.
			if (AppParams.getInstance().isProfileEnableWishlist(profile.getId())) {
				btnWishlist.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						WishlistDialog wd = new WishlistDialog(ProductActivity.this, product);
						// The dialog's upper limit comes from the profile.
						wd.setMaxValue(AppParams.getInstance().getProfileMaxWishlistValue(profile.getId()));
						wd.setDialogWishlistListener(new OnWishlistListener() {
							public void onQuantityChanged() {
								showWishlistCount();
							}
						});
						wd.show();
					}
				});
			} else {
				btnWishlist.setVisibility(View.GONE);
			}
		} catch (Exception E) {
			Log.printException(this, E);
		}
	}

	// il profilo dell'utente che contiene il catalogo
	static DistributionProfiles getProfile(int catalogId) throws Exception {
		// Each of the user's profiles is tested; when several contain the catalog the last one
		// tested is returned, and when none does the result is null.
		ADAOFactory f = AppDb.getInstance().getDAOFactory();
		DistributionProfiles profile = null;
		for (DistributionProfilesSyncusers dps : f.getDAODistributionProfilesSyncusers().getfDistributionProfilesOfUser(AppParams.getInstance().getServerUser()))
			if (f.getDAOCatalogsDistributionProfiles().getRecord(catalogId, dps.getDistribution_profile_id()) != null)
				profile = f.getDAODistributionProfiles().getRecord(dps.getDistribution_profile_id());
		return profile;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// anche tornando dalla wishlist, che puo' averla cambiata
		if (btnWishlist.getVisibility() == View.VISIBLE && product != null)
			showWishlistCount();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (btnWishlist.getVisibility() == View.VISIBLE)
			menu.add(0, MENU_WISHLIST, 0, R.string.menuWishlist);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != MENU_WISHLIST)
			return super.onOptionsItemSelected(item);
		Intent intent = new Intent(this, WishlistActivity.class);
		// The catalog id is passed on so WishlistActivity can find the same context and profile.
		intent.putExtra(CatalogActivity.EXTRA_CATALOG_ID, getIntent().getIntExtra(CatalogActivity.EXTRA_CATALOG_ID, 0));
		startActivity(intent);
		return true;
	}

	private void showWishlistCount() {
		// The count is for the product's context, the same key the wishlist screen uses.
		btnWishlist.setText(getString(R.string.btnWishlist, AppWishlist.getInstance().getCount(product.getContext_id())));
	}

	// GJsInterfaceListener: chiamato dalla pagina, sul thread di JavaScript

	@Override
	public void onSetWishList(final String prodList, final String qtaList) {
		// Pairs are read in step until either list runs out: "A1,B2,C3" with "2,5" adds A1 with 2
		// and B2 with 5 and ignores C3. Each pair has its own try, so one failing code does not
		// stop the rest, and codes with no product are skipped.
		runOnUiThread(new Runnable() {
			public void run() {
				// codici e quantita' separati da virgole, nello stesso ordine
				StringTokenizer stkProd = new StringTokenizer(prodList, ",");
				StringTokenizer stkQta = new StringTokenizer(qtaList, ",");
				while (stkProd.hasMoreTokens() && stkQta.hasMoreTokens()) {
					try {
						Products prod = AppDb.getInstance().getDAOFactory().getDAOProducts().getRecord(stkProd.nextToken().trim());
						int qta = NumberUtil.convertStringToInteger(stkQta.nextToken().trim());
						if (prod != null)
							AppWishlist.getInstance().addProduct(prod, qta);
					} catch (Exception E) {
						Log.printException(this, E);
					}
				}
				// The count is refreshed once, after all pairs.
				showWishlistCount();
			}
		});
	}

	/**
	 * Cache progress and page lifecycle events need no handling here.
	 */
	@Override
	public void onCacheProgress(int value, int total) {}

	@Override
	public void onCacheStart() {}

	@Override
	public void onCacheEnd() {}

	// GWebViewClientListener

	@Override
	public void onEmailTo(String url) {
		// mailto links go to an e-mail app through ACTION_SENDTO.
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
	}

	@Override
	public void onExternalApplicationUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public void onPageError(int errorCode, String failingUrl) {
		// Load errors are reported in txtMessage with their code and URL.
		txtMessage.setText(getString(R.string.msgPageError, errorCode, failingUrl));
	}

	@Override
	public void onPageStrated(String url) {}

	@Override
	public void onPageCompleted(String url) {}

	@Override
	public void onProgress(int progress) {}

	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
		// Grants exactly the storage the page asks for, so the app cache always gets the size it
		// requests.
		quotaUpdater.updateQuota(requiredStorage);
	}

	@Override
	public Bitmap onGetDefaultVideoPoster() {
		return null;
	}

	@Override
	public View onGetVideoLoadingProgressView() {
		return null;
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {}

	@Override
	public void onHideCustomView() {}

}
