/*
 * Base for the overlays placed on a catalog page image, holding the page views, shared audio
 * player, video container, hotspot model and its attachments. The constructor has the subclass
 * build its view through `createHotspotView`. `getLayoutParams` then maps the model's coordinates,
 * given in unscaled image pixels, onto the `ImageView`'s measured area. It stores the resulting
 * position and size, which the `getHotspot*` getters expose. Subclasses decide through
 * `requiredAddViewToPage` and `isVisible` whether that view is added and shown.
 */
package com.belsaro.gcatalog.android.gui.hotspot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsaro.android.lib.gui.widget.video.AdvancedVideoView;
import com.belsaro.gcatalog.android.media.GMediaPlayer;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Hotspots;

import java.util.Vector;

public abstract class Hotspot {

	/**
	 * Type codes that subclasses pass to the constructor and that `getType` returns.
	 */
	public static final int HOSPOT_TYPE_PRODUCT			= 1;
	public static final int HOSPOT_TYPE_VIDEO			= 2;
	public static final int HOSPOT_TYPE_AUDIO			= 3;
	public static final int HOSPOT_TYPE_IMG_TRANSICTION	= 4;
	public static final int HOSPOT_JUMP					= 5;
	
	
	protected int 				mType				= 0;
	protected LayoutInflater	mInflater          	= null;
	protected ImageView  		mImgPage			= null;
	protected ImageView  		mImgPage1			= null;
	protected ImageView  		mImgPage2			= null;
	protected GMediaPlayer 		mPageAudioPlayer	= null;
	protected FrameLayout 		mPageVideoViewContainer	= null;
  	protected AdvancedVideoView mPageVideoView      = null; 
  	protected Hotspots			mHots				= null;
	protected Vector<Attachments> mVAttachs			= null;
	
	/**
	 * These hold the values from the last `getLayoutParams` call and are 0 until it has run.
	 */
	private int					hotspotX			;
	private int					hotspotY			;
	private int 				hotspotW			;
	private int 				hotspotH			;
	
	private RelativeLayout.LayoutParams	mParams			= null;
	protected View	mMainHotspotLayout 					= null;

	protected View.OnClickListener  mClickListener		= null;
	
	protected boolean			mFullScreen				= false;
	
	/**
	 * Result of fitting the page drawable inside the `ImageView`: its scaled size and the factor
	 * used.
	 */
	private class ImagePosition {
		
		private int imgScaledW;
		private int imgScaledH;
		private float scale;
		
		public ImagePosition(int imgScaledW, int imgScaledH, float scale) {
			this.imgScaledW = imgScaledW;
			this.imgScaledH = imgScaledH;
			this.scale = scale;
		}

		public int getScaledW() {
			return imgScaledW;
		}
		
		public int getScaledH() {
			return imgScaledH;
		}
		
		public float getScale() {
			return scale;
		}

		@Override
		public String toString() {
			String sRet = "";
			sRet += "imgScaledW : " + imgScaledW + "\n";
			sRet += "imgScaledH : " + imgScaledH + "\n";
			sRet += "scale : " + scale + "\n";
			return sRet;
		}
		
		
	}

	/**
	 * `createHotspotView` runs inside this constructor, before the subclass's own field
	 * initializers. So it can rely only on the fields assigned here, and a subclass initializer
	 * runs later and overwrites anything it set.
	 */
	public Hotspot (
			int type,
			LayoutInflater inflater, 
			ImageView  imgPage, 
			ImageView imgPage1, 
			ImageView imgPage2,
			GMediaPlayer pageAudioPlayer, 
			FrameLayout  pageVideoViewContainer, 
			AdvancedVideoView  pageVideoView, 
			Hotspots	hotspot,
			Vector<Attachments> vAttachs){

		mType				= type;
		mInflater          	= inflater;
		mImgPage			= imgPage;
		mImgPage1			= imgPage1;
		mImgPage2			= imgPage2;
		mPageAudioPlayer	= pageAudioPlayer;
		mPageVideoViewContainer = pageVideoViewContainer;
		mPageVideoView   	= pageVideoView;
		mHots				= hotspot;
		mVAttachs			= vAttachs;
		mFullScreen			= false;

		createHotSpot();    
	}

	public int getType()
	{
		return mType;
	}

	public Hotspots getHots(){
		return mHots;
	}

	public Vector<Attachments> getAttachments(){
		return mVAttachs;
	}
	
	
	
	/**
	 * Metodo che permette di settare esternamente l'onClickListener per l'hotspot
	 * @param clickListener
	 */
	public void setOnClickListener(View.OnClickListener clickListener) {
		mClickListener = clickListener;
	}
	
	/**
	 * Metodo che crea l'hotspot appropriato in base ai propri attributi
	 */
	private void createHotSpot(){
		mMainHotspotLayout = createHotspotView();
	}

