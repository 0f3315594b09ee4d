/*
 * Shows one catalog as swipeable pages. The adapter builds each page view on demand from its page
 * record, image and hotspots, and keeps it in hsPageViews by position while the pager holds it.
 * The selected page is stored in App as the last page index, and it is the only page whose audio
 * and video play; stopMedia halts everything on a page change and in onPause. A hotspot click
 * either moves the pager or opens ProductActivity. The menu opens popups for categories with
 * product search and for file attachments, or starts the wishlist screen.
 */
package com.belsaro.gcatalog.android.gui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belsaro.android.lib.gui.widget.imageview.GImageView;
import com.belsaro.android.lib.gui.widget.imageview.OnDoubleClickListener;
import com.belsaro.android.lib.gui.widget.video.AdvancedVideoView;
import com.belsaro.android.lib.gui.widget.viewpager.GViewPager;
import com.belsaro.android.lib.log.Log;
import com.belsaro.android.lib.util.DecodeUtils;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.gui.hotspot.Hotspot;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotAudio;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotImgTransiction;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotJump;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotProduct;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotVideo;
import com.belsaro.gcatalog.android.gui.popup.TreeAttchmentsPopup;
import com.belsaro.gcatalog.android.gui.popup.TreeCategoriesPopup;
import com.belsaro.gcatalog.android.gui.util.FrmUtil;
import com.belsaro.gcatalog.android.media.GMediaPlayer;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Categories;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.model.HotspotsProducts;
import com.belsaro.gcatalog.android.model.Pages;
import com.belsaro.gcatalog.android.model.Products;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;
import com.belsaro.gcatalog.android.viva.R;

import java.util.Hashtable;
import java.io.File;
import java.util.Vector;

/**
 * Catalog viewer: the pages in a GViewPager, each with its image, overlays, video container and
 * hotspots; categories, attachments and wishlist in the menu.
 */
public class CatalogActivity extends SherlockActivity {

	/**
	 * Intent extra with the catalog id. It is also passed on to ProductActivity and
	 * WishlistActivity.
	 */
	public static final String EXTRA_CATALOG_ID = "catalogId";

	private static final int MENU_CATEGORIES = 1;
	private static final int MENU_ATTACHMENTS = 2;
	private static final int MENU_WISHLIST = 3;

