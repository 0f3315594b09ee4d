package com.belsaro.gcatalog.android.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.belsaro.gcatalog.android.AppHost;
import com.belsaro.gcatalog.android.app.AppActivationProcess;
import com.belsaro.gcatalog.android.app.AppWishlist;
import com.belsaro.gcatalog.android.gui.listener.OnWishlistListener;
import com.belsaro.gcatalog.android.model.Products;
import com.belsaro.gcatalog.android.viva.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

public class DialogsTest extends AppHost {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void theAboutDialogShowsTheVersionAndItsLinkOpensTheActivationDialog() throws Exception {
		new AboutDialog(activity).show();
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Ver. 1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());

		about.findViewById(R.id.txtLinkReactivate).performClick();
		AlertDialog activation = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotSame(about, activation);
		assertEquals("Ver. 1.0", ((TextView) activation.findViewById(R.id.txtVersion)).getText().toString());

		// an empty code starts no activation: the process gets no listener
		activation.findViewById(R.id.btnActivationCode).performClick();
		ShadowLooper.idleMainLooper();
		Field listener = AppActivationProcess.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		assertNull(listener.get(AppActivationProcess.getInstance()));
		assertEquals("", ((TextView) activation.findViewById(R.id.txtSyncMessage)).getText().toString());

		// closing the activation dialog closes the about box too
		activation.dismiss();
		ShadowLooper.idleMainLooper();
		assertFalse(about.isShowing());
	}

	@Test
	public void theWishlistDialogStoresTheTypedQuantityAndTellsItsListener() {
		Products product = new Products("1", "C-7", "", "", "", "", "", "", "Chair", 5, 7, 0, 10, 9, null, null, null);
		AppWishlist.getInstance().addProduct(product, 3);
		final int[] changes = { 0 };
		WishlistDialog wd = new WishlistDialog(activity, product);
		wd.setMaxValue(50);
		wd.setDialogWishlistListener(new OnWishlistListener() {
			public void onQuantityChanged() {
				changes[0]++;
			}
		});
		wd.show();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TextView qta = (TextView) dialog.findViewById(R.id.txtQtaWl);
		assertEquals("3", qta.getText().toString());

		qta.setText("12");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(12, AppWishlist.getInstance().getQtaOfProduct(product));
		assertEquals(1, changes[0]);
		assertTrue(!dialog.isShowing());
	}

}
