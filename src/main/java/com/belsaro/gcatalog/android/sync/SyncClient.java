/*
 * Runs the client side of a sync protocol over HTTP POST: every request is a form-encoded body
 * sent on a fresh connection, and every reply is read as UTF-8 lines whose first line is a JSON
 * header of return codes. syncData drives the main flow: it asks the server for its protocol
 * version, gets or reuses a client UUID when that version is above 1, builds the outgoing data
 * with OutputWriter, posts it, checks the header codes and hands the reply lines to InputReader.
 * When that load succeeds and the header carries a positive session id, syncTabGenData then pulls
 * further chunks step by step until the server marks the last one. login and registerCmId are
 * single request and reply exchanges, each reporting through its own optional listener. Callbacks
 * from InputReader and OutputWriter come back into this class, which relays progress and gathers
 * sticky result flags that syncData hands over in its final onSCLEndSync call.
 */
package com.belsaro.gcatalog.android.sync;

import android.content.Context;
import android.os.Build;

import com.belsaro.android.lib.io.HttpSplitMultipartRequestListener;
import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppParams;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Implements the reader, writer and multipart listener interfaces so that it can pass itself to
 * InputReader and OutputWriter and relay their events to the sync listener. The result fields
 * below are only ever raised and never cleared in this class, so an instance reused for a second
 * syncData call carries them over.
 */
class SyncClient implements InputReaderListener, OutputWriterListener, HttpSplitMultipartRequestListener {
	
	private static final boolean DEBUG = true;
	
	/* HTTP Req Params */
	private static final String HTTP_REQ_PARAM_OP = "OP";
	/**
	 * Form field names for the POST body. Each value is URL-encoded as UTF-8 and joined as
	 * name=value pairs separated by '&'.
	 */
	private static final String HTTP_REQ_PARAM_UUID = "UUID";
	private static final String HTTP_REQ_PARAM_USER = "USER";
	private static final String HTTP_REQ_PARAM_PWD = "PWD";
	private static final String HTTP_REQ_PARAM_DATA = "DATA";
	private static final String HTTP_REQ_PARAM_STEP = "STEP";
	private static final String HTTP_REQ_REGISTERID = "REGISTERID";
	private static final String HTTP_REQ_PARAM_FORCESYNC = "FORCESYNC";
	private static final String HTTP_REQ_PARAM_APPVERSION = "APPVERSION";
	private static final String HTTP_REQ_PARAM_SESSIONID = "SESSIONID";
	private static final String HTTP_REQ_PARAM_SYNCPROTOCOL = "SYNCPROTOCOL";
	private static final String HTTP_REQ_LASTCONNECT = "LASTCONNECT";
	
	/* Commands */
	private static final String CMD_LOGIN = "CMD_LOGIN";
	/**
	 * Values sent in the OP field, which selects the server operation. The wire value of the
	 * protocol version command differs from its constant name.
	 */
	private static final String CMD_TABGEN = "CMD_TABGEN";
	private static final String CMD_SYNCDATA = "CMD_SYNCDATA";
	private static final String CMD_CM_REGISTER = "CMD_CM_REGISTER";
	private static final String CMD_GET_UUID = "CMD_GET_UUID";
	private static final String CMD_GET_SERVER_PROTOCOL_VERSION = "CMD_PROT_AVAL";
		
	/** JSON Field names **/                                                                    
	static final String JSON_TYPE_HEADER = "H";  // JSON Object Type
	static final String JSON_TYPE_TABLE = "T";	 // JSON Object Type
	static final String JSON_TYPE_RECORD = "R";  // JSON Object Type
	static final String JSON_TYPE_LOGIN = "L";   // JSON Object Type
		                                            
	static final String JSON_FIELD_TYPE = "TYPE";               // header, table, record object type ( H for header, T for table info, R for record) 
	static final String JSON_FIELD_TABLENAME = "TN";            // table info, table name  
	static final String JSON_FIELD_TABLEFIELDS = "TF";          // table info, table fields name   
	static final String JSON_FIELD_ACTION = "A";                // record, gestisce il tipo di azione da eseguire sulla tabella 
	static final String JSON_FIELD_ROWOPERATION = "RO";         // record, gestisce l'operazione da effettuare sulla riga
	static final String JSON_FIELD_ROWKEYVALUES = "VK";         // record, chiavi della riga
	static final String JSON_FIELD_ROWVALUES = "V";             // record, valori della riga
	static final String JSON_FIELD_DDATA = "DDATA";             // header, codice di ritorno relativo ai dati ricevuti dal client
	static final String JSON_FIELD_UDATA = "UDATA";             // header, codice di ritorno relativo ai dati inviati dal client
	static final String JSON_FIELD_LOGIN = "LOGIN";            // indica se il client si e' autenticato con successo
	static final String JSON_FIELD_SESSIONID = "SESSIONID";     // sessionid della sessione di sync per i dati tabgen
	/**
	 * UUID is read from the reply to CMD_GET_UUID and VERSION from the reply to CMD_PROT_AVAL, in
	 * both cases from the first response line only.
	 */
	static final String JSON_FIELD_UUID = "UUID";   			 
	static final String JSON_FIELD_VERSION = "VERSION";   			 
	
	/** 
	 * This value is the separator between the field value and relative field.
	 */    
	static final String SYNC_FIELD_VALUE_SEPARATOR = "|?|";
	
	/**
	 * Updates record identifier for JSON File.
	 */
	static final int SYNC_OPCODE_INSERT = 1;
	static final int SYNC_OPCODE_UPDATE = 2;
	static final int SYNC_OPCODE_DELETE = 3;
	
	static final int SYNC_DATAFILE_VERSION = 1;
	/**
	 * Evaluates to "SYV:1". It is separate from the integer protocol version that syncData asks
	 * the server for at run time.
	 */
	static final String SYNC_PROTOCOL_VERSION = "SYV:" + SYNC_DATAFILE_VERSION;	
	
	/** Server return codes **/
	private static final int SRV_RET_CODE_LOGIN_OK = 1;
	/**
	 * Codes are grouped by tens: login 0/1, load 10/11, unload 20/21, tabgen chunks 30/31, Cloud
	 * Messaging register 40/41.
	 */
	private static final int SRV_RET_CODE_LOGIN_ERROR = 0;
	
	/**
	 * syncData compares the header field UDATA against this pair (10/11), and DDATA against the
	 * 20/21 pair that follows.
	 */
	private static final int SRV_RET_CODE_LOADDATA_OK = 10;
	private static final int SRV_RET_CODE_LOADDATA_ERROR = 11;

	private static final int SRV_RET_CODE_UNLOADATA_OK = 20;
	private static final int SRV_RET_CODE_UNLOADDATA_ERROR = 21;
		
