package com.norviro.redcard.widget;

import android.view.MotionEvent;

/**
 * Reads a view's touch events and reports the gestures it finds to its callback.
 */
abstract class BaseTouchDetector {
	GestureCallback callback;

	public abstract boolean onTouchEvent(MotionEvent paramMotionEvent);

	public abstract boolean isScaleInProgress();
}
