package com.norviro.redcard;

import android.view.MotionEvent;
import android.view.View;

import com.norviro.redcard.utils.Navigator;

/**
 * 主界面滑动切换
 */
class LeftTouchListener implements View.OnTouchListener {
	/**
	 * A quick, long sideways swipe opens the screen on that side: to the right the local deals
	 * (the left page), to the left the member mall (the right page).
	 */
	final MainActivity activity;

	LeftTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates, so the offset does not depend on where the touched view
				// sits.
				activity.touchStartX = event.getRawX();
				activity.touchStartY = event.getRawY();
				activity.pressStartTime = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
				// The Math.max below keeps a press shorter than 1 ms from giving an infinite
				// speed.
				activity.pressEndTime = System.currentTimeMillis();
				float dx = event.getRawX() - activity.touchStartX;
				float dy = event.getRawY() - activity.touchStartY;
				// Pixels per 100 ms, as on the deals screen: distance and speed must both exceed
				// 100, and the swipe must go more sideways than up or down.
				float speed = Math.abs(dx) / Math.max(1, activity.pressEndTime - activity.pressStartTime) * 100;
				// E.g. dx 300 px in 200 ms gives a speed of 150, which opens a screen when dy is
				// under 300 px.
				if (Math.abs(dx) > 100 && speed > 100 && Math.abs(dx) > Math.abs(dy)) {
					if (dx > 0) {
						Navigator.openEatPlay(activity);
					} else {
						Navigator.openVipStore(activity);
					}
				}
				break;
		}
		// Consumed, so the up event of the same touch comes here too.
		return true;
	}
}
