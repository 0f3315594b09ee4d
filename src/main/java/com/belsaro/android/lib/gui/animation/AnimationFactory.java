/*
 * Builds alpha fade animations: fade-in goes from transparent to opaque and fade-out the reverse,
 * through one helper that sets the duration and the delay before start, both in milliseconds.
 */
package com.belsaro.android.lib.gui.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Ready-made view animations.
 */
public class AnimationFactory {

	public static Animation fadeInAnimation(long durationMs, long startOffsetMs) {
		return fade(0, 1, durationMs, startOffsetMs);
	}

	public static Animation fadeOutAnimation(long durationMs, long startOffsetMs) {
		return fade(1, 0, durationMs, startOffsetMs);
	}

	private static Animation fade(float from, float to, long durationMs, long startOffsetMs) {
		Animation anim = new AlphaAnimation(from, to);
		anim.setDuration(durationMs);
		anim.setStartOffset(startOffsetMs);
		return anim;
	}

}
