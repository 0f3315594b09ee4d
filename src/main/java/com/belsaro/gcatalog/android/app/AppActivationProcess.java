/*
 * Lazily created singleton that keeps one activation listener and hands it to a new
 * ActivationProcess on each activate call.
 */
package com.belsaro.gcatalog.android.app;

import com.belsaro.gcatalog.android.activation.ActivationProcess;
import com.belsaro.gcatalog.android.activation.ActivationProcessListener;

public class AppActivationProcess {
	
	private static AppActivationProcess me = null;
	
	private ActivationProcessListener mListener = null;


	private AppActivationProcess() {

	}


	public static AppActivationProcess getInstance() {
		if (me == null) {
			me = new AppActivationProcess();
		}
		return me;
	}


	public void setActivationProcessListener(ActivationProcessListener listener) {
		this.mListener = listener;
	}


	public void activate(String activationCode) {

		ActivationProcess sp = new ActivationProcess();
		// The listener in place at call time is passed on, or null if none was ever set; later
		// changes do not reach an already started process.
		sp.setActivationProcessListener(this.mListener);
		sp.activate(activationCode);
	}
	
}
