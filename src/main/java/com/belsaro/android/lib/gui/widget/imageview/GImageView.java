package com.belsaro.android.lib.gui.widget.imageview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Se non si è impostato il setOnClickListener non riceve i click della immagine
 * perchè c'è un ritardo per stabilire se un click è da interpretare come doppioclick o come click normale.
 * 
 * Non è possibile dare uno stato di premuto/non premutoad una immagine e a causa dell'attesa del doppio click
 * il click non viene più interpretato correttamente.
 */
public class GImageView extends ImageView implements View.OnClickListener {


	/**
	 * Millisecondi di ritardo nella gestione del doppio click
	 */
	private static final int DOUBLE_CLICK_DELAY = 200;


	/**
	 * Starting at 0 means the first click is always past DOUBLE_CLICK_DELAY and is treated as a
	 * possible single click.
	 */
	private long 			mLastClick  			= 0;
	private boolean 		mWaitingSecondClick 	= false;
	private OnClickListener mOnClickListener 		= null;
	private OnDoubleClickListener mOnDoubleClickListener = null;


	public GImageView(Context context) {
		super(context);
		init();
	}

	public GImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}


	private void init(){
		// The view registers itself as the real listener. setOnClickListener below only stores the
		// caller's listener, so every click goes through the delay logic in onClick.
		super.setOnClickListener(this);
	}


	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
	}

	/**
	 * Set on double click listener
	 * @param l
	 */
	public void setOnDoubleClickListener(OnDoubleClickListener l){
		mOnDoubleClickListener = l;
	}


	@Override
	public void onClick(final View view) {

		long actualTime = System.currentTimeMillis();
		long deltaTime  = actualTime -  mLastClick;

		// Two clicks within 200 ms make a double click. Clearing mWaitingSecondClick stops the
		// pending message from also firing a single click.
		if (deltaTime <= DOUBLE_CLICK_DELAY){
			// Doppio click
			mWaitingSecondClick = false;
			if (mOnDoubleClickListener != null){
				mOnDoubleClickListener.onDoubleClick(view);
			}
		}else{
			mWaitingSecondClick = true;

			// Entra in attesa del secondo click
			Handler mainHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if (mWaitingSecondClick){
						// E' passato un certo tempo dal primo click e non è arrivato il secondo.
						mWaitingSecondClick = false;
						if (mOnClickListener != null){
							mOnClickListener.onClick(view);
						}
					}
				}
			};
			mainHandler.sendMessageDelayed(mainHandler.obtainMessage(),DOUBLE_CLICK_DELAY);
		}

		// The next delta is measured from this click. A third quick click after a double click is
		// therefore reported as another double click.
		mLastClick = System.currentTimeMillis();

	}

}
