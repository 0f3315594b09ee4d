/*
 * Lists the active catalogs the sync user may see, narrowed to those carrying every tag ticked in
 * a popup, and opens a tapped catalog in CatalogActivity once its local files exist. loadCatalogs
 * rebuilds the whole list from the database each time it runs. It runs at creation, after every
 * tag checkbox click (tagsMenu's checkboxes call back onItemClick, which edits vSelectedTagIds),
 * and after a successful sync has downloaded resources. vSelectedTagIds is the only state shared
 * between the popup and the filter. Sync callbacks come from the sync thread, so they reach the
 * views through runOnUiThread.
 */
package com.belsaro.gcatalog.android.gui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belsaro.android.lib.gui.helper.OneAsyncTask;
import com.belsaro.android.lib.log.Log;
import com.belsaro.android.lib.util.DecodeUtils;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppCatalog;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppSyncProcess;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.gui.dialog.AboutDialog;
import com.belsaro.gcatalog.android.gui.listener.OnClickTreeTagsListener;
import com.belsaro.gcatalog.android.gui.popup.TreeTagsPopup;
import com.belsaro.gcatalog.android.gui.util.FrmUtil;
import com.belsaro.gcatalog.android.model.CatTagGroup;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.CatalogsDistributionProfiles;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.DistributionProfilesSyncusers;
import com.belsaro.gcatalog.android.model.Tag;
import com.belsaro.gcatalog.android.model.TagExt;
import com.belsaro.gcatalog.android.model.TagGroup;
import com.belsaro.gcatalog.android.sync.SyncProcessListener;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;
import com.belsaro.gcatalog.android.viva.R;

import java.util.Arrays;
import java.util.Vector;

/**
 * Launcher: the active catalogs of the sync user's distribution profiles, with Sync, About and
 * Tags (a filter of the list) in the menu.
 */
public class CatalogsActivity extends SherlockActivity implements SyncProcessListener, OnClickTreeTagsListener {

	/**
	 * Item ids for onOptionsItemSelected's switch; MENU_TAGS is also looked up as a view id to
	 * anchor the tag popup.
	 */
	private static final int MENU_SYNC = 1;
	private static final int MENU_ABOUT = 2;
	private static final int MENU_TAGS = 3;