	/**
	 * Used only by the TABGEN loop: 31 loads the chunk and requests the next STEP, while 30 loads
	 * the chunk and ends the loop.
	 */
	private static final int SRV_RET_CODE_UNLOADTGDATA_OK_LAST = 30;  // Ultimo pacchetto TABGEN  
	private static final int SRV_RET_CODE_UNLOADTGDATA_OK_MORE = 31;  // Ancora in arrivo dati da TABGEN
	
	/**
	 * registerCmId reads these codes as a raw four-byte integer from the reply body, not from a
	 * JSON header.
	 */
	private static final int SRV_RET_CODE_CMREGISTERID_OK = 40;   // Cloud Messaging registerId registrato
	private static final int SRV_RET_CODE_CMREGISTERID_ERROR = 41;// Cloud Messaging registerId non registrato
	
	/* Dati scambiati */
	private static final int GET_TYPE_DATA = 1;
	
	/**
	 * One optional listener for each public operation: scl for syncData, scll for login and sclr
	 * for registerCmId. Each callback is guarded by a null check, so a listener left null silences
	 * that operation's events.
	 */
	private SyncClientListener scl = null;
	private SyncClientLoginListener scll = null;
	private SyncClientCmRegisterListener sclr = null;
		
	private String mdcMainSyncUrl = null;
	/**
	 * Derived in the constructor by inserting "mediamps" into the main URL before its query or
	 * parameter part.
	 */
	private String mdcMediaSyncUrl = null;
	
	/**
	 * Filled by onEndProcessInputData and onDeleteAllCommand while InputReader runs, possibly once
	 * per TABGEN chunk, and reported together in onSCLEndSync.
	 */
	private boolean playAlarm = false;
	private boolean isRequestedToUpdateApp = false;
	private boolean isInputReaderRecivedDeleteAllCommand = false;
	private String appDownloadUrl = "";
	/**
	 * The same vector is given to every InputReader created by this instance and is then passed to
	 * onSCLEndSync, so tables from the main load and from every chunk end up in one collection.
	 */
	private Vector<String> vOfTableReceived = null;

	@SuppressWarnings("unused")
	private int mediaCount = 0;
	@SuppressWarnings("unused")
	private int mediaTot = 0;
	private Context context = null;
	/**
	 * Sent as APPVERSION on sync, TABGEN, login and register requests. The constructor builds it
	 * from the app version string plus the platform release and device model in brackets.
	 */
	private String clientVersion = "";
	
	private static final boolean SYNC_SEPARATE_TABGEN = true;
	

	/**
	 * mdcMainSyncUrl must not be null, because indexOf is called on it directly. App.getInstance()
	 * must already be usable when the constructor runs.
	 */
	public SyncClient(Context context, String mdcMainSyncUrl) {
		
		super();
		
		this.context = context;
		this.mdcMainSyncUrl = mdcMainSyncUrl;
		this.vOfTableReceived = new Vector<String>();
		this.clientVersion = App.getInstance().getVersionStr() +  " [Android '" + Build.VERSION.RELEASE + "', Device '" + Build.MODEL + "']" ;

		// Prepare for Url for media syncronize
		int idxEndBaseUploadUrl = mdcMainSyncUrl.indexOf("?");
		// The ';' fallback is tried when '?' is absent (-1) and also when '?' sits at index 0. For
		// example "base?query" becomes "basemediamps?query", and a URL containing neither
		// character just gets "mediamps" appended.
		if (idxEndBaseUploadUrl <= 0) {
			idxEndBaseUploadUrl = this.mdcMainSyncUrl.indexOf(";");
		}
		
		StringBuffer sbMdcMediaSyncUrl = new StringBuffer();
		sbMdcMediaSyncUrl.append(this.mdcMainSyncUrl);
		
		// idx stays -1 only when neither separator is found. In that case the insert would throw,
		// so the text is appended instead.
		if (idxEndBaseUploadUrl >= 0) {
			sbMdcMediaSyncUrl.insert(idxEndBaseUploadUrl, "mediamps");
		} else {
			sbMdcMediaSyncUrl.append("mediamps");
		}
		this.mdcMediaSyncUrl = sbMdcMediaSyncUrl.toString();
		
	}
	
	/**
	 * Each close runs in its own try block, so a null argument or a failing close only raises a
	 * swallowed exception and never skips the remaining closes. This is why callers can pass
	 * streams that were never opened, and why a second call on the same objects does no harm
	 * beyond more swallowed exceptions.
	 */
	private void closeAndFreeHttpConnection(HttpURLConnection httpConnection, InputStream is, OutputStream os) {
		
		try { httpConnection.disconnect(); } catch (Exception E) {}
		try { is.close(); } catch (Exception E) {}
		try { os.close(); } catch (Exception E) {}
		
	}
	
	
	/**
	 * Open and return a valid httpConnection.
	 * @param sUrl URL to connect
	 * @return the configured POST connection
	 * @throws Exception if no connection could be made after the retries
	 */
	private HttpURLConnection makeAndSetHttpURLConnection(String sUrl) throws Exception {
		
		// Only sets up the request: openConnection does not contact the server, and the real
		// network connect happens later on getOutputStream or getResponseCode. The retries
		// therefore cover failures in building the URL or connection object, not server
		// reachability.
		HttpURLConnection httpConnection = null;
		URL url = null;
		
		AppParams params = AppParams.getInstance();
		
		int connectionTimeoutMs = 0; 
		int readTimeoutMs = 0; 
		// Three attempts with a 3-second sleep after each failed one. Because the sleep comes
		// before the loop test, a total failure waits about 9 seconds before the exception is
		// thrown.
		int maxRetryConnect = 3; 
		
		connectionTimeoutMs = params.getServerConnectionTimeoutMs();
		readTimeoutMs = params.getServerReadTimeoutMs();
		
		int i;
		for (i=0; i<maxRetryConnect; i++) {
			try {
				url = new URL(sUrl);
				httpConnection = (HttpURLConnection) url.openConnection();
				httpConnection.setDoInput(true);
				httpConnection.setDoOutput(true);
				httpConnection.setUseCaches(false);
				httpConnection.setConnectTimeout(connectionTimeoutMs);
				httpConnection.setReadTimeout(readTimeoutMs);
				httpConnection.setRequestMethod("POST");
				// Asks the server to close the connection after the reply. Each request in this
				// class opens a new connection and never reuses one.
				httpConnection.setRequestProperty("Connection", "close");
			} catch (Exception E) {
			    Log.printException("SyncClient.makeAndSetHttpURLConnection", E);
			}
			
			if (httpConnection != null) {
				break;
			}
			try {
				Thread.sleep(1000 * 3);
			} catch (Exception E) {}

		}
		
		if (httpConnection == null) {
			// Callers catch this exception and turn it into a connect-error callback or a skipped
			// phase.
			throw new Exception("Unable to make connection : " + sUrl + " after " + maxRetryConnect + "retry.");
		}
		
		return httpConnection;
		
	}
	
    
	
	
	/**
	 * Convert an InputStream to a Vector of String, stopping at the first empty line.
	 * 
	 * @param is
	 * @return
	 */
	private Vector<String> convertStreamToVectorOfString(InputStream is) {
		

		// Reads UTF-8 lines until end of stream or the first empty line, whichever comes first, so
		// anything after a blank line is never seen. A null stream gives an empty vector. A read
		// or decoding error is logged and the lines read so far are returned.
		Vector<String> vRet = new Vector<String>();
		String strLine = null;
		
        if (is != null) {
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				// readLine strips line terminators, so a line holding only a newline counts as
				// empty and ends the read.
				while ((strLine = br.readLine()) != null && strLine.length() > 0) {
					vRet.add(strLine);
				}
			}
			catch (Exception E) {
				Log.printException(this, E);
			}
        }

