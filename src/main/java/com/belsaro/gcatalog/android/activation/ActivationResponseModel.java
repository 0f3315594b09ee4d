package com.belsaro.gcatalog.android.activation;

/**
 * Response of the activation server. Gson fills it by field name.
 */
class ActivationResponseModel {

	private int                 retCode;         	// 1001, 1002 = codice di attivazione errato
	private ActivationUserModel activationUser;  	// Dati dell'utente da attivare


	public int getRetCode() {
		return retCode;
	}

	public ActivationUserModel getActivationUser() {
		return activationUser;
	}

}