	/**
	 * Metodo che crea la vista dell'hotspot
	 */
	protected abstract View createHotspotView();

	/**
	 * Returns the first attachment whose type matches case-insensitively, or null if there is
	 * none. `mVAttachs` must be non-null.
	 */
	protected Attachments getAttachment(String type){
		Attachments retAttach = null;
		for (Attachments attach : mVAttachs) {
			// Cerco tra gli attachments quello desiderato
			if(attach.getTyp().equalsIgnoreCase(type)){
				retAttach = attach;
				break;
			}
		}
		return retAttach;
	}

	/**
	 * Metodo che restituisce se l'hotspot deve essere aggiunto alla vista della pagina o no
	 */
	public abstract boolean requiredAddViewToPage();
	
	/**
	 * Metodo che restituisce se l'hotspot richiede che il proprio layout sia visibile
	 */
	public abstract boolean isVisible();

	public View getHotspotView()
	{
		return mMainHotspotLayout;
	}
	
	/**
	 * This needs a finished layout pass, so the measured size is non-zero, and a drawable set on
	 * `mImgPage`.
	 */
	public ViewGroup.LayoutParams getLayoutParams() 
	{
		// dimensioni della pagina
		int containerW = mImgPage.getMeasuredWidth ();
		int containerH = mImgPage.getMeasuredHeight();

		// Rettangolo di dimensione del drawable
		int imgW = mImgPage.getDrawable().getBounds().width ();
		int imgH = mImgPage.getDrawable().getBounds().height();

		// Recupero le informazioni sulla posizione e sulle dimensioni dell'immagine
		ImagePosition imgPos = getImagePosition(containerW, containerH, imgW, imgH);

		
		/////////////////////////////////
		// Calcolo le dimensioni dell'hotspot
		if(!mFullScreen){
			// The centering offset plus the scaled model coordinate. With a 1000x800 container and
			// a 2000x1000 image, the scale is 0.5, giving a 1000x500 image at top offset 150.
			// `px=200`, `py=100` then give X=100 and Y=150+50=200, and a width of 300 becomes 150.
			hotspotX = ((containerW-imgPos.getScaledW())/2) + (int)(mHots.getPx()    * imgPos.getScale());
			hotspotY = ((containerH-imgPos.getScaledH())/2) + (int)(mHots.getPy()    * imgPos.getScale());
			hotspotW = (int)(mHots.getWidth() * imgPos.getScale());
			hotspotH = (int)(mHots.getHeight()* imgPos.getScale());
		}
		else{
			hotspotX = 0;
			hotspotY = 0;
			// Full screen ignores the model rectangle and uses the `ImageView`'s max size,
			// centered below.
			hotspotW = mImgPage.getMaxWidth();
			hotspotH = mImgPage.getMaxHeight();
		}
		
		// Setto le dimensioni dell'hotspot
		mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mParams.width  = hotspotW;
		mParams.height = hotspotH;

		// Setto la posizione dell'hotspot
		if(mFullScreen){
			mParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		}
		else{
			mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			// Left alignment plus margins places the hotspot at absolute pixel offsets inside the
			// `RelativeLayout` parent.
			mParams.leftMargin = hotspotX;
			mParams.topMargin  = hotspotY;
		}

		return mParams;
	}
	
	public int getHotspotX(){
		return hotspotX;
	}
	
	public int getHotspotY(){
		return hotspotY;
	}
	
	public int getHotspotW(){
		return hotspotW;
	}
	
	public int getHotspotH(){
		return hotspotH;
	}

	/**
	 * Metodo helper che permette di recuperare le informazioni sulla posizione dell'immagine contenente la pagina
	 */
	private ImagePosition getImagePosition(int containerW, int containerH, int imgW, int imgH){

		float scaleX = 0;
		float scaleY = 0;
		int imgScaledW	= 0;
		int imgScaledH	= 0;

		//////////////////////////////////////////////////////////////////////////
		// Ridimensionamento immagine
		//////////////////////////////////////////////////////////////////////////
		
		// Calcolo la grandezza dell'immagine rispetto alla precedente
		scaleX = Math.abs((float)containerW / imgW);
		scaleY = Math.abs((float)containerH / imgH);

		// Recupero lo scalato minore quello che risulta in una vista totale
		scaleX = (scaleX<scaleY)?scaleX:scaleY;

		//////////////////////////////////////////////////////////////////////////
		// Dimensioni e posizione
		//////////////////////////////////////////////////////////////////////////

		imgScaledW = (int)((float)imgW * scaleX);
		imgScaledH = (int)((float)imgH * scaleX);
		
		return new ImagePosition(imgScaledW, imgScaledH, scaleX);
	}
}
