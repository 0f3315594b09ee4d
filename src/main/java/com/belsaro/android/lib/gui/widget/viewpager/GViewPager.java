/*
 * A ViewPager that lets a swipe move pages only after the finger has moved horizontally faster
 * than a set speed. Every touch and intercept event goes first through a gesture detector. Its
 * onScroll measures speed between consecutive scroll events and latches mCanScroll, and the
 * pager's own handling runs only while the detector returns true. The latch is cleared when
 * onPageScrolled reports a zero pixel offset.
 */
package com.belsaro.android.lib.gui.widget.viewpager;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GViewPager extends ViewPager {

	private GestureDetectorCompat mDetector;
	private boolean mCanScroll = false;

	private float mLastX = 0;
	private long  mLastMs = 0;
	private float mVelocity = 0;

	public GViewPager(Context context) {
		super(context);
		init(context);
	}

	public GViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context){
		mDetector = new GestureDetectorCompat(context, new GestureDetector.OnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true for the down event lets ACTION_DOWN reach ViewPager, which needs
				// it to start tracking the gesture.
				return true;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent motionEvent, MotionEvent e, float distanceX, float distanceY) {
				if (e.getPointerCount() > 1){
					// Multi-touch gestures never scroll the pager
					return false;
				}else{
					float velocity = 0;
					if (mLastMs != 0){
						long delayMs =     e.getEventTime() - mLastMs;
						float delaySpace =  e.getX() - mLastX;
						// Speed is in pixels per millisecond. For example, x moving from 100 to
						// 160 over 20 ms gives 3, which unlocks scrolling if the minimum is 2. The
						// very first scroll, while mLastMs is still 0, counts as speed 0.
						velocity = Math.abs(delaySpace / delayMs);
					}
					mLastX  = e.getX();
					mLastMs = e.getEventTime();

					if (!mCanScroll && velocity > mVelocity){
						mCanScroll = true;
					}
				}
				return mCanScroll;
			}

			@Override
			public void onLongPress(MotionEvent e) {
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return mCanScroll;
			}

		});

	}

	public void setMinVelocityForSwipe(float velocity){
		mVelocity = velocity;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (offsetPixels == 0){
			mCanScroll = false;
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean b = this.mDetector.onTouchEvent(ev);
		if (b){
			// If the pager throws, the exception is dropped and the event is still reported as
			// handled.
			try{b = super.onTouchEvent(ev);} catch (Exception e){}
		}
		return b;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean b = this.mDetector.onTouchEvent(ev);
		if (b){
			try{b = super.onInterceptTouchEvent(ev);}catch (Exception e){}
		}		
		return b;
	}

}
