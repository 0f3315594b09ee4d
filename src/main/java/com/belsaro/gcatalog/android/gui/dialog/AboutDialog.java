/*
 * Builds and shows an informational alert dialog from a layout with a logo, the installed version
 * name and a link that opens an ActivationDialog. The constructor keeps the context and gets a
 * layout inflater. Call setOnDismissListener before show, because show attaches the stored
 * listener only once, right after the dialog appears. The shown dialog is kept in a field so that
 * the link's handler can close it once the activation dialog is dismissed.
 */
package com.belsaro.gcatalog.android.gui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.viva.R;

public class AboutDialog {

	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Set by show only when the builder succeeds; the reactivation link checks it so that nothing
	 * opens if the dialog never appeared.
	 */
	private Dialog dialog = null;
	private DialogInterface.OnDismissListener dismissListener = null;


	public AboutDialog(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dismissListener = listener;
	}

	public void show() {

		View mainView = inflater.inflate(R.layout.dialog_about, null);

		ImageView imgLogo = (ImageView)mainView.findViewById(R.id.imagelogo);
		imgLogo.setImageDrawable(context.getResources().getDrawable( R.drawable.about_logo_emil));

		TextView txtVer = (TextView)mainView.findViewById(R.id.txtVersion);
		// getVersionStr yields an empty string when the lookup fails, so the label then reads just
		// "Ver. ".
		txtVer.setText("Ver. " + getVersionStr(context));

		TextView txtLinkReactivate = (TextView)mainView.findViewById(R.id.txtLinkReactivate);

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

			dialog = builder.show();
			if (dismissListener != null) dialog.setOnDismissListener(dismissListener);

		} catch (Exception E) {
			Log.println("AboutDialog.showWidthPercent() error : " + E.getMessage());
		}


		// Registered after the try block, so the link is wired even when showing failed; the null
		// check on dialog covers that case.
		txtLinkReactivate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dialog != null) {
					ActivationDialog ad = new ActivationDialog(context);
					ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							// Closing the activation dialog also closes this about dialog, so both
							// disappear together.
							dialog.dismiss();
						}
					});
					ad.show();
				}

			}
		});

	}

	private String getVersionStr(Context context) {
		String str="";
		try {
			// Looks up the package by a constant name rather than the context's own package; any
			// exception, such as that name not being installed, leaves the result empty.
			PackageInfo pi = context.getPackageManager().getPackageInfo (AppGlobalConstant.APP_PACKAGE_NAME, 0);
			str = pi.versionName;
		} catch (Exception E) {
			E.printStackTrace();
		}
		return str;
	}


}
