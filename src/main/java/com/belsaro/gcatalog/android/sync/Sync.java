/*
 * Runs one server request on its own minimum-priority thread: a data sync, a login or a
 * registration, chosen by the mode given at construction. The constructor builds the SyncClient
 * from the server URL in AppParams, the set methods pass listeners on to it, and run calls the
 * matching client method.
 */
package com.belsaro.gcatalog.android.sync;

import android.content.Context;

import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.app.AppParams;

class Sync extends Thread {
	
	public static final int MODE_SYNCDATA = 1;
	public static final int MODE_LOGIN = 2;
	public static final int MODE_CMREGISTER = 3;
	
	// Member
	private SyncClient sc = null;
	private Context context = null;
	private int mode = MODE_SYNCDATA;
	
	
	Sync(Context context, int mode){
		
		this.mode = mode;
		this.context = context;
		
		// Pone il thread in secondo piano per dare maggiore risorse di CPU
		// all'applicazione
		setPriority(Thread.MIN_PRIORITY);
		
		String user = AppParams.getInstance().getServerUser();
		String syncUrl = AppParams.getInstance().getServerDataUrl();
		
		// Only a URL without ';' gets the user code appended: for user abc, whose String.hashCode
		// is 96354, the URL u becomes u?uch=96354.
		if (syncUrl.indexOf(";")<0)
		    syncUrl = syncUrl + "?uch=" + getEncodedUserCode(user);
		
		sc = new SyncClient(context, syncUrl);
		
		
	}

	private String getEncodedUserCode(String user){
		return String.valueOf(user.hashCode());
	}
	
	public void setSyncClientListener(SyncClientListener scl){
		sc.setSyncClientListener(scl);
	}

	public void setSyncClientLoginListener(SyncClientLoginListener scll){
		sc.setSyncClientLoginListener(scll);
	}
	
	public void setSyncClientCmRegisterListener(SyncClientCmRegisterListener sclr) {
		sc.setSyncClientCmRegisterListener(sclr);
	}
	
	public void run(){
		
		try{
			
			// Credentials are read when run starts, while the user code in the URL was fixed in
			// the constructor.
			String user = AppParams.getInstance().getServerUser();
			String pwd = AppParams.getInstance().getServerPassword();
			String uuid = AppParams.getInstance().getSyncUuid();
			String regId = AppParams.getInstance().getCmRegisterId();
			
			if(mode == MODE_SYNCDATA)
				sc.syncData(user, pwd);
			else if(mode == MODE_LOGIN)
				sc.login(user, pwd);
			else if(mode == MODE_CMREGISTER) {
				Log.println("MARCO - regId: "+regId);
				Log.println("MARCO - uuid: "+uuid);
				sc.registerCmId(user, pwd, uuid, regId);
			}
			
		}catch(Exception E){
			// Failures are only logged; Sync sends no end callback itself.
			Log.printException(this, E);
		}
		
		
		
	}
	

	
}
