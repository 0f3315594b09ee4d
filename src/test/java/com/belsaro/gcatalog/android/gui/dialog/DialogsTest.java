/*
 * Opens the about box from menu item 2 of the catalogs launcher, follows its reactivate link to
 * the activation dialog and submits a code to a local ActivationServer, which answers every
 * request with retCode 1001. The test checks that the dialog locks its code field while the
 * request runs, then unlocks it and shows the refusal message. It also checks that dismissing the
 * activation dialog closes the about box. The server listens on a free loopback port and is
 * stopped in the finally block.
 */
package com.belsaro.gcatalog.android.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.belsaro.gcatalog.activationserver.ActivationServer;
import com.belsaro.gcatalog.android.AppHost;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.gui.activity.CatalogsActivity;
import com.belsaro.gcatalog.android.viva.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class DialogsTest extends AppHost {

	@Test
	public void aboutsLinkOpensTheActivationWhoseCodeTheLicenceServerRefuses() throws Exception {
		// Port 0 lets the system pick a free port, and getPort then gives the real one for the
		// URL.
		ActivationServer server = new ActivationServer(0);
		server.start();
		try {
			// Set before the launcher is built, so the activation request goes to the local
			// server.
			AppParams.getInstance().setValue("activationserverurl", "http://127.0.0.1:" + server.getPort() + "/activation");
			CatalogsActivity launcher = Robolectric.buildActivity(CatalogsActivity.class).setup().get();
			assertTrue(shadowOf(launcher).clickMenuItem(2));
			AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("Ver. 1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());

			about.findViewById(R.id.txtLinkReactivate).performClick();
			AlertDialog activation = (AlertDialog) ShadowDialog.getLatestDialog();
			assertNotSame(about, activation);
			TextView code = (TextView) activation.findViewById(R.id.txtActivationCode);
			code.setText("ABCD-1234-EFGH");
			activation.findViewById(R.id.btnActivationCode).performClick();
			// Checked right after the click: a disabled field shows the request is still in
			// flight.
			assertFalse(code.isEnabled());
			TextView message = (TextView) activation.findViewById(R.id.txtSyncMessage);
			// Polls up to 300 times every 50 ms, about 15 s. Idling the main looper delivers the
			// answer posted back from the request thread, and the loop ends once the field is
			// enabled again.
			for (int i = 0; i < 300 && !code.isEnabled(); i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			// The Italian text the dialog shows for retCode 1001, the wrong-code answer.
			assertEquals("Codice di attivazione errato.", message.getText().toString());
			assertTrue(code.isEnabled());
			assertTrue(activation.findViewById(R.id.btnActivationCode).isEnabled());

			// closing the activation dialog closes the about box too
			activation.dismiss();
			// Idling lets the dismiss handling reach the about box before it is checked.
			ShadowLooper.idleMainLooper();
			assertFalse(about.isShowing());
		} finally {
			// In finally, so the port is released even when an assertion fails.
			server.stop();
		}
	}

}
