package com.belsaro.gcatalog.android;

import static org.junit.Assert.assertTrue;

import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppSyncProcess;
import com.belsaro.gcatalog.android.sync.SyncProcessListener;
import com.belsaro.gcatalog.syncserver.SyncServer;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app behind its activation (the sync credentials written as an activation would), with the
 * catalog server stand-in on loopback.
 */
public abstract class SyncHost extends AppHost {

	public static final String USER = "agent";
	public static final String PASSWORD = "agent-2024";

	protected SyncServer server;

	@Before
	public void startServer() throws Exception {
		server = new SyncServer(new File("stubs/syncserver/data"));
		server.start();
		AppParams p = AppParams.getInstance();
		p.setServerUrl("http://127.0.0.1");
		p.setServerUser(USER);
		p.setServerPassword(PASSWORD);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Starts a run (sync or login) and waits for its end and for its thread, which still works
	 * after the end callbacks; the run's outcome. The stand-in answers nothing while its lock is
	 * held, so the listener is on before the run can end.
	 */
	protected boolean await(Callable<Boolean> start, Run run) throws Exception {
		synchronized (server) {
			assertTrue(start.call());
			AppSyncProcess.getInstance().addSyncProcessListener(run);
		}
		assertTrue(run.end.await(30, TimeUnit.SECONDS));
		run.thread.join(5000);
		return run.ok;
	}

	// The messages and the end of a run
	public static class Run implements SyncProcessListener {
		final CountDownLatch end = new CountDownLatch(1);
		boolean ok;
		Thread thread;
		public final Vector<String> messages = new Vector<String>();

		public void onSyncProcessStartSync() {}
		public void onSyncProcessEndSync(boolean ok) { end(ok); }
		public void onSyncProcessEndLogin(boolean ok) { end(ok); }
		public void onSyncProcessEndRegister(boolean ok) { end(ok); }
		public void onSyncProcessShowMessage(String message) { messages.add(message); }

		private void end(boolean ok) {
			this.ok = ok;
			this.thread = Thread.currentThread();
			end.countDown();
		}
	}

}