        return vRet;
	}


	/**
	 * Ottiene Uuid in base user e password
	 * 
	 * @param user User
	 * @param password Password
	 * @return String  Uuid from server.
	 */
	private String getNewClientUuid(String user, String password) {

		/* Connection parameters */
		String uuid = null;
		// connected and sent gate the later phases, so a failure at any step leaves uuid null. A
		// reply with no lines, or a header with no UUID field (getString throws and the exception
		// is caught), also gives null.
		boolean connected = false;
		boolean sent = false;
		HttpURLConnection httpConnection = null;
		DataOutputStream os = null;
		InputStream is = null;
		
        try {
			httpConnection =  makeAndSetHttpURLConnection(mdcMainSyncUrl);
			connected = true;
        }
        catch (Exception E) {
        	Log.printException("SyncClient.getServerProtocolVersion(1)", E);
        }
		
        if (connected) {
			try {
				/* Prepare parameters */
				StringBuffer sbCaller = new StringBuffer(1024);
				sbCaller.append(HTTP_REQ_PARAM_OP + "=");
				sbCaller.append(URLEncoder.encode(CMD_GET_UUID, "UTF-8"));
				sbCaller.append("&" + HTTP_REQ_PARAM_USER + "=");
				sbCaller.append(URLEncoder.encode(user, "UTF-8"));
				sbCaller.append("&" + HTTP_REQ_PARAM_PWD + "=");
				sbCaller.append(URLEncoder.encode(password, "UTF-8"));
				String urlParameters = sbCaller.toString();
				
				/* Send data to server */
				os = new DataOutputStream(httpConnection.getOutputStream());
				os.writeBytes(urlParameters);
				os.flush();
				
				/* Close os */
				try { os.close(); } catch (Exception E) {}
				// Set only after the whole body has been written and flushed. The reply is read
				// only after that.
				sent = true;
			} catch (Exception e) {
				Log.printException("SyncClient.getServerProtocolVersion(2)", e);
			}
        }

        // Send operetion successfull
        if (sent) {
			try {
				is = httpConnection.getInputStream();
				Vector<String> vOfJSONString = convertStreamToVectorOfString(is);
				if (vOfJSONString.size() > 0) {
					JSONObject jSonHeader = new JSONObject(vOfJSONString.get(0));
					uuid = jSonHeader.getString(SyncClient.JSON_FIELD_UUID);
				}
			} catch (Exception E) {
				Log.printException("SyncClient.getServerProtocolVersion(2)", E);
			}
        }
   		closeAndFreeHttpConnection(httpConnection, is, os);
   		return uuid;
	}


	/**
	 * Returns -1 when the connection, send or read fails, 1 when the reply has no lines before the
	 * first blank line, and otherwise the header's VERSION. Callers treat any value up to 1
	 * (including -1) as the legacy protocol: no UUID, and FORCESYNC=1 added to the sync request.
	 */
	private int getServerProtocolVersion() {
		
		/* Connection parameters */
		int version = -1;
		boolean connected = false;
		boolean sent = false;
		HttpURLConnection httpConnection = null;
		DataOutputStream os = null;
		InputStream is = null;
		
        try {
			httpConnection =  makeAndSetHttpURLConnection(mdcMainSyncUrl);
			connected = true;
        }
        catch (Exception E) {
        	Log.printException("SyncClient.getServerProtocolVersion(1)", E);
        }
		
        if (connected) {
			try {
				/* Prepare parameters */
				StringBuffer sbCaller = new StringBuffer(1024);
				sbCaller.append(HTTP_REQ_PARAM_OP + "=");
				sbCaller.append(URLEncoder.encode(CMD_GET_SERVER_PROTOCOL_VERSION, "UTF-8"));
				String urlParameters = sbCaller.toString();
				
				/* Send data to server */
				os = new DataOutputStream(httpConnection.getOutputStream());
				os.writeBytes(urlParameters);
				os.flush();
				
				/* Close os */
				try { os.close(); } catch (Exception E) {}
				sent = true;
			} catch (Exception e) {
				Log.printException("SyncClient.getServerProtocolVersion(2)", e);
			}
        }

        // Send operetion successfull
        if (sent) {
			try {
				is = httpConnection.getInputStream();
				Vector<String> vOfJSONString = convertStreamToVectorOfString(is);
				// A reply with no header lines is taken to mean a server that only speaks protocol
				// 1.
				if (vOfJSONString.size() == 0) {
					version = 1; // Nessun header ricevuto: versione 1
				} else {
					if (vOfJSONString.size() > 0) {
						JSONObject jSonHeader = new JSONObject(vOfJSONString.get(0));
						version = jSonHeader.getInt(SyncClient.JSON_FIELD_VERSION);
					}
				}
			} catch (Exception E) {
				Log.printException("SyncClient.getServerProtocolVersion(2)", E);
			}
        }
   		closeAndFreeHttpConnection(httpConnection, is, os);
   		return version;
	} 	
	

	/**
	 * Effettua una syncronizzazione con il server attivo.
	 */
	public void syncData(String user, String password) {

		/* Connection parameters */
		boolean doneOk = false;
		// Each phase flag is set only when its phase succeeds, and each later phase runs only if
		// the flag before it is set. A failure fires its callbacks and falls through to the final
		// cleanup and onSCLEndSync.
		boolean connected = false;
		boolean sended = false;
		boolean unloadData = false;
		boolean uuidOk = false;
		HttpURLConnection httpConnection = null;
		DataOutputStream os = null;
		InputStream is = null;
		StringBuffer outData = null;
		
		/* Response Code Params */
		int srvLoggedIn   = 0;
		// The codes default to 0. If the reply has no header line, srvLoggedIn stays 0, which
		// equals SRV_RET_CODE_LOGIN_ERROR, so the result check below reports a login error.
		int srvLoadeData  = 0; 
		int srvUnloadedData = 0;	
		// 0 means no TABGEN phase. Only a positive SESSIONID from the header starts
		// syncTabGenData.
		int syncSessionId = 0;

		AppParams params = AppParams.getInstance();
		
		// Call the onSCLStartSync()
		if (scl != null) {
			scl.onSCLStartSync();
		}
		
		// Retrive serverProtocolVersion
		int serverProtocolVersion = getServerProtocolVersion();
		Log.println("00-Server Protocol version: " + serverProtocolVersion);
		String uuid = "";
		
		// A new UUID is requested only when the stored one is empty, and it is saved to AppParams
		// right after it is fetched. At protocol 1 or after a failed version query (-1), uuid
		// stays "" and the request sends an empty UUID.
		if (serverProtocolVersion > 1) {
			uuid = params.getSyncUuid();
			if (uuid.length() == 0) {
				uuid = getNewClientUuid(user, password);
				params.setSyncUuid(uuid);
			}
			Log.println("00-Client Uuid: " + uuid);
			if (uuid == null) {
				if (scl != null) {
					scl.onSCLExceptionMessage(new Exception(), "Invalid Uuid");
				}
			} else {
				uuidOk = true;
			}
		} else {
			uuidOk = true;
		}
		
		if (uuidOk) {
			// Try to prepare data to send
			try {
				
				// Call the onSCLStartUnloadData()
				if (scl != null) {
					scl.onSCLStartUnloadData();
				}
				
				Log.println("01-Start sync");
				OutputWriter ow = new OutputWriter(context);
				ow.setOutputWriterListener(this);
				// OutputWriter builds the whole outgoing payload in memory before any connection
				// is opened. Its per-table progress reaches scl through onProcessOutRecord.
				outData = ow.unloadData();
				Log.println("02-Data to send created.");
				unloadData = true;
			}
			catch (Exception E) {
				Log.printException("SyncClient.syncData(1)", E);
				if (scl != null) {
					scl.onSCLExceptionMessage(E, "Prepare data to send");
				}
				if (scl != null) {
					scl.onSCLUnloadDataError();
				}
			}
	
	
			if (unloadData) {
				try {
					
					// Call the onSCLStartConnect()
					if (scl != null) {
						scl.onSCLStartConnect();
					}
					
					Log.println("03-Make connection...");
					Log.println("03-URL:"+mdcMainSyncUrl);
					// A new connection, because the version and UUID requests already closed
					// theirs.
					httpConnection = makeAndSetHttpURLConnection(mdcMainSyncUrl);
					Log.println("04-Connection done.");
					connected = true;
				}
				catch (Exception E) {
					Log.printException("SyncClient.syncData(2)", E);
					if (scl != null) {
						scl.onSCLExceptionMessage(E, "Connection");
					}
					if (scl != null) {
						scl.onSCLConnectError();
					}
				}
		
				if (connected) {
					try {
						
						// Call the onSCLStartUpload()
						if (scl != null) {
							scl.onSCLStartUpload();
						}
						
						/* Prepare parameters */
						StringBuffer sbCaller = new StringBuffer(1024);
						// The request carries OP, APPVERSION, SYNCPROTOCOL, USER, PWD, UUID,
						// LASTCONNECT and DATA, where DATA is the whole OutputWriter payload
						// URL-encoded into a single field.
						sbCaller.append(HTTP_REQ_PARAM_OP + "=");
						sbCaller.append(URLEncoder.encode(CMD_SYNCDATA, "UTF-8"));
						sbCaller.append("&");
						sbCaller.append(HTTP_REQ_PARAM_APPVERSION);
						sbCaller.append("=");
						sbCaller.append(URLEncoder.encode(clientVersion, "UTF-8"));
						sbCaller.append("&");
						sbCaller.append(HTTP_REQ_PARAM_SYNCPROTOCOL);
						sbCaller.append("=");
						sbCaller.append(URLEncoder.encode(String.valueOf(serverProtocolVersion), "UTF-8"));
						sbCaller.append("&" + HTTP_REQ_PARAM_USER + "=");
						sbCaller.append(URLEncoder.encode(user, "UTF-8"));
						sbCaller.append("&" + HTTP_REQ_PARAM_PWD + "=");
						sbCaller.append(URLEncoder.encode(password, "UTF-8"));
						sbCaller.append("&");
						sbCaller.append(HTTP_REQ_PARAM_UUID);
						sbCaller.append("=");
						sbCaller.append(URLEncoder.encode(uuid, "UTF-8"));
						sbCaller.append("&");
						sbCaller.append(HTTP_REQ_LASTCONNECT);
						sbCaller.append("=");
						sbCaller.append(URLEncoder.encode(String.valueOf(params.getSyncLastConnect()), "UTF-8"));
						sbCaller.append("&" + HTTP_REQ_PARAM_DATA + "=");
						sbCaller.append(URLEncoder.encode(outData.toString(), "UTF-8"));
						// Also true when the version query failed and returned -1, so the request
						// then goes out in the legacy form.
						if (serverProtocolVersion < 2) {   // Con protocollo < 2 aggiungo in coda FORCESYNC=1
							sbCaller.append("&");
							sbCaller.append(HTTP_REQ_PARAM_FORCESYNC);
							sbCaller.append("=");
							sbCaller.append(URLEncoder.encode("1", "UTF-8"));
						}
						String urlParameters = sbCaller.toString();
												
						/* Send data to server */
						Log.println("05-Start sending data.");
						os = new DataOutputStream(httpConnection.getOutputStream());
						Log.println("06-OutStream opened.");
						Log.println("07-Data writing...");
						// URLEncoder output is all ASCII, so writeBytes, which keeps only the low
						// byte of each char, writes the encoded text unchanged.
						os.writeBytes(urlParameters);
						os.flush();
						Log.println("08-Data writed.");
						
						/* Close os */
						try { os.close(); } catch (Exception E) {}
						Log.println("09-OutStream closed.");
		
						/* Receive data from server */
						int responseCode = httpConnection.getResponseCode();
						Log.println("12-Readed RespCode.");
						Log.println("12-CODE:" + responseCode);
						if (responseCode == HttpURLConnection.HTTP_OK) {
							sended = true;
						}
						else {
							if (scl != null) {
								scl.onSCLUploadError();
							}					 
						}
					}
					catch (Exception e) {
						e.printStackTrace();
						Log.printException("SyncClient.syncData(3)", e);
						if (scl != null) {
							scl.onSCLExceptionMessage(e, "Http post data");
						}					 
						if (scl != null) {
							scl.onSCLUploadError();
						}
					}
				}
				
				/* Read result */
				if (sended) {
					// Stays null if the read fails. The result check below then still runs with
					// the codes at 0, which gives the login-error branch, and with no lines
					// InputReader is never reached.
					Vector<String> vOfJSONString = null;
					try {
						if (scl != null) {
							scl.onSCLStartDownload();
						}
						
						is = httpConnection.getInputStream();
						Log.println("13-InpStream opened.");
						Log.println("13-JSON Params reading...");
						vOfJSONString = convertStreamToVectorOfString(is);
						
						/* Close is */
						try { is.close(); } catch (Exception E) {}
						
						if (vOfJSONString.size() > 0) {
							JSONObject jSonHeader = new JSONObject(vOfJSONString.get(0));
							srvLoggedIn = jSonHeader.getInt(SyncClient.JSON_FIELD_LOGIN);
							// UDATA goes into srvLoadeData and is compared with the LOADDATA
							// codes; DDATA goes into srvUnloadedData and is compared with the
							// UNLOADDATA codes. getInt throws if a field is missing, and that
							// exception is handled like a read failure.
							srvLoadeData = jSonHeader.getInt(SyncClient.JSON_FIELD_UDATA);
							srvUnloadedData = jSonHeader.getInt(SyncClient.JSON_FIELD_DDATA);
							syncSessionId = jSonHeader.getInt(SyncClient.JSON_FIELD_SESSIONID);
						}
						Log.println("14-Params readed.");
					}
					catch (Exception E) {
						if (scl != null) {
							scl.onSCLExceptionMessage(E, "Http read data ");
						}					 
						if (scl != null) {
							scl.onSCLDownloadError();
						}					 
						Log.printException("SyncClient.syncData(5)", E);
					}
					
		
					/* Load recived data */
					try {
						// All three codes must match their success value. The whole line vector,
						// header line included, is then handed to InputReader, whose callbacks
						// update the result fields of this instance.
						if (srvLoggedIn == SRV_RET_CODE_LOGIN_OK && 
							srvLoadeData  == SRV_RET_CODE_LOADDATA_OK && 
							srvUnloadedData == SRV_RET_CODE_UNLOADATA_OK) {

							InputReader ir = new InputReader(context, vOfTableReceived);
							ir.setInputReaderListener(this);
							ir.loadData(vOfJSONString); 
							Log.println("19-Data loaded.");
							doneOk = true;
						}
						else if (srvLoggedIn == SRV_RET_CODE_LOGIN_ERROR) {
							if (scl != null) {
								scl.onSCLLoginError();
							}
						}
						else if (srvLoadeData == SRV_RET_CODE_LOADDATA_ERROR) {
							if (scl != null) {
								scl.onSCLServerLoadDataError();
							}
						}
						else if (srvUnloadedData == SRV_RET_CODE_UNLOADDATA_ERROR) {
							if (scl != null) {
								scl.onSCLServerUnloadDataError();
							}
						}
						else {
							if (scl != null) {
								scl.onSCLDownloadError();
							}
						}
					} catch (Exception E) {
						Log.printException("SyncClient.syncData(6)", E);
						if (scl != null) {
							scl.onSCLExceptionMessage(E, "Load recived data ");
						}					 
						if (scl != null) {
							scl.onSCLLoadDataError();
						}
					}
					Log.println("20-End sync.");
					
					/* Free connection resources */
					closeAndFreeHttpConnection(httpConnection, is, os);
					Log.println("21-Closed conn.");

					/* Apro una connessione per i dati TABGEN (se riuscito il Import dei dati Normali) */
					if (syncSessionId > 0 && doneOk) {
						doneOk = syncTabGenData(user, password, syncSessionId, uuid, serverProtocolVersion);
					}
				}
			}
		}
		

		/* Free connection resources */
		closeAndFreeHttpConnection(httpConnection, is, os);

		// Call the onSCLEndSync()
		if (scl != null) {
			// Reached on every path, including an invalid UUID or a failed connection, and passes
			// the flags gathered from all InputReader runs.
			scl.onSCLEndSync(doneOk, this.playAlarm, this.isRequestedToUpdateApp,  this.appDownloadUrl,  isInputReaderRecivedDeleteAllCommand, vOfTableReceived);
		}
			
	}
	
	
	
	
	/**
	 * Scarica dal server i dati TABGEN della sessione di sync, uno step alla volta.
	 */
	private boolean syncTabGenData(String user, String password, int syncSessionId, String uuid, int serverProtocolVersion) {

		/* Connection parameters */
		boolean doneOk = false;
		// Each loop pass opens a new connection, posts CMD_TABGEN with an increasing STEP, loads
		// the returned chunk and decides whether to continue. doneOk is reset at the start of each
		// pass, so the return value reflects only the last step. For example, replies 31, 31, 30
		// give steps 1, 2 and 3, three InputReader runs and a return of true.
		boolean connected = false;
		boolean sended = false;
		int     steep  = 0;
		boolean moreData = false;
		HttpURLConnection httpConnection = null;
		DataOutputStream os = null;
		InputStream is = null;
		
		// Presupponi che ci siano dati ancora da caricare
		moreData = true;
		
		// Loop degli step di caricamento dati
		while (moreData) {
		
			// Parti da un stato di error
			doneOk = false;

			// Effettua la prima fase della connessione
			try {
				
				// Call the onSCLStartConnect()
				if (scl != null) {
					scl.onSCLStartConnect();
				}
				
				Log.println("100-Make connection...");
				Log.println("101-URL:"+mdcMainSyncUrl);
				httpConnection = makeAndSetHttpURLConnection(mdcMainSyncUrl);
				Log.println("102-Connection done.");
				connected = true;
			}
			catch (Exception E) {
				// Any failure in a step clears moreData, so the loop ends after this pass instead
				// of retrying.
				moreData = false;  // Provoca la fine del tab gen 
				Log.printException("SyncClient.synTabGenData(1)", E);
				if (scl != null) {
					scl.onSCLExceptionMessage(E, "Connection");
				}
				if (scl != null) {
					scl.onSCLConnectError();
				}
			}
	
			if (connected) {
				try {
					
					// Call the onSCLStartUpload()
					if (scl != null) {
						scl.onSCLStartUpload();
					}
					
					/* Prepare parameters */
					StringBuffer sbCaller = new StringBuffer(1024);
					sbCaller.append(HTTP_REQ_PARAM_OP + "=");
					sbCaller.append(URLEncoder.encode(CMD_TABGEN, "UTF-8"));
					sbCaller.append("&");
					sbCaller.append(HTTP_REQ_PARAM_APPVERSION);
					sbCaller.append("=");
					sbCaller.append(URLEncoder.encode(clientVersion, "UTF-8"));
					sbCaller.append("&");
					sbCaller.append(HTTP_REQ_PARAM_SYNCPROTOCOL);
					sbCaller.append("=");
					sbCaller.append(URLEncoder.encode(String.valueOf(serverProtocolVersion), "UTF-8"));
					sbCaller.append("&");
					sbCaller.append(HTTP_REQ_PARAM_USER);
					sbCaller.append("=");
					sbCaller.append(URLEncoder.encode(user, "UTF-8"));
					sbCaller.append("&");
					sbCaller.append(HTTP_REQ_PARAM_PWD);
					sbCaller.append("=");
					sbCaller.append(URLEncoder.encode(password, "UTF-8"));
					sbCaller.append("&");
					sbCaller.append(HTTP_REQ_PARAM_UUID);
					sbCaller.append("=");
					sbCaller.append(URLEncoder.encode(uuid, "UTF-8"));
					sbCaller.append("&");
					sbCaller.append(HTTP_REQ_PARAM_SESSIONID);
					sbCaller.append("=");
					sbCaller.append(URLEncoder.encode(String.valueOf(syncSessionId), "UTF-8"));
					sbCaller.append("&");
					sbCaller.append(HTTP_REQ_PARAM_STEP);
					sbCaller.append("=");
					// Pre-increment, so the first request sends STEP=1 and each following pass
					// sends the next number.
					sbCaller.append(URLEncoder.encode(String.valueOf(++steep), "UTF-8"));
					
					String urlParameters = sbCaller.toString();
					
					/* Send data to server */
					os = new DataOutputStream(httpConnection.getOutputStream());
					Log.println("103-OutStream opened.");
					Log.println("104-Params writing...");
					os.writeBytes(urlParameters);
					os.flush();
					Log.println("105-Params writed...");
					
					/* Close os */
					try { os.close(); } catch (Exception E) {}
					Log.println("106-OutStream closed.");
	
					/* Receive data from server */
					int responseCode = httpConnection.getResponseCode();
					Log.println("107-Readed RespCode.");
					Log.println("107-CODE:" + responseCode);
					if (responseCode == HttpURLConnection.HTTP_OK) {
						sended = true;
					}
					else {
						// A non-200 status ends the loop and skips reading this step's body.
						moreData = false;  // Provoca la fine del tab gen 
						if (scl != null) {
							scl.onSCLUploadError();
						}					 
					}
				}
				catch (Exception E) {
					moreData = false;  // Provoca la fine del tab gen 
					Log.printException("SyncClient.synTabGenData(2)", E);
					if (scl != null) {
						scl.onSCLExceptionMessage(E, "Http post data");
					}					 
					if (scl != null) {
						scl.onSCLUploadError();
					}					 
				}
			}
				
				
			/* Read result */
			if (sended) {
				Vector<String> vOfJSONString = null;
				
				/* Response Code Params */
				int srvLoggedIn   = 0;
				int srvUnloadedData = 0;	
				try {
					if (scl != null) {
						scl.onSCLStartDownload();
					}
					
					// Leggi i dati
					is = httpConnection.getInputStream();
					Log.println("108-InpStream opened.");
					Log.println("109-Params reading...");
					vOfJSONString = convertStreamToVectorOfString(is);
					
					/* Close is */
					try { is.close(); } catch (Exception E) {}
						
					// Analizza la risposta
					if (vOfJSONString.size() > 0) {
						JSONObject jSonHeader = new JSONObject(vOfJSONString.get(0));
						// Only LOGIN and DDATA are read here. UDATA has no meaning for TABGEN
						// chunks.
						srvLoggedIn = jSonHeader.getInt(SyncClient.JSON_FIELD_LOGIN);
						srvUnloadedData = jSonHeader.getInt(SyncClient.JSON_FIELD_DDATA);
					}
					Log.println("110-Params readed.");
				}
				catch (Exception E) {
					moreData = false;  // Provoca la fine del tab gen 
					if (scl != null) {
						scl.onSCLExceptionMessage(E, "Http read data ");
					}					 
					if (scl != null) {
						scl.onSCLDownloadError();
					}					 
					Log.printException("SyncClient.synTabGenData(3)", E);
				}
		
		
	        	try {
					// If the read failed, both codes stay 0. That matches the login-error branch,
					// and moreData is cleared there as well.
					if (srvLoggedIn == SRV_RET_CODE_LOGIN_OK && 
						(srvUnloadedData == SRV_RET_CODE_UNLOADTGDATA_OK_LAST ||
			    	     srvUnloadedData == SRV_RET_CODE_UNLOADTGDATA_OK_MORE )) {
						
						// Controlla lo stato del messaggio processato
						if (srvUnloadedData == SRV_RET_CODE_UNLOADTGDATA_OK_LAST) {
							// The last chunk is still loaded below. Clearing moreData only
							// prevents another pass of the loop.
							moreData = false;  // stop dei dati -> esci
						}
							
						// Carica questo chunck...
						InputReader ir = new InputReader(context, vOfTableReceived);
						ir.setInputReaderListener(this);
						ir.loadData(vOfJSONString); 
						Log.println("115-Data loaded.");
						doneOk = true;
					}
					else {
						// Risposta non valida -> esci
						moreData = false;  // Provoca la fine del tab gen 
						
						// Same precedence as in syncData: a login error is reported before the
						// data error code.
						if (srvLoggedIn == SRV_RET_CODE_LOGIN_ERROR) {
							if (scl != null) {
								scl.onSCLLoginError();
							}
						}
						else if (srvUnloadedData == SRV_RET_CODE_UNLOADDATA_ERROR) {
							if (scl != null) {
								scl.onSCLServerUnloadDataError();
							}
						}
						else {
							if (scl != null) {
								scl.onSCLDownloadError();
							}
						}
					}
				} catch (Exception E) {
					moreData = false;  // Provoca la fine del tab gen 
					Log.printException("SyncClient.synTabGenData(4)", E);
					if (scl != null) {
						scl.onSCLExceptionMessage(E, "Load recived data ");
					}					 
					if (scl != null) {
						scl.onSCLLoadDataError();
					}
				}
			}
			Log.println("116-End steep.");
			
			
			/* Free connection resources */
			closeAndFreeHttpConnection(httpConnection, is, os);
			Log.println("117-Closed steep conn");

		}
	
	
		Log.println("116-End sync.");
		/* Free connection resources */
		closeAndFreeHttpConnection(httpConnection, is, os);
		Log.println("117-Closed conn.");

		return doneOk;
	}
	
	
	
	
	
	/**
	 * Verifica user e password sul server (CMD_LOGIN): header LOGIN 1 is success.
	 * 
	 * @param user User
	 * @param password Password
	 */
	public void login(String user, String password) {

		/* Connection parameters */
		boolean doneOk = false;
		// srvLoggedIn starts at -1, which matches neither login code. An empty or unreadable reply
		// therefore ends with doneOk false and no onSCLLLoginError call, only the read-error
		// callbacks when an exception occurred.
		boolean connected = false;
		boolean sended = false;
		HttpURLConnection httpConnection = null;
		DataOutputStream os = null;
		InputStream is = null;
		
		/* Response Code Params */
		int srvLoggedIn = -1;
		
		Log.println("00-user: " + user);
		
		// Call the onSCLLStartSync()
		if (scll != null) {
			scll.onSCLLStartSync();
		}
		
		// Make connection
		try {
			
			// Call the onSCLLStartConnect()
			if (scll != null) {
				scll.onSCLLStartConnect();
			}
			
			Log.println("01-Make connection...");
			Log.println("02-URL:" + mdcMainSyncUrl);
			httpConnection = makeAndSetHttpURLConnection(mdcMainSyncUrl);
			Log.println("03-Connection done.");
			connected = true;
		}
		catch (Exception E) {
			Log.printException("SyncClient.login(1)", E);
			if (scll != null) {
				scll.onSCLLExceptionMessage(E, "Connection");
			}
			if (scll != null) {
				scll.onSCLLConnectError();
			}
		}

		if (connected) {
			try {
				
				// Call the onSCLLStartUpload()
				if (scll != null) {
					scll.onSCLLStartUpload();
				}
				
				/* Prepare parameters */
				StringBuffer sbCaller = new StringBuffer(1024);
				sbCaller.append(HTTP_REQ_PARAM_OP + "=");
				sbCaller.append(URLEncoder.encode(CMD_LOGIN, "UTF-8"));
				sbCaller.append("&" + HTTP_REQ_PARAM_APPVERSION + "=");
				sbCaller.append(URLEncoder.encode(clientVersion, "UTF-8"));
				sbCaller.append("&" + HTTP_REQ_PARAM_USER + "=");
				sbCaller.append(URLEncoder.encode(user, "UTF-8"));
				sbCaller.append("&" + HTTP_REQ_PARAM_PWD + "=");
				sbCaller.append(URLEncoder.encode(password, "UTF-8"));
				String urlParameters = sbCaller.toString();
				
				/* Send Parameters to server */
				os = new DataOutputStream(httpConnection.getOutputStream());
				os.writeBytes(urlParameters);
				os.flush();
				Log.println("07-Params writed.");
				
				/* Close os */
				try { os.close(); } catch (Exception E) {}

				/* Receive data from server */
				int responseCode = httpConnection.getResponseCode();
				Log.println("10-CODE:" + responseCode);
				if (responseCode == HttpURLConnection.HTTP_OK) {
					sended = true;
				}
				else {
					if (scll != null) {
						scll.onSCLLUploadError();
					}
				}
			}
			catch (Exception e) {
				Log.printException("SyncClient.login(2)", e);
				if (scll != null) {
					scll.onSCLLExceptionMessage(e, "Http post data");
				}
				if (scll != null) {
					scll.onSCLLUploadError();
				}
			}
		}
		
		/* Read result */
		if (sended) {
			try {
				
				// Call the onSCLLStartDownload()
				if (scll != null) {
					scll.onSCLLStartDownload();
				}
				
				is = httpConnection.getInputStream();
				Vector<String> vOfJSONString = convertStreamToVectorOfString(is);
				if (vOfJSONString.size() > 0) {
					JSONObject jSonHeader = new JSONObject(vOfJSONString.get(0));
					srvLoggedIn = jSonHeader.getInt(SyncClient.JSON_FIELD_LOGIN);
				}
				Log.println("13-Params readed. (Logged in: " + srvLoggedIn + ")");
			}
			catch (Exception e) {
				Log.printException("SyncClient.login(3)", e);
				if (scll != null) {
					scll.onSCLLExceptionMessage(e, "Http read data ");
				}
				if (scll != null) {
					scll.onSCLLDownloadError();
				}
			}
			
			// Only an explicit LOGIN value of 1 in the header counts as success. Any other value
			// besides 0 is left without a specific callback.
			if (srvLoggedIn == SRV_RET_CODE_LOGIN_OK) {
				doneOk = true;
			}
			else if (srvLoggedIn == SRV_RET_CODE_LOGIN_ERROR) {
				if (scll != null) {
					scll.onSCLLLoginError();
				}
			}
		}

		// Callback on end
		if (scll != null) {
			// The end callback fires before the connection is closed, and it also fires when
			// connecting or sending failed.
			scll.onSCLLEndSync(doneOk);
		}
		Log.println("14-End login.");
		
		/* Free connection resources */
		closeAndFreeHttpConnection(httpConnection, is, os);

	}
	
	/**
	 * Effettua una registrazione del registerId di Cloud Messaging.
	 * 
	 * @param user User
	 * @param password Password
	 * @param uuid Uuid del client
	 * @param registerId registerId di Cloud Messaging
	 */
	public void registerCmId(String user, String password, String uuid, String registerId) {

		/* Connection parameters */
		boolean doneOk = false;
		// Unlike syncData, the UUID comes from the caller and AppParams is read only to store a
		// newly fetched one. The reply is a bare big-endian int rather than JSON lines.
		boolean connected = false;
		boolean sended = false;
		boolean uuidOk = false;
		HttpURLConnection httpConnection = null;
		DataOutputStream os = null;
		// Declared as DataInputStream so that readInt is available. It is still passed as a plain
		// InputStream to closeAndFreeHttpConnection.
		DataInputStream is = null;
		
		/* Response Code Params */
		int registered   = 0;
		
		AppParams params = AppParams.getInstance();
		
		int serverProtocolVersion;
		
		Log.println("00-user: " + user);
		Log.println("00-registerId: " + registerId);
		
		// Retrive serverProtocolVersion
		serverProtocolVersion = getServerProtocolVersion();
		Log.println("00-Server Protocol version: " + serverProtocolVersion);
		if (serverProtocolVersion > 1) {
			if (uuid.length() == 0) {
				uuid = getNewClientUuid(user, password);;
				params.setSyncUuid(uuid);
			}
			Log.println("00-Client Uuid: " + uuid);
			if (uuid == null) {
				if (scl != null) {
					scl.onSCLExceptionMessage(new Exception(), "Invalid Uuid");
				}
			} else {
				uuidOk = true;
			}
		} else {
			uuidOk = true;
		}
		
		// sclr gets its start callbacks only after the UUID step. If that step fails, sclr sees
		// nothing but onSCLREndSync(false).
		if (uuidOk) {

			// Call the onSCLRStartSync()
			if (sclr != null) {
				sclr.onSCLRStartSync();
			}
			
			// Make connection
			try {
				
				// Call the onSCLRStartConnect()
				if (sclr != null) {
					sclr.onSCLRStartConnect();
				}
				
				Log.println("01-Make connection...");
				Log.println("02-URL:" + mdcMainSyncUrl);
				httpConnection = makeAndSetHttpURLConnection(mdcMainSyncUrl);
				Log.println("03-Connection done.");
				connected = true;
			}
			catch (Exception E) {
				Log.printException("SyncClient.login(1)", E);
				if (sclr != null) {
					sclr.onSCLRExceptionMessage(E, "Connection");
				}
				if (sclr != null) {
					sclr.onSCLRConnectError();
				}
			}
	
			if (connected) {
				try {
					
					// Call the onSCLRStartUpload()
					if (sclr != null) {
						sclr.onSCLRStartUpload();
					}
					
					/* Send Parameters to server */
					Log.println("04-Start sending data.");
					os = new DataOutputStream(httpConnection.getOutputStream());
					Log.println("05-OutStream opened.");
					Log.println("06-Params writing...");
					
					/* Prepare parameters */
					StringBuffer sbCaller = new StringBuffer(1024);
					sbCaller.append(HTTP_REQ_PARAM_OP + "=");
					sbCaller.append(URLEncoder.encode(CMD_CM_REGISTER, "UTF-8"));
					sbCaller.append("&" + HTTP_REQ_PARAM_APPVERSION + "=");
					sbCaller.append(URLEncoder.encode(clientVersion, "UTF-8"));
					sbCaller.append("&" + HTTP_REQ_PARAM_USER + "=");
					sbCaller.append(URLEncoder.encode(user, "UTF-8"));
					sbCaller.append("&" + HTTP_REQ_PARAM_PWD + "=");
					sbCaller.append(URLEncoder.encode(password, "UTF-8"));
					sbCaller.append("&");
					sbCaller.append(HTTP_REQ_PARAM_UUID);
					sbCaller.append("=");
					sbCaller.append(URLEncoder.encode(uuid, "UTF-8"));
					sbCaller.append("&");
					sbCaller.append(HTTP_REQ_REGISTERID);
					sbCaller.append("=");
					sbCaller.append(URLEncoder.encode(registerId, "UTF-8"));
					String urlParameters = sbCaller.toString();
					

					Log.println("103-OutStream opened.");
					Log.println("104-Params writing...");
					
					os.writeBytes(urlParameters);
					os.flush();
					Log.println("07-Params writed.");
					
					/* Close os */
					try { os.close(); } catch (Exception E) {}
					Log.println("08-OutStream closed.");
	
					/* Receive data from server */
					int responseCode = httpConnection.getResponseCode();
					Log.println("09-Readed RespCode.");
					Log.println("10-CODE:" + responseCode);
					if (responseCode == HttpURLConnection.HTTP_OK) {
						sended = true;
					}
					else {
						if (sclr != null) {
							sclr.onSCLRUploadError();
						}					 
					}
				}
				catch (Exception e) {
					Log.printException("SyncClient.login(2)", e);
					if (sclr != null) {
						sclr.onSCLRExceptionMessage(e, "Http post data");
					}					 
					if (sclr != null) {
						sclr.onSCLRUploadError();
					}
				}
			}
			
			/* Read result */
			if (sended) {
				try {
					
					// Call the onSCLRStartDownload()
					if (sclr != null) {
						sclr.onSCLRStartDownload();
					}
					
					is = new DataInputStream(httpConnection.getInputStream());
					Log.println("11-InpStream opened.");
					Log.println("12-Params reading...");
					// readInt consumes exactly four bytes in big-endian order; for example, bytes
					// 00 00 00 28 give 40, which means registered. A shorter body throws, and
					// registered then stays 0, which matches neither code.
					registered = is.readInt();
					Log.println("registered: " + registered);
					
					/* Close is */
					try { is.close(); } catch (Exception E) {}
					Log.println("13-Params readed. (Registered: " + registered + ")");
	
				}
				catch (Exception e) {
					if (sclr != null) {
						sclr.onSCLRExceptionMessage(e, "Http read data ");
					}					 
					if (sclr != null) {
						sclr.onSCLRDownloadError();
					}					 
					Log.printException("SyncClient.login(3)", e);
				}
				
				// Dati bene accettati
				if (registered == SRV_RET_CODE_CMREGISTERID_OK) {
					doneOk = true;
				}
				else if (registered == SRV_RET_CODE_CMREGISTERID_ERROR) {
					if (sclr != null) {
						sclr.onSCLRRegisterError();
					}
				}
			}
		}

		// Callback on end
		if (sclr != null) {
			sclr.onSCLREndSync(doneOk);
		}
		Log.println("14-End sync.");
		
		/* Free connection resources */
		closeAndFreeHttpConnection(httpConnection, is, os);
	
		Log.println("15-Closed conn.");

	}
	
	/**
	 * Set the SyncClientListener.
	 * 
	 * @param scl SyncClientListener da settare.
	 */
	public void setSyncClientListener(SyncClientListener scl) {
		this.scl = scl;
	}


	/**
	 * Set the SyncClientLoginListener.
	 * 
	 * @param scll SyncClientLoginListener da settare.
	 */
	public void setSyncClientLoginListener(SyncClientLoginListener scll) {
		this.scll = scll;
	}

	/**
	 * Set the SyncClientCmRegisterListener.
	 * 
	 * @param sclr SyncClientCmRegisterListener da settare.
	 */
	public void setSyncClientCmRegisterListener(SyncClientCmRegisterListener sclr) {
		this.sclr = sclr;
	}

	/* *************************************************************************** */ 	
	/* *************************** ALL LISTENER ************************************ */
	/* *************************************************************************** */

	// InputReader
	@Override
	public void onProcessInputRecord(String tableName, int numRecUpd) {
		// Called by InputReader for each table it processes, and forwarded as load progress to the
		// sync listener.
		if (scl != null) {
			scl.onSCLLoadData(tableName, numRecUpd);
		}
		
	}

	// OutputWriter
	@Override
	public void onProcessOutRecord(String tableName, int numRecSent) {
		// Called by OutputWriter while it builds the payload, and forwarded as unload progress.
		if (scl != null) {
			scl.onSCLUnloadData(tableName, numRecSent);
		}
	}

	@Override
	public void onStartProcessInputData() {
		if (scl != null) {
			scl.onSCLStartLoadData();;
		}
	}

	@Override
	public void onDeleteAllCommand() {
		// A sticky flag: once any InputReader run reports a delete-all command, onSCLEndSync
		// reports it even if later chunks do not.
		if (!this.isInputReaderRecivedDeleteAllCommand) {
			this.isInputReaderRecivedDeleteAllCommand = true;
		}
		
	}

	@Override
	public void onEndProcessInputData( 
			boolean playAlarm, 
			boolean isRequestedToUpdateApp, 
			String appDownloadUrl,
			Vector<String> vOfTableReceived) {

		// Merges results across InputReader runs. A flag that any run set stays true, and the
		// first non-empty download URL is kept. For example, if chunk 1 reports "" and chunk 2
		// reports a URL, the chunk 2 URL is kept.
		if (!this.playAlarm) {
			this.playAlarm = playAlarm;
		}
		
		if (!this.isRequestedToUpdateApp) {
			this.isRequestedToUpdateApp = isRequestedToUpdateApp;
		}
		
		if (this.appDownloadUrl.length() == 0) {
			this.appDownloadUrl = appDownloadUrl;
		}

		if (this.vOfTableReceived == null) {
			this.vOfTableReceived = vOfTableReceived;
		}

		
	}

	@Override
	public void onSendProgress(String fileName, int bytesWyted, int bytesTo) {
		
		// Call SynchClient listener
		if (scl != null) {
			// Builds a three-line progress text: the file name, then the bytes written out of the
			// total, then the media counters taken from mediaCount and mediaTot.
			scl.onSCLUploadPhoto(fileName + "\n" + bytesWyted + " di " + bytesTo + " bytes.\nimmagine " + mediaCount + " di " + mediaTot);
		}
		
	}

	
}
