package com.belsaro.android.lib.gui.widget.video;

/**
 * Told by AdvancedVideoView before the video starts, stops or pauses.
 */
public interface OnStartStopPauseListener {

	void onStart();

	void onStop();

	void onPause();

}
