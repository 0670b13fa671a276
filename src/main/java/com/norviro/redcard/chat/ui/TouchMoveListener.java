/*
 * Consumes move events and lets every other touch action through, so the view's own handling never
 * receives ACTION_MOVE.
 */
package com.norviro.redcard.chat.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchMoveListener implements View.OnTouchListener {
	final GroupChatActivity activity;

	TouchMoveListener( GroupChatActivity activity ) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event ) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
