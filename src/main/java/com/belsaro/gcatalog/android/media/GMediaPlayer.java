package com.belsaro.gcatalog.android.media;

import android.media.MediaPlayer;

import com.belsaro.android.lib.log.Log;

import java.io.FileInputStream;

public class GMediaPlayer extends MediaPlayer {

	/**
	 * Closed as soon as the player has the descriptor, which it keeps a copy of; stop() closes it
	 * again, which does nothing then.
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
			fis.close();
			
		} catch (Exception E) {
			Log.printException(this, E);
		}
	}

	@Override
	public void stop() {
		super.stop();
		
		// If no file was set, the resulting error is just logged.
		try {
			Log.println("File Input Stream closed");
			fis.close();
		} catch (Exception E) {
			Log.printException(this, E);
		} 
	}
	
}
