/*
 * Holds the activation record for one code as returned by the activation server, with a
 * constructor that sets every field and a getter and setter for each. ActivationProcess reads it
 * through the response model. There, a positive activationstatus means the code is already in use,
 * a positive canreactivate allows activating it again, and syncurl, syncuser and syncpwd are
 * handed to the listener on success. Field names match the JSON keys read by the default Gson in
 * ActivationProcess, so renaming a field changes which key fills it.
 */
package com.belsaro.gcatalog.android.activation;

class ActivationUserModel {

	/**
	 * ActivationProcess does not use these constants; it tests activationstatus > 0, so any
	 * positive value counts as active there.
	 */
	public static int ACTIVATION_STATUS_INACTIVE  = 0;
	public static int ACTIVATION_STATUS_ACTIVE    = 1;

	private String activationcode;        	// Codice di attivazione
	private String activationdescription; 	// Descrizione del codice di attivazione
	private String appname;          		// Nome dell'applicazione
	private int    activationstatus; 		// Valore dell'attivazione 1=attivo   0=Disattivo
	private String lastactivationdatetime; 	// Ultima volta in cui è stato attiviato il codice
	private String customername;          	// Nome del cliente
	private String customerdescription;   	// Descrizione del cliente
	/**
	 * ActivationProcess looks at this only when activationstatus is above 0, and then allows a new
	 * activation only when this is also above 0; a status of 0 activates regardless.
	 */
	private int    canreactivate;         	// 1=si,  0=no    Indica se è possibile reinstallare l'applicazione sullo stesso device dopo una attivazione
	/**
	 * The three sync fields go to onActivationDone in the order url, user, password, and only
	 * after the activation request has been sent.
	 */
	private String syncuser;              	// Utente per accedere al clod
	private String syncpwd;               	// Password per accedere al cloud
	private String syncurl;               	// URL per accedere al cloud
	

	/**
	 * Copies each argument into the field of the same name with no checks, so nulls are kept as
	 * given.
	 */
	public ActivationUserModel(String activationcode,
			String activationdescription, String appname,
			int activationstatus, String lastactivationdatetime,
			String customername, String customerdescription,
			int canreactivate, String syncuser, String syncpwd, String syncurl) {
		super();
		this.activationcode = activationcode;
		this.activationdescription = activationdescription;
		this.appname = appname;
		this.activationstatus = activationstatus;
		this.lastactivationdatetime = lastactivationdatetime;
		this.customername = customername;
		this.customerdescription = customerdescription;
		this.canreactivate = canreactivate;
		this.syncuser = syncuser;
		this.syncpwd = syncpwd;
		this.syncurl = syncurl;
	}

	public String getActivationcode() {
		return activationcode;
	}
	public void setActivationcode(String activationcode) {
		this.activationcode = activationcode;
	}
	public String getActivationdescription() {
		return activationdescription;
	}
	public void setActivationdescription(String activationdescription) {
		this.activationdescription = activationdescription;
	}
	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public int getActivationstatus() {
		return activationstatus;
	}
	public void setActivationstatus(int activationstatus) {
		this.activationstatus = activationstatus;
	}
	public String getLastactivationdatetime() {
		return lastactivationdatetime;
	}
	public void setLastactivationdatetime(String lastactivationdatetime) {
		this.lastactivationdatetime = lastactivationdatetime;
	}
	public String getCustomername() {
		return customername;
	}
	public void setCustomername(String customername) {
		this.customername = customername;
	}
	public String getCustomerdescription() {
		return customerdescription;
	}
	public void setCustomerdescription(String customerdescription) {
		this.customerdescription = customerdescription;
	}
	public int getCanreactivate() {
		return canreactivate;
	}
	public void setCanreactivate(int canreactivate) {
		this.canreactivate = canreactivate;
	}
	public String getSyncuser() {
		return syncuser;
	}
	public void setSyncuser(String syncuser) {
		this.syncuser = syncuser;
	}
	public String getSyncpwd() {
		return syncpwd;
	}
	public void setSyncpwd(String syncpwd) {
		this.syncpwd = syncpwd;
	}
	public String getSyncurl() {
		return syncurl;
	}
	public void setSyncurl(String syncurl) {
		this.syncurl = syncurl;
	}

	@Override
	public String toString() {
		// Concatenates all eleven fields, the sync password included.
		return "ActivationUserModel [activationcode=" + activationcode
				+ ", activationdescription=" + activationdescription
				+ ", appname=" + appname + ", activationstatus="
				+ activationstatus + ", lastactivationdatetime="
				+ lastactivationdatetime + ", customername=" + customername
				+ ", customerdescription=" + customerdescription
				+ ", canreactivate=" + canreactivate + ", syncuser=" + syncuser
				+ ", syncpwd=" + syncpwd + ", syncurl=" + syncurl + "]";
	}

}
