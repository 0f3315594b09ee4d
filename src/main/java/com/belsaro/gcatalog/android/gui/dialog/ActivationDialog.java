/*
 * Shows a dialog where the user types an activation code and taps a button to submit it to the
 * shared AppActivationProcess singleton, registering itself as that process's listener. Those
 * callbacks post messages to a Handler created in activate, which updates the status text and
 * re-enables the inputs. So show must run before activate, and activate before any callback. On
 * success, the received server credentials are stored in AppParams, and onEnd clears the sync
 * state, the downloaded resources and every listed local catalog table.
 */
package com.belsaro.gcatalog.android.gui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaro.android.lib.log.Log;
import com.belsaro.android.lib.util.StringUtil;
import com.belsaro.gcatalog.android.activation.ActivationProcessListener;
import com.belsaro.gcatalog.android.app.AppActivationProcess;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.viva.R;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class ActivationDialog implements ActivationProcessListener {

	/**
	 * Message codes for messageHandler: 1 replaces the status text with msg.obj, and 2 re-enables
	 * the code field and the button.
	 */
	private static final int MSG_WHAT_SHOW_MESSAGE = 1;
	private static final int MSG_WHAT_SYNC_END = 2;

	private Context context = null;
	private LayoutInflater inflater = null;
	private DialogInterface.OnDismissListener dismissListener = null;

	private TextView txtVer;
	private TextView txtActivationCode;
	private TextView txtSyncMessage;
	private ImageView btnActivationCode;

	/**
	 * Created anew on each activate call; every callback below dereferences it, so callbacks need
	 * activate to have run first.
	 */
	private Handler messageHandler;


	public ActivationDialog(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dismissListener = listener;
	}

	public void show() {

		View mainView = inflater.inflate(R.layout.dialog_activation, null);

		txtVer = (TextView)mainView.findViewById(R.id.txtVersion);
		txtVer.setText("Ver. " + getVersionStr(context));

		txtActivationCode = (TextView)mainView.findViewById(R.id.txtActivationCode);
		txtSyncMessage = (TextView)mainView.findViewById(R.id.txtSyncMessage);

		btnActivationCode = (ImageView)mainView.findViewById(R.id.btnActivationCode);
		btnActivationCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activate();
			}
		});


		//Show
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setTitle(context.getString(R.string.app_name));
			builder.setView(mainView);
			builder.setCancelable(true);
			builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int idOnClick) {
					dialog.cancel();
					dialog.dismiss();
				}
			});

			AlertDialog dialog = builder.show();
			if (dismissListener != null) dialog.setOnDismissListener(dismissListener);

		} catch (Exception E) {
			Log.println("AboutDialog.showWidthPercent() error : " + E.getMessage());
		}

	}

	private void activate() {
		// The field and the button stay locked until onEnd posts MSG_WHAT_SYNC_END.
		txtActivationCode.setEnabled(false);
		btnActivationCode.setEnabled(false);
		txtSyncMessage.setText("");

		// -- UI message handler
		messageHandler = new Handler()
		{
			// A no-argument Handler binds to the Looper of the thread calling activate, which here
			// is the UI thread of the click listener. Callbacks posting from any thread therefore
			// have their view updates run on that thread.
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what) {
					case MSG_WHAT_SHOW_MESSAGE:
						String message = (String)msg.obj;
						txtSyncMessage.setText(message);
						break;
					case MSG_WHAT_SYNC_END:
						txtActivationCode.setEnabled(true);
						btnActivationCode.setEnabled(true);
						break;
				} //switch
			} //handleMessage
		};

		// Trimmed first, so input such as "   " has length 0 and no request is sent.
		String activationCode = StringUtil.trim(txtActivationCode.getText().toString());
		if (activationCode.length() > 0) {
			AppActivationProcess ap = AppActivationProcess.getInstance();
			// The singleton keeps this dialog as its listener, so the callback methods below are
			// driven by that process.
			ap.setActivationProcessListener(this);
			ap.activate(activationCode);
		}
	}

	private String getVersionStr(Context context) {
		String str="";
		try {
			// The package name is written out here instead of taken from AppGlobalConstant; any
			// failure leaves the version empty.
			PackageInfo pi = context.getPackageManager().getPackageInfo ("com.belsaro.gcatalog.android.viva", 0);
			str = pi.versionName;
		} catch (Exception E) {
			E.printStackTrace();
		}
		return str;
	}


	@Override
	public void onStart() {
		// obtainMessage takes a pooled Message already targeted at this handler; sendMessage
		// queues it for handleMessage.
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_WHAT_SHOW_MESSAGE;
		msg.obj = "Connessione in corso...";
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onEnd(boolean doneOk) {
		// Re-enabling the inputs is posted first, whatever the outcome.
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_WHAT_SYNC_END;
		messageHandler.sendMessage(msg);

		// Only a successful activation wipes the previous state, resetting the sync uuid to "" and
		// the last-connect value to 0.
		if (doneOk) {
			// -- Reset app param data
			AppParams p = AppParams.getInstance();
			p.setSyncUuid("");
			p.setSyncLastConnect(0);

			// -- Delete local resources
			try {
				// Deletes the resources directory recursively; a failure is only logged, and the
				// database cleanup still runs.
				FileUtils.deleteDirectory(new File("/data/data/com.belsaro.gcatalog.android.viva/resources"));
			} catch (Exception E) {
				Log.printException(this, E);
			}

			// -- Remove all data in local db
			try {
				// All deletes share one try block, so an exception on one table leaves every later
				// table in this list uncleared.
				AppDb.getInstance().getDAOFactory().getDAOAttachments().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOCatalogTranslations().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOCatalogs().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOCategories().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOCategoriesProducts().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOCategoryTranslations().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOCompanies().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOContexts().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOHotspotTranslations().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOHotspots().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOHotspotsProducts().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOImages().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOPages().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOProducts().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOProductTranslations().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOResources().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAODistributionProfiles().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOCatalogsDistributionProfiles().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAODistributionProfilesSyncusers().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOCatTagGroup().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOTagGroup().deleteAll();
				AppDb.getInstance().getDAOFactory().getDAOTag().deleteAll();
			} catch (Exception E) {
				Log.printException(this, E);
			}
		}
	}

	/**
	 * Starting a connection and a connection error post no status text, so the message shown
	 * earlier stays visible.
	 */
	@Override
	public void onCreateConnection() {

	}

	@Override
	public void onCreateConnectionError() {

	}

	/**
	 * Replaces the connecting text with the activation-in-progress text once the connection
	 * exists.
	 */
	@Override
	public void onCreateConnectionDone() {
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_WHAT_SHOW_MESSAGE;
		msg.obj = "Attivazione in corso...";
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onActivationCodeError() {
		// Error callbacks only show text; the inputs stay disabled until onEnd runs.
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_WHAT_SHOW_MESSAGE;
		msg.obj = "Codice di attivazione errato.";
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onActivationAlreadyActivatedError() {
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_WHAT_SHOW_MESSAGE;
		msg.obj = "Codice di attivazione già utilizzato.";
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onActivationDone(String serverUrl, String user, String pwd) {
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_WHAT_SHOW_MESSAGE;
		msg.obj = "Attivazione avvenuta con successo.";
		messageHandler.sendMessage(msg);

		// Stores the server URL, user and password returned by activation in the shared
		// parameters, after posting the success text.
		AppParams params = AppParams.getInstance();
		params.setServerUrl(serverUrl);
		params.setServerUser(user);
		params.setServerPassword(pwd);
	}

}
