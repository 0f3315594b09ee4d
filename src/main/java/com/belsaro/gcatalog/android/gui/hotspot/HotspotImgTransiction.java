package com.belsaro.gcatalog.android.gui.hotspot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsaro.android.lib.gui.animation.AnimationFactory;
import com.belsaro.android.lib.log.Log;
import com.belsaro.android.lib.util.DecodeUtils;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.gui.util.BitmapUtil;
import com.belsaro.gcatalog.android.media.GMediaPlayer;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;
import com.belsaro.gcatalog.android.viva.R;

import java.util.Vector;

/**
 * Clickable image hotspot. A click can cross-fade a page overlay and play audio.
 */
public class HotspotImgTransiction extends Hotspot {

	// Durata dell'animazione
    private static final int ANIMATION_DURATION = 700;
    
    private Attachments mImageAttach 	 = null;
    private Attachments mImagePageAttach = null;
    private Attachments mAudioAttach 	 = null;
    
	public HotspotImgTransiction(
			LayoutInflater inflater,
			ImageView imgPage, 
			ImageView imgPage1, 
			ImageView imgPage2,
			GMediaPlayer pageAudioPlayer,
			Hotspots hots, 
			Vector<Attachments> vAttachs){

		super(HOSPOT_TYPE_IMG_TRANSICTION, inflater, imgPage, imgPage1, imgPage2, pageAudioPlayer, null, null, hots, vAttachs);
		
	}

