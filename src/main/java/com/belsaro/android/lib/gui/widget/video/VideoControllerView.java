/*
 * Draws a bar with a play/pause button and a seek bar over a video, added at the bottom of the
 * anchor view while shown and removed on hide. The listeners and the progress refresh call mPlayer
 * directly, so setMediaPlayer comes before show or any touch. Each show restarts a once-a-second
 * refresh and, for a positive timeout, the auto-hide timer. hide stops both.
 */
package com.belsaro.android.lib.gui.widget.video;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Media controller drawn over the video: a play/pause button and a progress bar, laid at the
 * bottom of the anchor view while shown.
 */
public class VideoControllerView extends LinearLayout {

	/**
	 * The player driven by the controller (the VideoView calls plus the full screen toggle).
	 */
	public interface MediaPlayerControl {
		void start();
		void pause();
		int getDuration();
		int getCurrentPosition();
		void seekTo(int pos);
		boolean isPlaying();
		boolean isFullScreen();
		void toggleFullScreen();
	}

	/**
	 * Seek bar range. The playback position is mapped onto 0..1000 of the duration.
	 */
	private static final int PROGRESS_MAX = 1000;

	private MediaPlayerControl mPlayer = null;
	private ViewGroup mAnchor = null;
	private ImageButton mBtnPause;
	private SeekBar mProgress;
	private boolean mShowing = false;
	/**
	 * Timeout of the last show. It is reused after a button click or a drag so the bar stays up
	 * for the same time again.
	 */
	private int mTimeout = 0;
	private Handler mHandler = new Handler();

	private Runnable mHide = new Runnable() {
		public void run() {
			hide();
		}
	};

	// Aggiorna la barra ogni secondo finche' e' visibile
	private Runnable mUpdate = new Runnable() {
		public void run() {
			updateProgress();
			if (mShowing) mHandler.postDelayed(this, 1000);
		}
	};

	public VideoControllerView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xB0000000);

		mBtnPause = new ImageButton(context);
		mBtnPause.setBackgroundColor(0);
		mBtnPause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mPlayer.isPlaying()) mPlayer.pause();
				else mPlayer.start();
				show(mTimeout);
			}
		});
		addView(mBtnPause);

		mProgress = new SeekBar(context);
		mProgress.setMax(PROGRESS_MAX);
		mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Example: with duration 90000 ms, progress 250 gives seekTo(22500). The long cast
				// keeps duration * progress from overflowing int on long videos.
				if (fromUser) mPlayer.seekTo((int) ((long) mPlayer.getDuration() * progress / PROGRESS_MAX));
			}

			public void onStartTrackingTouch(SeekBar bar) {
				// resta visibile mentre l'utente trascina
				mHandler.removeCallbacks(mHide);
			}

			public void onStopTrackingTouch(SeekBar bar) {
				show(mTimeout);
			}
		});
		addView(mProgress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
	}

	public void setAnchorView(ViewGroup view) {
		// Hides first, because hide removes the view from the current mAnchor; the old anchor
		// would otherwise keep it.
		hide();
		mAnchor = view;
	}

	/**
	 * Shows the controller on the anchor for timeout ms (0: until hide is called).
	 */
	public void show(int timeout) {
		if (!mShowing && mAnchor != null) {
			mAnchor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			mShowing = true;
		}
		mTimeout = timeout;
		// Removing before posting leaves at most one refresh and one hide pending, however often
		// show is called.
		mHandler.removeCallbacks(mUpdate);
		mHandler.post(mUpdate);
		mHandler.removeCallbacks(mHide);
		if (timeout > 0) mHandler.postDelayed(mHide, timeout);
	}

	public void hide() {
		if (mShowing) {
			mAnchor.removeView(this);
			mShowing = false;
		}
		mHandler.removeCallbacks(mUpdate);
		mHandler.removeCallbacks(mHide);
	}

	public boolean isShowing() {
		return mShowing;
	}

	private void updateProgress() {
		int duration = mPlayer.getDuration();
		// Example: position 30000 of 120000 ms gives progress 250. This is skipped while the
		// duration is 0 or less.
		if (duration > 0) mProgress.setProgress((int) ((long) PROGRESS_MAX * mPlayer.getCurrentPosition() / duration));
		mBtnPause.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
	}

}
