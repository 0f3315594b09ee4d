package com.belsaro.gcatalog.android.activation;

/**
 * Callbacks of an ActivationProcess run. They arrive on the activation thread.
 */
public interface ActivationProcessListener {

	public void onStart();
	public void onEnd(boolean doneOk);
	public void onCreateConnection();
	public void onCreateConnectionError();
	public void onCreateConnectionDone();
	public void onActivationCodeError();
	public void onActivationAlreadyActivatedError();
	public void onActivationDone(String serverUrl, String user, String pwd);

}
