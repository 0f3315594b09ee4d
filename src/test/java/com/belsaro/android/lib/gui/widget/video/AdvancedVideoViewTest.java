/*
 * Checks in Robolectric that touching an AdvancedVideoView adds a VideoControllerView to its
 * anchor, that a second quick touch adds no second one, and that the controller is removed after
 * its timeout.
 */
package com.belsaro.android.lib.gui.widget.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.belsaro.gcatalog.android.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import android.os.Looper;

import java.time.Duration;

public class AdvancedVideoViewTest extends AppHost {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static void touch(AdvancedVideoView v) {
		long t = SystemClock.uptimeMillis();
		// A lone ACTION_DOWN at (10, 10), with the same down time and event time, is enough, and
		// no ACTION_UP follows.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	@Test
	public void aTouchShowsTheControllerOverTheAnchorUntilItsTimeout() {
		FrameLayout container = new FrameLayout(activity);
		AdvancedVideoView video = new AdvancedVideoView(activity);
		container.addView(video);
		video.setMediaControllerAnchorView(container);

		touch(video);
		// The video is child 0, so the controller brings the count to 2.
		assertEquals(2, container.getChildCount());
		assertTrue(container.getChildAt(1) instanceof VideoControllerView);
		// a touch within 300 ms of the first belongs to the same tap
		touch(video);
		assertEquals(2, container.getChildCount());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(1, container.getChildCount());
	}

}
