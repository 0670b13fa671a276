/*
 * Adapts Android's ScaleGestureDetector listener to the ScaleTouchDetector's callback, passing
 * each step's scale factor and focus point on. It accepts every gesture start and does nothing
 * when a gesture ends.
 */
package com.norviro.redcard.widget;

import android.view.ScaleGestureDetector;

/**
 * Passes each pinch step of a ScaleGestureDetector on to the detector's callback.
 */
class ScaleGestureForwarder implements ScaleGestureDetector.OnScaleGestureListener {
	final ScaleTouchDetector detector;

	ScaleGestureForwarder(ScaleTouchDetector detector) {
		this.detector = detector;
	}

	public boolean onScale(ScaleGestureDetector scaleDetector) {
		// Returning true marks the step as handled, so the detector measures the next factor from
		// here instead of accumulating it.
		detector.callback.onScale(scaleDetector.getScaleFactor(), scaleDetector.getFocusX(), scaleDetector.getFocusY());
		return true;
	}

	public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
		return true;
	}

	public void onScaleEnd(ScaleGestureDetector scaleDetector) {
	}
}
