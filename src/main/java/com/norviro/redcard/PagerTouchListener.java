package com.norviro.redcard;

import android.view.MotionEvent;
import android.view.View;

import com.norviro.redcard.utils.Logger;

/**
 * 主界面分页触摸
 */
class PagerTouchListener implements View.OnTouchListener {
	/**
	 * Logs touches that reach the pager and leaves them unconsumed; the pager itself cannot scroll.
	 */
	final NewMainActivity activity;

	PagerTouchListener(NewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Logger.debug("pager.touch-->" + event.getX());
		// Returning false leaves the event to the pager and its children, so their taps still
		// work.
		return false;
	}
}
