package com.belsaro.gcatalog.android.gui.hotspot;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belsaro.android.lib.gui.animation.AnimationFactory;
import com.belsaro.android.lib.gui.widget.video.AdvancedVideoView;
import com.belsaro.android.lib.gui.widget.video.OnStartStopPauseListener;
import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.app.AppCache;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

import java.io.File;
import java.util.Vector;

/**
 * Plays the "video" attachment inside the page video view and container given to the constructor.
 */
public class HotspotVideo extends Hotspot {
	public static final int ANIMATION_DURATION = 500;
	
	private Attachments mVideoAttach = null; // Riferimento all'attachament con il video


	public HotspotVideo(LayoutInflater inflater, ImageView imgPage, FrameLayout pageVideoViewContainer, AdvancedVideoView pageVideoView, Hotspots hots, Vector<Attachments> vAttachs) {
		// Estendo la classe base
		super(
				HOSPOT_TYPE_VIDEO, 
				inflater, 
				imgPage, 
				null,
				null, 
				null,
				pageVideoViewContainer, 
				pageVideoView, 
				hots, 
				vAttachs
		);
	}


	/**
	 * The container is returned even when there is no video attachment or no local file, so
	 * callers always get a view.
	 */
	@Override
	protected View createHotspotView() {
		Context ctx = super.mImgPage.getContext();
		
		// Ottieni l'attach con il video dell'hotspot
		mVideoAttach = super.getAttachment("video");
		if (mVideoAttach != null) {
			// Controlla se è settata l'opzione fullscreen
			mFullScreen = mVideoAttach.isVideoFullscreen();
			
			// In fullscreen mode the page image is hidden as soon as the view is built, even if
			// the file then turns out to be missing.
			if (mFullScreen) // Nascondi l'immagine dell'hotspot per il fullscreen
				mImgPage.setVisibility(View.GONE); 

			// Imposta il video 
			String resourcePath = AppGlobalConstant.ATTACHMENTS_FOLDER + "/" +
					mVideoAttach.getId() + "_" + mVideoAttach.getFile_file_name();

			ResourcesDownloader rd = new ResourcesDownloader(ctx, AppParams.getInstance().getServerResourcesUrl());

			// Se le risorse non sono ancora rappresentate offline non vengono aggiunte
			Uri videoUri = rd.getLocalMedia(resourcePath);
			if (videoUri != null) {
				// Copia il file nella cartella di cache
				File f = new File(videoUri.getEncodedPath());
				// A null path means the cache copy could not be made, and no listeners or video
				// path are set.
				String videoFilePath = AppCache.copyFileToCacheFolder(f);
				if (videoFilePath == null) {
					Log.println("Local video not found: "+resourcePath);
				} else {
					// Captured as finals so the listeners use the values read at build time, not
					// later changes to the attachment.
					final boolean  isLoop, isHideOnFinish; // save these values so they don't change
					isLoop = mVideoAttach.isVideoLoop();
					isHideOnFinish = mVideoAttach.isHideOnFinish();
					
					mPageVideoView.setOnStartStopPauseListener(new OnStartStopPauseListener() {
						
						@Override
						public void onStop() { }
						
						@Override
						public void onPause() { }
						
						// The fade-in runs only for hide-on-finish videos, which are the only ones
						// hidden at the end and so need showing again.
						@Override
						public void onStart() {
							// Effettua il fade-in del layout del video
							if (isHideOnFinish) { // Nascondi solo se richiesto
								mPageVideoView.setAnimation(AnimationFactory.fadeInAnimation(ANIMATION_DURATION, 0));
								mPageVideoView.setVisibility(View.VISIBLE);
								
								if (mFullScreen) // Nascondi l'immagine dell'hotspot per il fullscreen
									mImgPage.setVisibility(View.GONE); 
							}
						}
					});

					// Setta il video nella VideoView
					mPageVideoView.setVideoPath(videoFilePath);
					// Looping is set on every prepare, because each new MediaPlayer starts without
					// it.
					mPageVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer mp) {
							// Modalità di ripetizione
							mp.setLooping(isLoop);
						}
					});
					// Listener richiamato quando un video termina il play	
					mPageVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						// MediaPlayer reports no completion while looping, so hide-on-finish only
						// takes effect for videos that don't loop.
						public void onCompletion(MediaPlayer mp) {
							// Nascondi solo se richiesto
							if (isHideOnFinish) {
								// Effettua il fade-out del layout del video 
								mPageVideoView.setAnimation(AnimationFactory.fadeOutAnimation(ANIMATION_DURATION, 0));
								mPageVideoView.setVisibility(View.GONE);
								
								if (mFullScreen) // Ripristiana l'immagine dell'hotspot per il fullscreen
									mImgPage.setVisibility(View.VISIBLE); 
							}
						}
					});				
				}
			}
		} 
		
		
		return mPageVideoViewContainer;
	}

		
	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		return super.getLayoutParams();
	}
	
	
	/**
	 * Only the video view changes visibility; the container keeps its own.
	 */
	public void setVisibility(int visibility) {
		mPageVideoView.setVisibility(visibility);
	}
	
	
	/**
	 * The returned view is the container passed in rather than a new one, so it is not added to
	 * the page here.
	 */
	@Override
	public boolean requiredAddViewToPage() {
		return false;
	}
	
	
	@Override
	public boolean isVisible() {	
		return true;
	}	
}
