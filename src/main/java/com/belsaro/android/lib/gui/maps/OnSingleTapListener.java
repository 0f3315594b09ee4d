package com.belsaro.android.lib.gui.maps;

import android.view.MotionEvent;

/**
 * Receive a notification when a tap event has occurred.
 */
public interface OnSingleTapListener {
    /**
     * Fired when a single tap event has been detected.
     * 
     * @param e
     *            The motion event that occurred.
     * @return True if the gesture has been consumed, false otherwise.
     */
    boolean onSingleTap(MotionEvent e);
}
