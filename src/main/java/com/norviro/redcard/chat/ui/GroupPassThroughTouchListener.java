/*
 * A touch listener that always returns false, so every touch event goes on to the view's own
 * handling.
 */
package com.norviro.redcard.chat.ui;

import android.view.MotionEvent;
import android.view.View;

class GroupPassThroughTouchListener implements  View.OnTouchListener {
	final GroupChatActivity activity;

	GroupPassThroughTouchListener(GroupChatActivity groupChatActivity) {
		this.activity = groupChatActivity;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event ) {
		return false;
	}
}
