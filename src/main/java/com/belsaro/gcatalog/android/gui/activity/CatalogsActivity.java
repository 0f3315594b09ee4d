package com.belsaro.gcatalog.android.gui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belsaro.android.lib.gui.helper.OneAsyncTask;
import com.belsaro.android.lib.log.Log;
import com.belsaro.android.lib.util.DecodeUtils;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppSyncProcess;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.gui.dialog.AboutDialog;
import com.belsaro.gcatalog.android.gui.util.FrmUtil;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.CatalogsDistributionProfiles;
import com.belsaro.gcatalog.android.model.DistributionProfilesSyncusers;
import com.belsaro.gcatalog.android.sync.SyncProcessListener;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;
import com.belsaro.gcatalog.android.viva.R;

import java.util.Vector;

/**
 * Launcher: the active catalogs of the sync user's distribution profiles, with Sync and About in
 * the menu.
 */
public class CatalogsActivity extends SherlockActivity implements SyncProcessListener {

	private static final int MENU_SYNC = 1;
	private static final int MENU_ABOUT = 2;

	private TextView txtSyncMessage;
	private ListView lstCatalogs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalogs);

		txtSyncMessage = (TextView)findViewById(R.id.txtSyncMessage);
		lstCatalogs = (ListView)findViewById(R.id.lstCatalogs);
		lstCatalogs.setEmptyView(findViewById(R.id.txtNoCatalogs));
		lstCatalogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openCatalog((Catalogs)parent.getItemAtPosition(position));
			}
		});

		loadCatalogs();
	}

	@Override
	protected void onResume() {
		super.onResume();
		FrmUtil.setCompanyActionBarTitleAndLogo(this);
	}

	private void loadCatalogs() {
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
			vCatalogs = f.getDAOCatalogs().getActiveCatalogs(vCatalogIds);
		} catch (Exception E) {
			Log.printException(this, E);
		}

		final ResourcesDownloader rd = new ResourcesDownloader(this, AppParams.getInstance().getServerResourcesUrl());
		lstCatalogs.setAdapter(new ArrayAdapter<Catalogs>(this, R.layout.row_catalog, vCatalogs) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = (convertView != null) ? convertView : getLayoutInflater().inflate(R.layout.row_catalog, parent, false);
				Catalogs cat = getItem(position);
				((TextView)row.findViewById(R.id.txtName)).setText(cat.getName());
				Uri coverUri = rd.getLocalMedia(AppGlobalConstant.CATALOG_FOLDER + "/" + cat.getId() + "/" + AppGlobalConstant.CATALOG_COVER_FILE_NAME);
				ImageView imgCover = (ImageView)row.findViewById(R.id.imgCover);
				imgCover.setImageBitmap(coverUri != null ? DecodeUtils.decode(CatalogsActivity.this, coverUri, 256, 256) : null);
				return row;
			}
		});
	}

	private void openCatalog(Catalogs cat) {
		// l'azienda del contesto del catalogo da' titolo e logo alle schermate
		try {
			AppParams.getInstance().setLastCompanyId(AppDb.getInstance().getDAOFactory().getDAOContexts().getRecord(cat.getContext_id()).getCompany_id());
		} catch (Exception E) {
			Log.printException(this, E);
		}
		Intent intent = new Intent(this, CatalogActivity.class);
		intent.putExtra(CatalogActivity.EXTRA_CATALOG_ID, cat.getId());
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_SYNC, 0, R.string.menuSync);
		menu.add(0, MENU_ABOUT, 1, R.string.menuAbout);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_SYNC:
				AppSyncProcess aps = AppSyncProcess.getInstance();
				if (aps.startSync(this))
					aps.addSyncProcessListener(this);
				return true;
			case MENU_ABOUT:
				new AboutDialog(this).show();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// SYNC PROCESS LISTENER: arriva sul thread della sincronizzazione

	@Override
	public void onSyncProcessShowMessage(final String message) {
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
		if (info.isUpdateRequired()) {
			FrmUtil.showDialog(this, getString(R.string.app_name), getString(R.string.msgUpdateApp) + "\n" + info.getDownloadUrl(),
					getString(R.string.download), getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
				}
			});
		}
	}

	@Override
	public void onSyncProcessStartSync() {}

	@Override
	public void onSyncProcessEndLogin(boolean ok) {}

	@Override
	public void onSyncProcessEndRegister(boolean ok) {}

}
