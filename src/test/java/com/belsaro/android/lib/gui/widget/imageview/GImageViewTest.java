/*
 * Checks in Robolectric how GImageView tells a single click from a double click: each view built
 * by view() adds to the shared counters, and the main looper's clock is moved on so that the
 * pending single click can fire.
 */
package com.belsaro.android.lib.gui.widget.imageview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.belsaro.gcatalog.android.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import android.os.Looper;

import java.time.Duration;

public class GImageViewTest extends AppHost {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * clicks[0] counts single clicks and clicks[1] double clicks, summed over every view the test
	 * builds.
	 */
	private final int[] clicks = { 0, 0 };

	private GImageView view() {
		GImageView v = new GImageView(activity);
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clicks[0]++;
			}
		});
		v.setOnDoubleClickListener(new OnDoubleClickListener() {
			public void onDoubleClick(View view) {
				clicks[1]++;
			}
		});
		return v;
	}

	@Test
	public void aLoneClickIsToldAfterTheDelayAndTwoQuickClicksOnlyAsADoubleClick() {
		GImageView one = view();
		one.performClick();
		assertEquals(0, clicks[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(1, clicks[0]);

		GImageView two = view();
		two.performClick();
		two.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// The count is still 1, from the first view.
		assertEquals(1, clicks[0]);
		assertEquals(1, clicks[1]);
	}

}
