/*
 * Turns a touch stream into drag and fling calls on the inherited callback. A down event starts a
 * velocity tracker and records the start point. Moves count as a drag only once the finger has
 * travelled at least the system touch slop; after that, each move reports its delta and advances
 * the last point. On up, a drag whose faster axis reaches the system minimum fling velocity
 * reports a fling with both velocities negated. Subclasses override getTouchX and getTouchY to
 * choose which pointer is read.
 */
package com.norviro.redcard.widget;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class FlingTouchDetector extends BaseTouchDetector {
	private boolean dragging;
	private VelocityTracker velocityTracker;
	final float minFlingVelocity;
	final float touchSlop;
	float lastX;
	float lastY;
	
	public FlingTouchDetector(Context paramContext) {
		ViewConfiguration viewConfiguration = ViewConfiguration.get(paramContext);
		minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
		touchSlop = viewConfiguration.getScaledTouchSlop();
	}
	
	public boolean isScaleInProgress() {
		return false;
	}
	
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		boolean bool = false;
		switch (paramMotionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(paramMotionEvent);
			lastX = getTouchX(paramMotionEvent);
			lastY = getTouchY(paramMotionEvent);
			dragging = false;
			break;
		case MotionEvent.ACTION_UP:
			if (dragging && velocityTracker != null) {
				lastX = getTouchX(paramMotionEvent);
				lastY = getTouchY(paramMotionEvent);
				velocityTracker.addMovement(paramMotionEvent);
				// The 1000 ms unit makes the velocities pixels per second.
				velocityTracker.computeCurrentVelocity(1000);
				float velocityX = velocityTracker.getXVelocity();
				float velocityY = velocityTracker.getYVelocity();
				// Only the faster axis has to pass. Example: with a minimum of 50, velocities
				// (-30, 80) fling because 80 >= 50.
				if (Math.max(Math.abs(velocityX), Math.abs(velocityY)) >= minFlingVelocity) {
					callback.onFling(lastX, lastY, -velocityX, -velocityY);
				}
			}
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		// Cancel frees the tracker without reporting any fling.
		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float f1_x = getTouchX(paramMotionEvent);
	        float f2_y = getTouchY(paramMotionEvent);
	        float dx = f1_x - this.lastX;
	        float dy = f2_y - this.lastY;
	        if (!this.dragging) {
	        	// The distance is measured from the down point, because lastX and lastY do not
	        	// advance until dragging starts, so small moves add up. Example: a move of (3, 4)
	        	// is 5 pixels, which is below a slop of 8, so it is not yet a drag. Once dragging
	        	// is set true, it stays true until the next down.
	        	if(FloatMath.sqrt(dx * dx + dy * dy) >= touchSlop) 
	        		bool = true;
	        	this.dragging = bool;
	        }
	        if (this.dragging) {
	        	callback.onDrag(dx, dy);
	        	lastX = f1_x;
	        	lastY = f2_y;
	          if (velocityTracker != null)
	            velocityTracker.addMovement(paramMotionEvent); 
	        }
			break;
		}
		return true;
	}
	
	float getTouchX(MotionEvent paramMotionEvent) {
		return paramMotionEvent.getX();
	}
	
	float getTouchY(MotionEvent paramMotionEvent) {
		return paramMotionEvent.getY();
	}
}
