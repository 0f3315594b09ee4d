package com.belsaro.gcatalog.android.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsaro.gcatalog.activationserver.ActivationServer;
import com.belsaro.gcatalog.android.AppHost;
import com.belsaro.gcatalog.android.app.AppActivationProcess;
import com.belsaro.gcatalog.android.app.AppParams;

import org.junit.Test;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ActivationProcessTest extends AppHost {

	@Test
	public void theLicenceServerRefusesTheCodeAndNothingIsActivated() throws Exception {
		ActivationServer server = new ActivationServer(0);
		server.start();
		final Vector<String> calls = new Vector<String>();
		final CountDownLatch end = new CountDownLatch(1);
		try {
			AppParams.getInstance().setValue("activationserverurl", "http://127.0.0.1:" + server.getPort() + "/activation");
			AppActivationProcess.getInstance().setActivationProcessListener(new ActivationProcessListener() {
				public void onStart() { calls.add("start"); }
				public void onEnd(boolean doneOk) { calls.add("end " + doneOk); end.countDown(); }
				public void onCreateConnection() { calls.add("connection"); }
				public void onCreateConnectionError() { calls.add("connectionError"); }
				public void onCreateConnectionDone() { calls.add("connectionDone"); }
				public void onActivationCodeError() { calls.add("codeError"); }
				public void onActivationAlreadyActivatedError() { calls.add("alreadyActivated"); }
				public void onActivationDone(String serverUrl, String user, String pwd) { calls.add("done"); }
			});
			AppActivationProcess.getInstance().activate("ABCD-1234-EFGH");
			assertTrue(end.await(30, TimeUnit.SECONDS));
		} finally {
			server.stop();
		}
		assertEquals(Arrays.asList("start", "connection", "codeError", "end false"), calls);
		assertEquals("", AppParams.getInstance().getServerUser());
	}

}
