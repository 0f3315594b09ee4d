package com.belsaro.gcatalog.android.gui.hotspot;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.media.GMediaPlayer;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

import java.util.Vector;

/**
 * Audio-only hotspot. It has no view and is triggered through play().
 */
public class HotspotAudio extends Hotspot{
	
	private Attachments mAudioAttach = null;

	public HotspotAudio(
			LayoutInflater inflater,
			ImageView imgPage, 
			GMediaPlayer pageAudioPlayer,
			Hotspots	hotspot,
			Vector<Attachments> vAttachs){

		super(HOSPOT_TYPE_AUDIO, inflater, imgPage, null, null, pageAudioPlayer, null, null, hotspot, vAttachs);
	}

	@Override
	protected View createHotspotView() {
		// No view is created. requiredAddViewToPage returns false, so nothing is added to the
		// page.
		return null;
	}

	@Override
	public boolean requiredAddViewToPage() {
		return false;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	/**
	 * Metodo che richiede l'esecuzione dell'audio
	 */
	public void play()
	{
		// Recupero il contesto dal container
		Context ctx = mImgPage.getContext();
		// Recupero l'allegato audio
		mAudioAttach = getAttachment("audio");
		if(mAudioAttach != null){
			// Path relativo del file audio
			String resourcePath = AppGlobalConstant.ATTACHMENTS_FOLDER+"/"+mAudioAttach.getId()+"_"+mAudioAttach.getFile_file_name();
			// Downloader per la ricerca del file audio in locale
			ResourcesDownloader rd=new ResourcesDownloader(ctx, AppParams.getInstance().getServerResourcesUrl());
			Uri audioUri = rd.getLocalMedia(resourcePath);
			// Only a locally present file is played. Otherwise this logs and does nothing.
			if(audioUri != null){
				// In locale
				boolean loop = mAudioAttach.isAudioLoop();
				// Eseguo la creazione di un nuovo audio e la riproduzione dello stesso
				createAndPlay(audioUri.getEncodedPath(), loop);
			}
			else{
				Log.println("Local audio not found: " + resourcePath);
			}
		}
	}

	/**
	 * Metodo che crea un nuovo audio ed inizia a riprodurlo
	 * @param audioFilePath 
	 * @param loop 
	 */
	private void createAndPlay(String audioFilePath, boolean loop) {
		// Reset the player
		try {
			// reset returns the player to a state where setDataSource is accepted. Errors here and
			// in stop are ignored so the new source is still tried.
			mPageAudioPlayer.reset();
		} catch (Exception e) {
		}
		
		// Stop il player nel caso stia già riprodecendo
		try {
			if(mPageAudioPlayer.isPlaying()) 
				mPageAudioPlayer.stop ();
		} catch (Exception e) {
		}
		
		try {
			// Creo il path dell'audio nel player
			mPageAudioPlayer.setDataSource(audioFilePath);
			mPageAudioPlayer.setLooping(loop);

			// Setto il listener relativo al momento in cui il player è pronto a riprodurre l'audio e in quel caso richiede di avviare l'esecuzione
			mPageAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// Playback begins from the prepared listener, not directly after prepare.
					mPageAudioPlayer.start();
				}
			});

			// Metto il player in stato di attesa tramite il prepare
			mPageAudioPlayer.prepare ();

		} catch (Exception e) {
			// Any failure setting up or preparing the player is logged and leaves it silent.
			Log.printException(this, e);
		}
	}
}
