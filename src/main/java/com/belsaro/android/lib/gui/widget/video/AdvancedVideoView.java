/*
 * Wraps VideoView so that a touch toggles an attached VideoControllerView, and so that start,
 * pause and stopPlayback notify an optional listener before delegating to the VideoView. Each
 * constructor calls init. In the layout editor init does nothing; otherwise it builds the
 * controller, binds this view to it as the media player and installs the touch listener. The show
 * and hide methods and setMediaControllerAnchorView all delegate to that controller.
 */
package com.belsaro.android.lib.gui.widget.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

public class AdvancedVideoView extends VideoView implements VideoControllerView.MediaPlayerControl{

	private static final int MEDIA_CONTROLLER_SHOW_TIMEOUT = 2000;
	
	private OnStartStopPauseListener mStartStopPauseListener = null;
	private VideoControllerView   mc = null;
	private View mAnchorView = null;
	/**
	 * Gate for the touch listener. It is cleared when a touch toggles the controller and set again
	 * by the handler 300 ms later, so the remaining events of the same tap do not toggle it back.
	 */
	private boolean touchCanClick = true;
	
	public AdvancedVideoView(Context context) {
		super(context);
		init();
	}

	public AdvancedVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AdvancedVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Return the surface view holder
	 * @return
	 */
	public SurfaceHolder getSfHolder(){
		return getHolder();
	}


	private void init(){
		if (this.isInEditMode() == false){
			mc = new VideoControllerView(this.getContext());
			mc.setMediaPlayer(this);

			// Its only job is to re-arm touchCanClick, using the delayed message posted on each
			// accepted touch.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					touchCanClick = true;
				}
			};

			// Quando l'utente fa un click visualizza il media controller 
			this.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (touchCanClick){
						touchCanClick = false;
						if (mc.isShowing()){
							mc.hide();
						}else{
							mc.show(MEDIA_CONTROLLER_SHOW_TIMEOUT);
						}
						handler.sendMessageDelayed(handler.obtainMessage(), 300);
					}
					// Returns true even while the gate is closed, so every touch is consumed here.
					return true;
				}
			});
		}
	}

	
	public void setOnStartStopPauseListener(OnStartStopPauseListener listener){
		this.mStartStopPauseListener = listener;
	}


	@Override
	public void start() {
		// The listener is told before delegating to the VideoView; the same order holds in
		// stopPlayback and pause.
		if (mStartStopPauseListener!=null){
			mStartStopPauseListener.onStart();
		}
		super.start();
	}


	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
	}


	@Override
	public void stopPlayback() {	
		if (mStartStopPauseListener!=null){
			mStartStopPauseListener.onStop();
		}
		super.stopPlayback();
	}


	@Override
	public void pause() {
		if (mStartStopPauseListener!=null){
			mStartStopPauseListener.onPause();
		}
		super.pause();
	}

	/**
	 * Full screen is not supported: this always reports false, and toggleFullScreen does nothing.
	 */
	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public void toggleFullScreen() {
	}

	public void showMediaController(){
		showMediaController(MEDIA_CONTROLLER_SHOW_TIMEOUT);
	}

	public void showMediaController(int timeout) {
		mc.show(timeout);
	}

	public void hideMediaController(){
		if (mc.isShowing()){
			mc.hide();
		}
	}
	
	/**
	 * 
	 * @param v
	 */
	public void setMediaControllerAnchorView(ViewGroup v){
		mc.setAnchorView(v);
	}

}