	private int catalogId;
	/**
	 * Context of the catalog, whose categories and products the category popup lists.
	 */
	private int contextId;
	/**
	 * Distribution profile of the catalog. It decides the wishlist menu item and the product sort
	 * field, and stays null when loading fails.
	 */
	private DistributionProfiles profile;
	private GViewPager pager;
	private Vector<Pages> vPages = new Vector<Pages>();
	private Vector<Attachments> vAttachs = new Vector<Attachments>();
	/**
	 * One player handed to every audio and image transition hotspot of every built page. stopMedia
	 * stops it and onDestroy releases it.
	 */
	private GMediaPlayer pageAudioPlayer;
	// pagine costruite dal pager, per posizione (tag: i loro hotspot)
	private Hashtable<Integer, View> hsPageViews = new Hashtable<Integer, View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalog);
		FrmUtil.setCompanyActionBarTitleAndLogo(this);

		// 0 when the extra is missing.
		catalogId = getIntent().getIntExtra(EXTRA_CATALOG_ID, 0);
		// A failure is only logged. Fields not yet reached keep their defaults: empty page list,
		// context id 0, null profile.
		try {
			vPages = AppDb.getInstance().getDAOFactory().getDAOPages().getPagesOfCatalog(catalogId);
			vAttachs = AppDb.getInstance().getDAOFactory().getDAOAttachments().getHotspotAttachmentsOfCatalog(catalogId, Attachments.ATTACHABLE_TYPE_HOTSPOT);
			contextId = AppDb.getInstance().getDAOFactory().getDAOCatalogs().getRecord(catalogId).getContext_id();
			profile = ProductActivity.getProfile(catalogId);
		} catch (Exception E) {
			Log.printException(this, E);
		}
		pageAudioPlayer = new GMediaPlayer();

		// aperto dall'elenco parte dalla prima pagina, ricreato da quella in cui era
		if (savedInstanceState == null)
			App.getInstance().setLastPageIndexInFlip(0);

		pager = (GViewPager)findViewById(R.id.pager);
		pager.setAdapter(new PagesAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
		// Restores the page of a recreated activity. onResume then starts the media of that page
		// once the pager has laid it out.
		pager.setCurrentItem(App.getInstance().getLastPageIndexInFlip());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// i media della pagina corrente partono, anche tornando al catalogo; la prima pagina c'e'
		// dopo il primo layout del pager
		pager.post(new Runnable() {
			public void run() {
				showPage(pager.getCurrentItem());
			}
		});
	}

	@Override
	protected void onPause() {
		// dettaglio, wishlist, home: i media della pagina si fermano
		stopMedia();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// i media sono gia' fermi da onPause
		pageAudioPlayer.release();
		super.onDestroy();
	}

	/**
	 * The page becomes the current one: the media of the page left stop, its own start.
	 */
	private void showPage(int position) {
		// Saved before anything else, so a recreate comes back to this page even when its view is
		// not built yet.
		App.getInstance().setLastPageIndexInFlip(position);
		// Every page's media stops before this page's start, so the page left behind keeps nothing
		// playing.
		stopMedia();
		View page = hsPageViews.get(position);
		// The page may not be instantiated yet; nothing plays until showPage runs again for it.
		if (page == null)
			return;
		// The tag is the hotspot Vector set in buildPage. Audio hotspots play, and each video
		// hotspot starts the page's single video view.
		for (Object h : (Vector<?>)page.getTag()) {
			if (h instanceof HotspotAudio)
				((HotspotAudio)h).play();
			else if (h instanceof HotspotVideo)
				((AdvancedVideoView)page.findViewById(R.id.videoView)).start();
		}
	}

	private void stopMedia() {
		try {
			// Player errors are only logged so the video pause below still runs.
			if (pageAudioPlayer.isPlaying())
				pageAudioPlayer.stop();
		} catch (Exception E) {
			Log.printException(this, E);
		}
		// Pauses the video view of every built page, not only the current one, since pages next to
		// it may still be held by the pager.
		for (View page : hsPageViews.values())
			((AdvancedVideoView)page.findViewById(R.id.videoView)).pause();
	}

	private View buildPage(Pages page) {
		LayoutInflater inflater = getLayoutInflater();
		// Inflated against the pager for its layout params but not attached; instantiateItem adds
		// it.
		final RelativeLayout rlPage = (RelativeLayout)inflater.inflate(R.layout.page_catalog, pager, false);
		final GImageView imgPage = (GImageView)rlPage.findViewById(R.id.imgPage);
		ImageView imgPage1 = (ImageView)rlPage.findViewById(R.id.imgPage1);
		ImageView imgPage2 = (ImageView)rlPage.findViewById(R.id.imgPage2);
		final FrameLayout flVideo = (FrameLayout)rlPage.findViewById(R.id.flVideo);
		AdvancedVideoView videoView = (AdvancedVideoView)rlPage.findViewById(R.id.videoView);
		// The video controller is laid over this page's video frame.
		videoView.setMediaControllerAnchorView(flVideo);

		// Page image path is CATALOG_FOLDER/catalogId/prefix + page number + suffix, looked up
		// locally. With no local copy the image stays empty, and the layout listener below never
		// places the hotspots because it waits for a drawable.
		Uri imgUri = new ResourcesDownloader(this, AppParams.getInstance().getServerResourcesUrl()).getLocalMedia(AppGlobalConstant.CATALOG_FOLDER + "/" + catalogId + "/"
				+ AppGlobalConstant.CATALOG_PAGE_FILE_NAME_PREFIX + page.getNumber() + AppGlobalConstant.CATALOG_PAGE_FILE_NAME_SUFFIX);
		if (imgUri != null)
			imgPage.setImageBitmap(DecodeUtils.decode(this, imgUri, AppGlobalConstant.MAX_BITMAP_WIDTH, AppGlobalConstant.MAX_BITMAP_HEIGHT));

		// click: mostra/nasconde la action bar; doppio click: zoom della pagina
		imgPage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActionBar ab = getSupportActionBar();
				if (ab.isShowing()) ab.hide();
				else ab.show();
			}
		});
		imgPage.setOnDoubleClickListener(new OnDoubleClickListener() {
			public void onDoubleClick(View v) {
				// Toggles the whole page, hotspots included, between 1x and 2x. Any scale above 1
				// goes back to 1.
				float scale = (rlPage.getScaleX() > 1) ? 1 : 2;
				rlPage.setScaleX(scale);
				rlPage.setScaleY(scale);
			}
		});

		final Vector<Hotspot> vHotspots = new Vector<Hotspot>();
		try {
			// Each hotspot receives only the catalog's hotspot attachments whose attachable id
			// equals its own id.
			for (Hotspots hots : AppDb.getInstance().getDAOFactory().getDAOHotspots().getPageHotspots(page.getId())) {
				Vector<Attachments> vHotsAttachs = new Vector<Attachments>();
				for (Attachments attach : vAttachs)
					if (attach.getAttachable_id() == hots.getId())
						vHotsAttachs.add(attach);

				// One Hotspot subclass per type. Audio and image transition share the activity's
				// player; video gets the page's frame and video view.
				Hotspot h = null;
				switch (hots.getType()) {
					case Hotspots.TYPE_PRODUCT_DETAIL:
						h = new HotspotProduct(inflater, imgPage, hots, vHotsAttachs);
						break;
					case Hotspots.TYPE_JUMP:
						h = new HotspotJump(inflater, imgPage, hots, vHotsAttachs);
						break;
					case Hotspots.TYPE_AUDIO:
						h = new HotspotAudio(inflater, imgPage, pageAudioPlayer, hots, vHotsAttachs);
						break;
					case Hotspots.TYPE_VIDEO:
						h = new HotspotVideo(inflater, imgPage, flVideo, videoView, hots, vHotsAttachs);
						// The video frame becomes visible only on pages that have a video hotspot.
						flVideo.setVisibility(View.VISIBLE);
						break;
					case Hotspots.TYPE_IMG_TRANSICTION:
						h = new HotspotImgTransiction(inflater, imgPage, imgPage1, imgPage2, pageAudioPlayer, hots, vHotsAttachs);
						break;
				}
				// Every hotspot gets the same dispatcher, which picks jump or product from the
				// record's type.
				h.setOnClickListener(hotspotClickListener(hots));
				vHotspots.add(h);
			}
		} catch (Exception E) {
			// A failure stops building the remaining hotspots. Those already built stay on the
			// page.
			Log.printException(this, E);
		}
		// The tag carries the hotspots to showPage.
		rlPage.setTag(vHotspots);

		// gli hotspot si posizionano sull'immagine quando questa ha le sue misure
		imgPage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
				// Skips layouts before the image has content and layouts that keep the same size.
				// Hotspots are therefore placed on the first sized layout and again only when the
				// image size changes.
				if (imgPage.getDrawable() == null || (r - l == oldR - oldL && b - t == oldB - oldT))
					return;
				// Deferred to run after the current layout pass, when the image has its new size.
				rlPage.post(new Runnable() {
					public void run() {
						for (Hotspot h : vHotspots) {
							// Hotspots with their own view are added once and afterwards only
							// receive new layout params. A video hotspot instead sizes the page's
							// video frame.
							if (h.requiredAddViewToPage()) {
								if (h.getHotspotView().getParent() == null)
									rlPage.addView(h.getHotspotView(), h.getLayoutParams());
								else
									h.getHotspotView().setLayoutParams(h.getLayoutParams());
							} else if (h instanceof HotspotVideo) {
								flVideo.setLayoutParams(h.getLayoutParams());
							}
						}
					}
				});
			}
		});

		return rlPage;
	}

	private View.OnClickListener hotspotClickListener(final Hotspots hots) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				// Every type other than jump, audio and video included, opens the linked product.
				if (hots.getType() == Hotspots.TYPE_JUMP)
					jump(hots);
				else
					openProduct(hots);
			}
		};
	}

	private void jump(Hotspots hots) {
		// Moves to the page whose id matches the target. With no match the pager stays put; with
		// duplicate ids the last match wins.
		if (hots.isJumpToPage()) {
			for (int i = 0; i < vPages.size(); i++)
				if (vPages.get(i).getId() == hots.getJumpToId())
					pager.setCurrentItem(i);
		} else if (hots.isJumpToHome()) {
			// Home is the first page.
			pager.setCurrentItem(0);
		}
	}

	private void openProduct(Hotspots hots) {
		try {
			Vector<HotspotsProducts> vHotsProducts = AppDb.getInstance().getDAOFactory().getDAOHotspotsProducts().getHotspotProducts(hots.getId());
			// Only the first product linked to the hotspot opens. With none linked, nothing
			// happens.
			if (vHotsProducts.size() > 0)
				openProduct(vHotsProducts.get(0).getProduct_id());
		} catch (Exception E) {
			Log.printException(this, E);
		}
	}

	private void openProduct(int productId) {
		Intent intent = new Intent(this, ProductActivity.class);
		intent.putExtra(ProductActivity.EXTRA_PRODUCT_ID, productId);
		// The catalog id travels with the product id.
		intent.putExtra(EXTRA_CATALOG_ID, catalogId);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_CATEGORIES, 0, R.string.menuCategories).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(0, MENU_ATTACHMENTS, 1, R.string.menuAttachments).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// The wishlist item appears only when the profile loaded and AppParams enables the
		// wishlist for that profile.
		if (profile != null && AppParams.getInstance().isProfileEnableWishlist(profile.getId()))
			menu.add(0, MENU_WISHLIST, 2, R.string.menuWishlist);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// i popup si aprono sotto la voce nella action bar, sotto la action bar se la voce e' nel menu
		View anchor = findViewById(item.getItemId());
		if (anchor == null)
			anchor = findViewById(getResources().getIdentifier("action_bar", "id", "android"));
		switch (item.getItemId()) {
			case MENU_CATEGORIES:
				showCategories(anchor);
				return true;
			case MENU_ATTACHMENTS:
				showAttachments(anchor);
				return true;
			case MENU_WISHLIST:
				Intent intent = new Intent(this, WishlistActivity.class);
				intent.putExtra(EXTRA_CATALOG_ID, catalogId);
				startActivity(intent);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// l'albero delle categorie del contesto, poi il campo di ricerca e i prodotti
	private void showCategories(View anchor) {
		// Category rows, then the search field, then the product list, all in one vertical layout.
		// A category click or a text change refills llProducts in place, so the popup stays open.
		final TreeCategoriesPopup popup = new TreeCategoriesPopup(this);
		LinearLayout menu = treeMenu();
		final LinearLayout llProducts = treeMenu();
		try {
			for (final Categories cat : AppDb.getInstance().getDAOFactory().getDAOCategories().getContextCategories(contextId))
				treeRow(menu, cat.getName(), cat.getDepth(), new View.OnClickListener() {
					public void onClick(View v) {
						listProducts(popup, llProducts, cat.getId(), null);
					}
				});
		} catch (Exception E) {
			Log.printException(this, E);
		}
		EditText txtSearch = new EditText(this);
		txtSearch.setHint(R.string.hintSearch);
		txtSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so the list follows each keystroke. The search field
				// always passes a string, so the category id 0 is never used for a search.
				listProducts(popup, llProducts, 0, s.toString().trim());
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
		menu.addView(txtSearch);
		menu.addView(llProducts);
		popup.setTreeMenu(menu);
		popup.show(anchor);
	}

	// i prodotti della categoria, o quelli del contesto che hanno il testo (tutti se e' vuoto)
	private void listProducts(final TreeCategoriesPopup popup, LinearLayout llProducts, int categoryId, String text) {
		// Rows of the previous listing go first, so listings never pile up.
		llProducts.removeAllViews();
		try {
			ADAOFactory f = AppDb.getInstance().getDAOFactory();
			// The sort field depends on the profile; any failure here or in the queries only
			// leaves the list empty and logs.
			String sortField = AppParams.getInstance().getProfileProductListSortField(profile.getId());
			Vector<Products> vProducts;
			if (text == null)
				vProducts = f.getDAOProducts().getProducts(f.getDAOCategoriesProducts().getProductsIdsOfCategory(categoryId), sortField);
			else if (text.length() == 0)
				vProducts = f.getDAOProducts().getProductsOfContext(contextId, sortField);
			else
				vProducts = f.getDAOProducts().searchProducts(contextId, text, sortField);
			for (final Products prod : vProducts)
				treeRow(llProducts, prod.getName(), 0, new View.OnClickListener() {
					public void onClick(View v) {
						// The popup closes before the product screen opens.
						popup.dismiss();
						openProduct(prod.getId());
					}
				});
		} catch (Exception E) {
			Log.printException(this, E);
		}
	}

	// i file allegati al catalogo, per titolo
	private void showAttachments(View anchor) {
		final TreeAttchmentsPopup popup = new TreeAttchmentsPopup(this);
		LinearLayout menu = treeMenu();
		try {
			for (final Attachments attach : AppDb.getInstance().getDAOFactory().getDAOAttachments().getFileAttachmentsOfCatalog(catalogId))
				treeRow(menu, attach.getTitle(), 0, new View.OnClickListener() {
					public void onClick(View v) {
						popup.dismiss();
						openAttachment(attach);
					}
				});
		} catch (Exception E) {
			Log.printException(this, E);
		}
		// With no attachments, the popup shows one message row that has no click listener.
		if (menu.getChildCount() == 0)
			treeRow(menu, getString(R.string.msgNoAttachments), 0, null);
		popup.setTreeMenu(menu);
		popup.show(anchor);
	}

	// il file scaricato, all'applicazione che apre il suo tipo
	private void openAttachment(Attachments attach) {
		// Attachment file is id_fileName under ATTACHMENTS_FOLDER. The result is null when it is
		// not downloaded yet.
		Uri uri = new ResourcesDownloader(this, AppParams.getInstance().getServerResourcesUrl()).getLocalMedia(AppGlobalConstant.ATTACHMENTS_FOLDER + "/" + attach.getId() + "_" + attach.getFile_file_name());
		if (uri == null) {
			Toast.makeText(this, R.string.msgAttachmentNotDownloaded, Toast.LENGTH_LONG).show();
			return;
		}
		try {
			// The local file goes to the viewer app as a FileProvider content URI under the
			// authority package name plus ".files", with read permission granted. If no app
			// handles the type, the exception is only logged.
			uri = FileProvider.getUriForFile(this, AppGlobalConstant.APP_PACKAGE_NAME + ".files", new File(uri.getPath()));
			startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, attach.getFile_content_type()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
		} catch (Exception E) {
			Log.printException(this, E);
		}
	}

	private LinearLayout treeMenu() {
		LinearLayout menu = new LinearLayout(this);
		menu.setOrientation(LinearLayout.VERTICAL);
		return menu;
	}

	// una voce del menu ad albero, rientrata per livello
	private void treeRow(LinearLayout menu, String text, int depth, View.OnClickListener listener) {
		float dp = getResources().getDisplayMetrics().density;
		TextView row = new TextView(this);
		row.setText(text);
		row.setTextSize(18);
		// Example: depth 2 on a density 2.0 screen gives a left padding of (8 + 48) * 2 = 112 px;
		// top and bottom are 16 and right is 32.
		row.setPadding((int)((8 + depth * 24) * dp), (int)(8 * dp), (int)(16 * dp), (int)(8 * dp));
		row.setOnClickListener(listener);
		menu.addView(row);
	}

	private class PagesAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Page count comes from the list loaded in onCreate.
			return vPages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page view itself is the key object that instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = buildPage(vPages.get(position));
			container.addView(page);
			// Registered by position so that showPage and stopMedia can reach the page's hotspots
			// and video view.
			hsPageViews.put(position, page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
			// Dropped together with the view, so stopMedia and showPage only touch pages the pager
			// still holds.
			hsPageViews.remove(position);
		}
	}

}
