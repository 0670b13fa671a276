/*
 * Extends the fling detector so it follows one active pointer through multi-touch gestures. Before
 * passing each event to the parent, it updates which pointer id is active, then converts that id
 * into the pointer index that getTouchX and getTouchY read. When the active finger lifts while
 * others stay down, another pointer takes over. lastX and lastY move to that pointer's position so
 * the next drag delta starts from it.
 */
package com.norviro.redcard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

@SuppressLint("NewApi")
class MultiPointerTouchDetector extends FlingTouchDetector {

	private static final int INVALID_POINTER_ID = -1;

	private int activePointerId = INVALID_POINTER_ID;
	private int activePointerIndex = 0;

	public MultiPointerTouchDetector(Context paramContext) {
		super(paramContext);
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		int action = paramMotionEvent.getAction();
		int touch = 0;
		switch (action & android.view.MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = paramMotionEvent.getPointerId(0);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Extracts the index of the pointer that went up from the packed action value.
			int invalidIndex = (action & android.view.MotionEvent.ACTION_POINTER_INDEX_MASK) >> android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			if (paramMotionEvent.getPointerId(invalidIndex) == activePointerId) {
				// Example: if index 0 lifts, index 1 takes over; if any other index lifts, index 0
				// does.
				int newIndex = invalidIndex != 0?0:1;
				activePointerId = paramMotionEvent.getPointerId(newIndex);
				lastX = paramMotionEvent.getX(newIndex);
				lastY = paramMotionEvent.getY(newIndex);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activePointerId = INVALID_POINTER_ID;
		}
		// After up or cancel, the lookup falls back to pointer id 0 (touch).
		activePointerIndex = paramMotionEvent.findPointerIndex(activePointerId != INVALID_POINTER_ID?activePointerId:touch);
		return super.onTouchEvent(paramMotionEvent);
	}

	float getTouchX(MotionEvent paramMotionEvent) {
		try {
			// If the index cannot be used, for example -1 when the id is not present in this
			// event, the exception is caught and the primary pointer is read instead.
			float x = paramMotionEvent.getX(activePointerIndex);
		      return x;
		    } catch (Exception localException) {
		      return paramMotionEvent.getX();
	    }
	}

	float getTouchY(MotionEvent paramMotionEvent) {
		try {
			float y = paramMotionEvent.getY(activePointerIndex);
			return y;
		} catch (Exception localException) {
			return paramMotionEvent.getY();
		}
	}
}
