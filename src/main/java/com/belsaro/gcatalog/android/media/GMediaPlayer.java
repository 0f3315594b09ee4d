package com.belsaro.gcatalog.android.media;

import android.media.MediaPlayer;

import com.belsaro.android.lib.log.Log;

import java.io.FileInputStream;

public class GMediaPlayer extends MediaPlayer {

	/**
	 * Held open after setDataSource so that stop() can close it; only the most recently opened
	 * stream is kept.
	 */
	private FileInputStream fis = null;
	
	/**
	 * Failures opening or setting the file are logged and not thrown.
	 */
	@Override
	public void setDataSource(String path) {

		try {

			fis = new FileInputStream(path);
			super.setDataSource(fis.getFD());
			
		} catch (Exception E) {
			Log.printException(this, E);
		}
	}

	@Override
	public void stop() {
		super.stop();
		
		// The stream is closed only in stop; if no file was set, the resulting error is just
		// logged.
		try {
			Log.println("File Input Stream closed");
			fis.close();
		} catch (Exception E) {
			Log.printException(this, E);
		} 
	}
	
}
