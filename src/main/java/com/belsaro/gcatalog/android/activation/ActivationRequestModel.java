package com.belsaro.gcatalog.android.activation;

/**
 * Request sent to the activation server. Gson writes it by field name.
 */
class ActivationRequestModel {

	private int    code;           	// 1000 = verifica del codice, 1001 = attivazione
	private String activationcode; 	// Codice di attivazione


	public ActivationRequestModel(int code, String activationcode) {
		this.code = code;
		this.activationcode = activationcode;
	}

}