	/**
	 * Runs from the Hotspot constructor. mImageAttach is reset to null by its field initializer
	 * once this returns.
	 */
	@Override
	protected LinearLayout createHotspotView() {
		// Recupero il contesto dal container
		final Context ctx = mImgPage.getContext();
		LinearLayout hotspotLayout = (LinearLayout)mInflater.inflate(R.layout.page_hotspot_img_transiction, null);
		ImageView hotspotImg = (ImageView)hotspotLayout.findViewById(R.id.imgHotspot);

		// 1 = cerchio, 2 = rettangolo
		switch(mHots.getShapeType()){
		case Hotspots.SHAPE_TYPE_CIRCLE:
			hotspotImg.setImageResource(R.drawable.hotspot_circle);
			break;
		case Hotspots.SHAPE_TYPE_RECTANGLE:
			hotspotImg.setImageResource(R.drawable.hotspot_rectangle);
			break;
		}

		// Settiamo l'onClick listener per poter intercettare il tocco
		hotspotImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Recupero l'allegato immagine transizione
				mImagePageAttach = getAttachment("imagepagetransition");
				if(mImagePageAttach != null){

					// Verifico se devo tornare alla base
					if(mImagePageAttach.isTransictionBasePage()){
						// Rimuovo le immagini transizionate
						mImgPage1.setVisibility(View.GONE);
						mImgPage2.setVisibility(View.GONE);
					}
					else{
						// Scelgo l'immagine da transizionare
						ImageView imgTransiction = null;
						ImageView imgToHide = null;
						// The two overlays alternate. The visible one fades out and the other
						// fades in. If both are GONE, mImgPage1 is shown.
						if(mImgPage1.getVisibility() != View.GONE){
							imgTransiction = mImgPage2;
							imgToHide = mImgPage1;
						}
						else{
							imgTransiction = mImgPage1;
							imgToHide = mImgPage2;
						}

						// Recupero nome e estensione del file immagine relativo alla pagina
						String fileName = mImagePageAttach.getFile_file_name().substring(0, mImagePageAttach.getFile_file_name().lastIndexOf('.'));
						String extName = mImagePageAttach.getFile_file_name().substring(mImagePageAttach.getFile_file_name().lastIndexOf('.'));

						// Nome del file immagine relativo al hotspot
						String resourcePath = AppGlobalConstant.ATTACHMENTS_FOLDER+"/"+mImagePageAttach.getId()+"_"+fileName+"_"+AppGlobalConstant.ATTACHMENTS_IMAGE_TRANSICTION_FILE_NAME_SUFFIX+extName;
						// Downloader per la ricerca del file immagine in locale
						ResourcesDownloader rd=new ResourcesDownloader(ctx, AppParams.getInstance().getServerResourcesUrl());
						Uri imgUri = rd.getLocalMedia(resourcePath);

						// If the processed image is not local, the overlays stay unchanged, though
						// audio below still plays.
						if(imgUri != null){
							Bitmap pageBitmap = BitmapFactory.decodeFile(imgUri.getEncodedPath());
							imgTransiction.setImageBitmap(pageBitmap); // set the loaded bitmap into the ImageView
							
							// Definisco i due tipi di animazione (fade in/out)
						    Animation animShow = AnimationFactory.fadeInAnimation(ANIMATION_DURATION, 0);
						    Animation animHide = AnimationFactory.fadeOutAnimation(ANIMATION_DURATION, 0);
						    
						    // Setto l'animazione di hide
						    imgToHide.setAnimation(animHide);
						    imgToHide.setVisibility(View.GONE);
						    
						    // Setto l'animazione di show
						    imgTransiction.setAnimation(animShow);
						    imgTransiction.setVisibility(View.VISIBLE);
						}
					}
				}

				// Recupero l'allegato audio
				mAudioAttach = getAttachment("audio");
				if(mAudioAttach != null){
					
					// Path relativo del file audio
					String resourcePath = AppGlobalConstant.ATTACHMENTS_FOLDER+"/"+mAudioAttach.getId()+"_"+mAudioAttach.getFile_file_name();
					// Downloader per la ricerca del file audio in locale
					ResourcesDownloader rd=new ResourcesDownloader(ctx, AppParams.getInstance().getServerResourcesUrl());
					Uri audioUri = rd.getLocalMedia(resourcePath);
					if(audioUri != null){
						// In locale
						boolean loop = mAudioAttach.isAudioLoop();
						// Eseguo la creazione di un nuovo audio e la riproduzione dello stesso
						createAndPlay(audioUri.getEncodedPath(), loop);
					}
				}
			}
		});

		// Recupero l'allegato immagine
		mImageAttach = getAttachment("image");
		if(mImageAttach != null){

			// Path relativo del file immagine
			String resourcePath = AppGlobalConstant.ATTACHMENTS_FOLDER+"/"+mImageAttach.getId()+"_"+mImageAttach.getFile_file_name();
			// Downloader per la ricerca del file immagine in locale
			ResourcesDownloader rd=new ResourcesDownloader(ctx, AppParams.getInstance().getServerResourcesUrl());
			Uri imgUri = rd.getLocalMedia(resourcePath);

			if(imgUri != null){
				int maxW = mHots.getWidth();
				int maxH = mHots.getHeight();

				// Limito le dimensioni massime a 2048
				if(maxW > AppGlobalConstant.MAX_BITMAP_WIDTH) maxW = AppGlobalConstant.MAX_BITMAP_WIDTH;
				if(maxH > AppGlobalConstant.MAX_BITMAP_HEIGHT) maxH = AppGlobalConstant.MAX_BITMAP_HEIGHT;

				Bitmap hBmp = DecodeUtils.decode(ctx, imgUri, maxW, maxH);

				// Hotspot circolare: ritaglio la bitmap
				if(mHots.getShapeType() == Hotspots.SHAPE_TYPE_CIRCLE){
					hBmp = BitmapUtil.getCroppedBitmap(hBmp);
				}

				hotspotImg.setImageBitmap(hBmp);
				hotspotImg.setPadding(2, 2, 2, 2);
				// Translucency is applied only when the image attachment was found locally.
				hotspotLayout.setAlpha((float) 0.60);
			}
		}

		return hotspotLayout;
	}
	
	/**
	 * Metodo che crea un nuovo audio ed inizia a riprodurlo
	 * @param audioFilePath 
	 * @param loop 
	 */
	private void createAndPlay(String audioFilePath, boolean loop) {
		// Reset the player
		try {
			// Same sequence as in HotspotAudio: the player is reset and stopped with errors
			// ignored, and started once prepared.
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
					mPageAudioPlayer.start();
				}
			});

			// Metto il player in stato di attesa tramite il prepare
			mPageAudioPlayer.prepare ();

		} catch (Exception e) {
			Log.printException(this, e);
		}
	}

	@Override
	public boolean requiredAddViewToPage() {
		return true;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public View getHotspotView()
	{
		// Full-screen hotspots get a black background behind the centred view.
		if(mFullScreen){
			// setto lo sfondo nero
			mMainHotspotLayout.setBackgroundResource(R.color.black);
		}
		return mMainHotspotLayout;
	}
}
