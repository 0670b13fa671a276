package com.norviro.redcard.widget;

/**
 * Receiver for pinch-scale factor with focus point, drag deltas, and fling position with velocity.
 */
public abstract interface GestureCallback {
	public abstract void onScale(float scaleFactor, float focusX, float focusY);

	public abstract void onDrag(float dx, float dy);

	public abstract void onFling(float lastX, float lastY,
			float velocityX, float velocityY);
}
