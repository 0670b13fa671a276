/*
 * Adds pinch-scale detection on top of the multi-pointer drag and fling detector. Each event goes
 * first to a ScaleGestureDetector, whose listener is a ScaleGestureForwarder built for this
 * detector, and then to the parent. Scaling and dragging therefore see the same event stream.
 * isScaleInProgress reports the scale detector's state instead of the parent's false.
 */
package com.norviro.redcard.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class ScaleTouchDetector extends MultiPointerTouchDetector {
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener;
	private final ScaleGestureDetector scaleDetector;

	public ScaleTouchDetector(Context paramContext) {
		super(paramContext);
		scaleListener = new ScaleGestureForwarder(this);
		scaleDetector = new ScaleGestureDetector
				(paramContext, scaleListener);
	}

	public boolean isScaleInProgress() {
		return scaleDetector.isInProgress();
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		scaleDetector.onTouchEvent(paramMotionEvent);
		return super.onTouchEvent(paramMotionEvent);
	}
}