	private TextView txtSyncMessage;
	private ListView lstCatalogs;
	// i tag scelti nel popup dei tag: l'elenco mostra i cataloghi che li hanno tutti
	private Vector<Integer> vSelectedTagIds = new Vector<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalogs);

		txtSyncMessage = (TextView)findViewById(R.id.txtSyncMessage);
		lstCatalogs = (ListView)findViewById(R.id.lstCatalogs);
		// With zero rows, including when the tag filter removes every catalog, the ListView shows
		// txtNoCatalogs instead.
		lstCatalogs.setEmptyView(findViewById(R.id.txtNoCatalogs));
		lstCatalogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openCatalog((Catalogs)parent.getItemAtPosition(position));
			}
		});

		// vSelectedTagIds is still empty here, so the first load applies no tag filter.
		loadCatalogs();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume rather than once, so the title and logo follow the company that
		// openCatalog last stored when the user comes back.
		FrmUtil.setCompanyActionBarTitleAndLogo(this);
	}

	private void loadCatalogs() {
		// Starts empty so that, if a query throws, the exception is logged and the adapter still
		// gets a list: empty when the failure came before the catalogs were read, otherwise
		// whatever the filter had left.
		Vector<Catalogs> vCatalogs = new Vector<Catalogs>();
		try {
			ADAOFactory f = AppDb.getInstance().getDAOFactory();
			// profili dell'utente di sincronizzazione -> cataloghi dei profili -> cataloghi attivi
			Vector<Integer> vProfileIds = new Vector<Integer>();
			for (DistributionProfilesSyncusers dps : f.getDAODistributionProfilesSyncusers().getfDistributionProfilesOfUser(AppParams.getInstance().getServerUser()))
				vProfileIds.add(dps.getDistribution_profile_id());
			Vector<Integer> vCatalogIds = new Vector<Integer>();
			for (CatalogsDistributionProfiles cdp : f.getDAOCatalogsDistributionProfiles().getCatalogsOfDistributionProfiles(vProfileIds))
				vCatalogIds.add(cdp.getCatalog_id());
			// The link rows give catalog ids, and getActiveCatalogs keeps the active ones among
			// them; the include-all check below can replace this result entirely.
			vCatalogs = f.getDAOCatalogs().getActiveCatalogs(vCatalogIds);
			// un profilo che include tutti i cataloghi li mostra tutti
			for (DistributionProfiles dp : f.getDAODistributionProfiles().getRecords(vProfileIds))
				if (dp.getInclude_all_catalogs() == 1)
					vCatalogs = f.getDAOCatalogs().getActiveCatalogs();
			// solo i cataloghi con tutti i tag scelti (i tag del catalogo: id separati da virgole)
			for (int i = vCatalogs.size() - 1; i >= 0; i--) {
				// The loop runs from the last index down, so remove(i) shifts only catalogs
				// already checked and none is skipped.
				CatTagGroup ctg = f.getDAOCatTagGroup().getTagGroupOfCatalog(vCatalogs.get(i).getId());
				// Both ends get a comma and spaces are dropped so each id matches whole: tags "3,
				// 12" becomes ",3,12,", which contains ",12," but not ",1,". A catalog without a
				// tag group yields ",," and is dropped as soon as any tag is selected.
				String tags = ("," + ((ctg != null) ? ctg.getTags() : "") + ",").replace(" ", "");
				for (Integer tagId : vSelectedTagIds)
					if (!tags.contains("," + tagId + ",")) {
						// One missing tag is enough to drop the catalog; the break stops the check
						// before index i could be read again for a different catalog.
						vCatalogs.remove(i);
						break;
					}
			}
		} catch (Exception E) {
			Log.printException(this, E);
		}

		// One downloader serves every row; it is final because the anonymous adapter captures it.
		final ResourcesDownloader rd = new ResourcesDownloader(this, AppParams.getInstance().getServerResourcesUrl());
		lstCatalogs.setAdapter(new ArrayAdapter<Catalogs>(this, R.layout.row_catalog, vCatalogs) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// ListView hands back recycled rows, so every field below must be set again for
				// the new position.
				View row = (convertView != null) ? convertView : getLayoutInflater().inflate(R.layout.row_catalog, parent, false);
				Catalogs cat = getItem(position);
				((TextView)row.findViewById(R.id.txtName)).setText(cat.getName());
				Uri coverUri = rd.getLocalMedia(AppGlobalConstant.CATALOG_FOLDER + "/" + cat.getId() + "/" + AppGlobalConstant.CATALOG_COVER_FILE_NAME);
				ImageView imgCover = (ImageView)row.findViewById(R.id.imgCover);
				// A null cover clears the image, so a recycled row never keeps the previous
				// catalog's picture.
				imgCover.setImageBitmap(coverUri != null ? DecodeUtils.decode(CatalogsActivity.this, coverUri, 256, 256) : null);
				return row;
			}
		});
	}

	private void openCatalog(Catalogs cat) {
		// senza i suoi file il catalogo si apre vuoto: prima la sincronizzazione
		if (!AppCatalog.isLocalResourcesFound(cat)) {
			Toast.makeText(this, R.string.msgCatalogNotDownloaded, Toast.LENGTH_LONG).show();
			return;
		}
		// l'azienda del contesto del catalogo da' titolo e logo alle schermate
		try {
			// If the context or company lookup throws, the error is logged and the catalog still
			// opens, with the previously stored company left in place.
			AppParams.getInstance().setLastCompanyId(AppDb.getInstance().getDAOFactory().getDAOContexts().getRecord(cat.getContext_id()).getCompany_id());
		} catch (Exception E) {
			Log.printException(this, E);
		}
		Intent intent = new Intent(this, CatalogActivity.class);
		// CatalogActivity reads the catalog id from this extra; ProductActivity and
		// WishlistActivity pass the same key on.
		intent.putExtra(CatalogActivity.EXTRA_CATALOG_ID, cat.getId());
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_SYNC, 0, R.string.menuSync);
		menu.add(0, MENU_ABOUT, 1, R.string.menuAbout);
		// Only Tags asks for a place on the action bar, and only when there is room.
		menu.add(0, MENU_TAGS, 2, R.string.menuTags).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_SYNC:
				AppSyncProcess aps = AppSyncProcess.getInstance();
				// The activity registers for progress and end-of-sync callbacks only when
				// startSync reports that a sync began.
				if (aps.startSync(this))
					aps.addSyncProcessListener(this);
				return true;
			case MENU_ABOUT:
				new AboutDialog(this).show();
				return true;
			case MENU_TAGS:
				// sotto la voce nella action bar, sotto la action bar se la voce e' nel menu
				View anchor = findViewById(item.getItemId());
				TreeTagsPopup popup = new TreeTagsPopup(this);
				popup.setTreeMenu(tagsMenu(this));
				// getIdentifier looks up the platform's action_bar view id by name at run time; it
				// is used when no view carries the item id.
				popup.show((anchor != null) ? anchor : findViewById(getResources().getIdentifier("action_bar", "id", "android")));
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// i gruppi di tag, ciascuno con i suoi tag da scegliere
	private LinearLayout tagsMenu(final OnClickTreeTagsListener listener) {
		// Builds the popup content: for each tag group a title, then one checkbox per tag, with
		// clicks sent to listener, which is this activity.
		LinearLayout menu = new LinearLayout(this);
		menu.setOrientation(LinearLayout.VERTICAL);
		float dp = getResources().getDisplayMetrics().density;
		LinearLayout.LayoutParams lpTag = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Tag checkboxes are indented 24 dp converted with the screen density: at density 2.0 the
		// margin is 48 px.
		lpTag.leftMargin = (int)(24 * dp);
		try {
			ADAOFactory f = AppDb.getInstance().getDAOFactory();
			for (Object o : f.getDAOTagGroup().getRecord()) {
				TagGroup group = (TagGroup)o;
				// il gruppo e' la radice dei suoi tag
				final TagExt groupNode = new TagExt(group.getDescription(), group.getName(), group.getId(), group.getOrd(), 0, group.getCreated_at(), group.getUpdated_at());
				TextView txtGroup = new TextView(this);
				txtGroup.setText(group.getName());
				txtGroup.setTextSize(18);
				txtGroup.setPadding((int)(8 * dp), (int)(8 * dp), (int)(16 * dp), 0);
				menu.addView(txtGroup);
				for (Tag t : f.getDAOTag().getTagOfTagGroup(group.getId())) {
					final TagExt tag = new TagExt(t);
					// Each checkbox starts from vSelectedTagIds, so reopening the popup shows the
					// current selection.
					tag.setSelected(vSelectedTagIds.contains(tag.getId()));
					CheckBox chkTag = new CheckBox(this);
					chkTag.setText(tag.getName());
					chkTag.setChecked(tag.isSelected());
					chkTag.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The checkbox has already toggled when onClick runs, so isChecked is
							// the new state; the path handed on runs from the tag up to its group.
							tag.setSelected(((CheckBox)v).isChecked());
							listener.onItemClick(tag, new Vector<TagExt>(Arrays.asList(tag, groupNode)));
						}
					});
					menu.addView(chkTag, lpTag);
				}
			}
		} catch (Exception E) {
			// A failed query leaves the menu with the groups and tags added before it.
			Log.printException(this, E);
		}
		return menu;
	}

	// ON CLICK TREE TAGS LISTENER: un tag scelto o tolto

	@Override
	public void onItemClick(TagExt clickedNode, Vector<TagExt> pathToRoot) {
		// Integer.valueOf makes this remove(Object) rather than remove(int index). Removing first
		// and then re-adding keeps each id at most once whatever the old state, so tag 5 reported
		// selected twice is still listed once.
		vSelectedTagIds.remove(Integer.valueOf(clickedNode.getId()));
		if (clickedNode.isSelected())
			vSelectedTagIds.add(clickedNode.getId());
		// The list is filtered again on every click, not when the popup closes.
		loadCatalogs();
	}

	// SYNC PROCESS LISTENER: arriva sul thread della sincronizzazione

	@Override
	public void onSyncProcessShowMessage(final String message) {
		// Views may only be changed on the UI thread, hence the hop.
		runOnUiThread(new Runnable() {
			public void run() {
				txtSyncMessage.setText(message);
			}
		});
	}

	@Override
	public void onSyncProcessEndSync(boolean ok) {
		if (!ok)
			return; // il messaggio d'errore resta sullo schermo
		runOnUiThread(new Runnable() {
			public void run() {
				// Resources are downloaded after the database sync and before the reload, so
				// loadCatalogs and openCatalog find the freshly fetched files; the update offer
				// comes last.
				new OneAsyncTask() {
					protected void onPreExecute() {}

					protected void doInBackground() {
						new ResourcesDownloader(CatalogsActivity.this, AppParams.getInstance().getServerResourcesUrl()).downloadResources();
					}

					protected void onPostExecute() {
						loadCatalogs();
						offerUpdate();
					}
				}.execute();
			}
		});
	}

	private void offerUpdate() {
		final App.UpdateAppInfo info = App.getInstance().getUpdateAppInfo();
		// The dialog appears only when the app reports a required update; its listener opens the
		// download URL with whatever app handles ACTION_VIEW.
		if (info.isUpdateRequired()) {
			FrmUtil.showDialog(this, getString(R.string.app_name), getString(R.string.msgUpdateApp) + "\n" + info.getDownloadUrl(),
					getString(R.string.download), getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
				}
			});
		}
	}

	/**
	 * Start, login and register events need no reaction on this screen.
	 */
	@Override
	public void onSyncProcessStartSync() {}

	@Override
	public void onSyncProcessEndLogin(boolean ok) {}

	@Override
	public void onSyncProcessEndRegister(boolean ok) {}

}
