package com.belsaro.gcatalog.android.activation;

import com.google.gson.Gson;
import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppParams;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Activation runs on its own thread. Every listener callback arrives on that thread, not the UI
 * thread.
 */
public class ActivationProcess {

	/**
	 * Server per l'attivazione
	 */
	private static final String ACTIVATION_SERVER_URL  = "https://activation.example/activation";

	private static final int CONNECTION_TIMEOUT 		= 10000;	// Timeout connessione
	private static final int CONNECTION_READ_TIMEOUT 	= 10000; 	// Timeout lettura dati


	private ActivationProcessListener mListener = null;
	private String activationCode = "";

	/**
	 * Set the listener
	 * @param listener
	 */
	public void setActivationProcessListener(ActivationProcessListener listener){
		mListener = listener;
	}

	/**
	 * Each call starts a new thread and returns at once. The outcome arrives only through the
	 * listener.
	 */
	public void activate(String activationCode){
		this.activationCode = activationCode;
		ActivationThread at = new ActivationThread();
		at.start();
	}


	private class ActivationThread extends Thread{

		public ActivationThread(){
		}

		private HttpPost getHttpPost(String url, String content) throws Exception{
			HttpPost  httppost = null;

			httppost = new HttpPost(url);
			httppost.setHeader("Content-type", "application/json");

			//
			// Passare il content
			//
			StringEntity se = new StringEntity(content); 

			// Set HTTP parameters
			se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
			httppost.setEntity(se);

			return httppost;
		}

		@Override
		public void run() {
			boolean doneOk = false;

			// onStart and onCreateConnection fire before any network call, and onEnd always fires
			// last.
			if (mListener != null){
				mListener.onStart();
				mListener.onCreateConnection();
			}

			String activationServerUrl = AppParams.getInstance().getActivationServerUrl(ACTIVATION_SERVER_URL);
			HttpClient httpclient = new DefaultHttpClient();

			// Set timeout
			HttpParams params = httpclient.getParams(); 
			HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, CONNECTION_READ_TIMEOUT);

			try{
				//
				// STEP-1 : INTERROGO IL SERVER PER VEDERE SE IL CODICE INSERITO è VALIDO, SE E' GIA' ATTIVATO OPPURE NON UTILIZZABILE
				//
				ActivationRequestModel  ar = new ActivationRequestModel(1000, activationCode);
				Gson gson = new Gson(); 
				// Converto ->  JSON
				String jsonRequest = gson.toJson(ar);
				// Eseguo la chiamata con la post
				HttpPost   httppost = getHttpPost(activationServerUrl,jsonRequest);
				HttpResponse response = httpclient.execute(httppost);
				// Leggo il contenuto della risposta
				String jSonResponse = EntityUtils.toString(response.getEntity());
				// Converto -> oggetto Activation
				ActivationResponseModel actResp = gson.fromJson(jSonResponse, ActivationResponseModel.class);

				// Verifico il ritorno per vedere se devo fare la prossima chiamata
				if (actResp.getRetCode()==1001 || actResp.getRetCode()==1002){
					if (mListener != null){
						// Errore nel codice di attivazione
						mListener.onActivationCodeError();
					}
				}else{
					boolean canAcivate = false;
					ActivationUserModel activationUser = actResp.getActivationUser();

					// A status above 0 means the code is already active. Reactivation is allowed
					// only if canreactivate is above 0.
					if (activationUser.getActivationstatus() > 0){
						// Già un'altra applicazione/dispositivo ha eseguito l'attivazione per questo codice
						if (activationUser.getCanreactivate()>0){
							// Potrebbe trattarsi di un reinstallamento, quindi procedo con la re-attivazione
							canAcivate = true;
						}
					}else{
						canAcivate = true;  // Prima volta che viene fatta l'attivazione
					}
					//
					// STEP-2 : ATTIVO IL CODICE
					//
					if (canAcivate){
						// Costruisco la richiesta di attivazione
						ActivationRequestModel   reactivateRequest = new ActivationRequestModel(1001, activationCode);
						Gson reactivateGson = new Gson(); 
						// Converto ->  JSON
						jsonRequest = reactivateGson.toJson(reactivateRequest);
						// Eseguo la chiamata con la post
						 httppost = getHttpPost(activationServerUrl,jsonRequest);
						// The step 2 response is not read. doneOk becomes true as soon as execute
						// returns without throwing.
						httpclient.execute(httppost);
						doneOk = true;
						// Attivazione eseguita con successo, restituisco i parametri per accedere al cloud
						if (mListener != null){
							mListener.onActivationDone(activationUser.getSyncurl(), activationUser.getSyncuser(), activationUser.getSyncpwd());
						}
					}else{
						if (mListener != null){
							mListener.onActivationAlreadyActivatedError();
						}
					}
					// Reset syncUUID
					AppParams.getInstance().setSyncUuid("");
					// Effettuo la registrazione al cloud
					App.getInstance().registerCloudMessaging();
				}
			}catch(Exception e){
				// Any exception is only logged. onEnd still follows and reports doneOk as it stood
				// when the exception occurred.
				Log.printException(this, e);			
			}

			// The connection manager is shut down before onEnd on every path.
			httpclient.getConnectionManager().shutdown();

			if (mListener != null){
				mListener.onEnd(doneOk);
			}

		}

	};

}
