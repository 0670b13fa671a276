/*
 * Turns a horizontal swipe on the eat-and-play screen into navigation. ACTION_DOWN stores the
 * start X and time in the activity's fields. ACTION_UP measures the distance and speed, and when
 * both are over 100, a right swipe shows a toast with a slide transition while a left swipe opens
 * MainActivity. Every event returns true, so the view consumes all touches.
 */
package com.norviro.redcard.eatplay.ui;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.norviro.redcard.MainActivity;
import com.norviro.redcard.R;

class SwipeNavigationTouchListener implements View.OnTouchListener {

	final EatPlayActivity activity;

	SwipeNavigationTouchListener(final EatPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下
			activity.downX = event.getRawX();
			activity.downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:// 离开
			activity.upX = event.getRawX();
			if (activity.upX > activity.downX) {
				activity.upTime = System.currentTimeMillis();
				final float distance = activity.upX - activity.downX;
				// Speed is pixels per millisecond times 100. For example, 200 px over 150 ms gives
				// about 133, which passes, while 200 px over 300 ms gives about 67, which does
				// not.
				final float speed = (distance / (activity.upTime - activity.downTime)) * 100;
				if ((distance > 100) && (speed > 100)) {
					Toast.makeText(activity.getApplicationContext(), "左边神马也没了", 0).show();
					activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
				}
			} else if (activity.upX < activity.downX) {
				activity.upTime = System.currentTimeMillis();
				final float distance = activity.downX - activity.upX;
				Log.e("NewTest", "滑动屏幕时，起终点的X坐标：起点" + activity.downX + ";终点是" + activity.upX);
				final float speed = (distance / (activity.upTime - activity.downTime)) * 100;
				if ((distance > 100) && (speed > 100)) {
					final Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.abs__slide_in_from_right, R.anim.abs__slide_out_to_left);
				}
			}
			break;
		}
		return true;
	}
}
