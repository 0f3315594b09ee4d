package com.belsaro.gcatalog.android.sync;

import android.content.Context;

class OutputWriter {

	private OutputWriterListener owl = null;
	private Context context = null;
	
	public OutputWriter(Context context){
		this.context = context;
	}
	
	/**
	 * Only one listener is held, so a later call replaces the earlier one.
	 */
	public void setOutputWriterListener(OutputWriterListener owl){
		this.owl = owl;
	}
	
	public void removeOutputWriterListener(){
		this.owl = null;
	}
	
	/**
	 * Make a unique output String with all data
	 * @return StringBuffer
	 */
	public StringBuffer unloadData(){
		
		// The result is always the single line "VERSION=1" followed by a newline.
		StringBuffer sData = new StringBuffer();
		sData.setLength(0);
		
		// Versione del file protocol
		sData.append("VERSION=1\n");
		
		return sData;
	}
	
}
