/*
 * Lists the wishlist of the context that owns the catalog given in the intent. Each row shows the
 * product description, its quantity and a remove button, and the screen adds the total count and a
 * Send button. vProducts is the list AppWishlist keeps for that context and also backs the
 * adapter, so changes made through AppWishlist and WishlistDialog show up after showWishlist. Each
 * change calls showWishlist to refresh the rows, the total and Send. The profile from
 * ProductActivity.getProfile sets the quantity limit, whether e-mail sharing is allowed, and the
 * address and subject.
 */
package com.belsaro.gcatalog.android.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppWishlist;
import com.belsaro.gcatalog.android.gui.dialog.WishlistDialog;
import com.belsaro.gcatalog.android.gui.html.HtmlProvider;
import com.belsaro.gcatalog.android.gui.listener.OnWishlistListener;
import com.belsaro.gcatalog.android.gui.util.FrmUtil;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.ProductQta;
import com.belsaro.gcatalog.android.model.Products;
import com.belsaro.gcatalog.android.viva.R;

import java.util.Vector;

/**
 * The wishlist of the catalog's context: each product with its quantity (a tap changes it) and
 * a remove, the total, and Send by e-mail when the profile allows it.
 */
public class WishlistActivity extends SherlockActivity {

	/**
	 * Stays 0 if the catalog lookup fails, and the wishlist is then fetched for context 0.
	 */
	private int contextId;
	private DistributionProfiles profile;
	// la lista del contesto, viva: rimozioni e quantita' vi arrivano direttamente
	private Vector<ProductQta> vProducts;
	private ArrayAdapter<ProductQta> adapter;
	private TextView txtTotal;
	private Button btnSend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wishlist);
		FrmUtil.setCompanyActionBarTitleAndLogo(this);

		try {
			int catalogId = getIntent().getIntExtra(CatalogActivity.EXTRA_CATALOG_ID, 0);
			contextId = AppDb.getInstance().getDAOFactory().getDAOCatalogs().getRecord(catalogId).getContext_id();
			profile = ProductActivity.getProfile(catalogId);
		} catch (Exception E) {
			Log.printException(this, E);
		}
		// Outside the try so the list is fetched even after a failed lookup.
		vProducts = AppWishlist.getInstance().getProducts(contextId);

		txtTotal = (TextView)findViewById(R.id.txtTotal);
		btnSend = (Button)findViewById(R.id.btnSend);
		btnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send();
			}
		});
		ListView lstWishlist = (ListView)findViewById(R.id.lstWishlist);
		lstWishlist.setEmptyView(findViewById(R.id.txtEmpty));
		// The adapter wraps vProducts itself, not a copy, so notifyDataSetChanged picks up
		// whatever AppWishlist changed in it.
		adapter = new ArrayAdapter<ProductQta>(this, R.layout.row_wishlist, vProducts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = (convertView != null) ? convertView : getLayoutInflater().inflate(R.layout.row_wishlist, parent, false);
				final Products prod = getItem(position).getProduct();
				((WebView)row.findViewById(R.id.webProduct)).loadDataWithBaseURL(null, HtmlProvider.getProductDescriptionWishList(prod, profile), "text/html", "UTF-8", null);
				((TextView)row.findViewById(R.id.txtQta)).setText(String.valueOf(getItem(position).getQta()));
				// A tap on the product area opens the quantity dialog; the remove button drops the
				// product and refreshes the screen.
				row.findViewById(R.id.vProduct).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						changeQuantity(prod);
					}
				});
				row.findViewById(R.id.btnRemove).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AppWishlist.getInstance().removeProduct(prod);
						showWishlist();
					}
				});
				return row;
			}
		};
		lstWishlist.setAdapter(adapter);
		showWishlist();
	}

	private void showWishlist() {
		adapter.notifyDataSetChanged();
		// The total comes from AppWishlist's count for the context.
		txtTotal.setText(getString(R.string.lblWishlistTotal, AppWishlist.getInstance().getCount(contextId)));
		// Send appears only with at least one product and e-mail sharing enabled for the profile.
		boolean send = vProducts.size() > 0 && AppParams.getInstance().isProfileEnableEmailShare(profile.getId());
		btnSend.setVisibility(send ? View.VISIBLE : View.GONE);
	}

	private void changeQuantity(Products prod) {
		WishlistDialog wd = new WishlistDialog(this, prod);
		// Quantity edits here share the per-profile maximum used on the product screen.
		wd.setMaxValue(AppParams.getInstance().getProfileMaxWishlistValue(profile.getId()));
		wd.setDialogWishlistListener(new OnWishlistListener() {
			public void onQuantityChanged() {
				showWishlist();
			}
		});
		wd.show();
	}

	// e-mail in HTML all'indirizzo e con l'oggetto del profilo
	private void send() {
		String body = HtmlProvider.getWishListMailBody(vProducts);
		Intent mail = new Intent(Intent.ACTION_SEND);
		mail.setType("text/html");
		mail.putExtra(Intent.EXTRA_EMAIL, new String[] { AppParams.getInstance().getProfileWishlistEmailAddress(profile.getId()) });
		mail.putExtra(Intent.EXTRA_SUBJECT, AppParams.getInstance().getProfileWishlistEmailSubject(profile.getId()));
		// Plain-text clients get the HTML converted to styled text, HTML-aware ones the raw
		// markup.
		mail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
		mail.putExtra(Intent.EXTRA_HTML_TEXT, body);
		startActivity(Intent.createChooser(mail, getString(R.string.btnSend)));
	}

}
