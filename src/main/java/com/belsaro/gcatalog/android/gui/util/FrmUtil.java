/*
 * Static helpers for Activity windows and dialogs. They resize a window as a dimmed popup, show a
 * non-cancelable alert with an optional negative button, find a child's position in a ViewGroup,
 * and set an action bar's title and logo from the last company id. That last helper reads the
 * company name through the DAO layer and the logo from locally downloaded resources.
 */
package com.belsaro.gcatalog.android.gui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.dao.DAOCompanies;
import com.belsaro.gcatalog.android.model.Companies;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

public class FrmUtil {

	/**
	 * Imposta la visualizzazione come dialog
	 * 
	 * @param activity
	 * @param width
	 * @param height
	 */
	public static void viewAsPopup(Activity activity, int width, int height) {
		// Window features must be requested before the activity's content is set, so this has to
		// run before setContentView.
		activity.requestWindowFeature(Window.FEATURE_ACTION_BAR);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.height = height;
		params.width = width;
		params.alpha = 1.0f;
		// Keeps the popup itself fully opaque while dimming what lies behind it by half.
		params.dimAmount = 0.5f;
		activity.getWindow().setAttributes(params);
	}
	
	/**
	 * The padding is subtracted once from each dimension, not once per side: with an 800x480
	 * display and padding 40 the window becomes 760x440.
	 */
	public static void viewAsPopup(Activity activity, int scrennPadding) {
		
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width 	= display.getWidth()-scrennPadding;
		int height 	= display.getHeight()-scrennPadding;
		
		activity.requestWindowFeature(Window.FEATURE_ACTION_BAR);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.height = height;
		params.width = width;
		params.alpha = 1.0f;
		params.dimAmount = 0.5f;
		activity.getWindow().setAttributes(params);
	}

	public static void showDialog(Context ctx, String title, String message, String positiveButtonLabel, String negativeButtonLabel, DialogInterface.OnClickListener positiveButtonClickListener) {

		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			
			// A null or blank title leaves the dialog without a title bar.
			if (title != null && title.trim().length() > 0) {
				builder.setTitle(title);
			}
			builder.setMessage(message);
			// Not cancelable, so the back key cannot close it; only the buttons can.
			builder.setCancelable(false);
			builder.setPositiveButton(positiveButtonLabel, positiveButtonClickListener);

			// The negative button is added only for a non-blank label; without it the positive
			// button is the only way out.
			if (negativeButtonLabel != null && negativeButtonLabel.trim().length() > 0) {
				builder.setNegativeButton(negativeButtonLabel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int idOnClick) {
						dialog.cancel();
						dialog.dismiss();
					}
				});
			}

			builder.show();

		} catch (Exception E) {
			Log.printException(ctx, E);
		}

	}
	
	/**
	 * Compares by reference and returns the first matching position; when the child is absent, or
	 * the container is empty, it returns 0, the same as for the first child.
	 */
	public static int getChildIndex(ViewGroup container, View child) {
		
		int index = 0;

		int s = container.getChildCount();
		for (int i=0; i<s; i++) {
			if(container.getChildAt(i)==child) {
				index = i;
				break;
			}
		}

		return index;
	}
	
	public static void setCompanyActionBarTitleAndLogo(Activity activity) {
		
		// A negative company id leaves the action bar unchanged.
		int companyId = AppParams.getInstance().getLastCompanyId();
		
		SherlockActivity shActivity 		= null;
		SherlockFragmentActivity shFrActivity 	= null;
		
		// Activities of any other type leave both references null, so neither title nor logo is
		// set for them.
		if (activity instanceof SherlockActivity) {
			shActivity 		= (SherlockActivity)activity; 
		} else if (activity instanceof SherlockFragmentActivity) {
			shFrActivity 	= (SherlockFragmentActivity)activity; 
		}
		
		if (companyId >= 0) {
			
			// An exception while loading the company record is swallowed and the title stays as it
			// was; the logo step below still runs.
			try {
				DAOCompanies daoCompany = AppDb.getInstance().getDAOFactory().getDAOCompanies();
				Companies company = daoCompany.getRecord(companyId);
				if (shActivity != null) {
					shActivity.getSupportActionBar().setTitle(company.getName());
				} else if (shFrActivity != null) {
					shFrActivity.getSupportActionBar().setTitle(company.getName());
				}
			} catch (Exception e) {}
			
			try {
				ResourcesDownloader rd = new ResourcesDownloader(activity, AppParams.getInstance().getServerResourcesUrl());
				// For company 7 the resource name is COMPANY_FOLDER + "/7/" +
				// COMPANY_LOGO_FILE_NAME.
				String resourceName = AppGlobalConstant.COMPANY_FOLDER + "/" + companyId + "/" + AppGlobalConstant.COMPANY_LOGO_FILE_NAME;
				Uri imgUri = rd.getLocalMedia(resourceName);
				// A null Uri or a file that cannot be decoded leaves the current logo in place.
				if (imgUri != null) {
					Bitmap logoBitmap = BitmapFactory.decodeFile(imgUri.getEncodedPath());
					if (logoBitmap != null) {
						if (shActivity != null) {
							shActivity.getSupportActionBar().setLogo(new BitmapDrawable(activity.getResources(), logoBitmap));
						} else if (shFrActivity != null) {
							shFrActivity.getSupportActionBar().setLogo(new BitmapDrawable(activity.getResources(), logoBitmap));
						}
					}
				}
			} catch (Exception e) {}
		
		}
		
	}

}
