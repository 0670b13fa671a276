package com.norviro.redcard;

import android.os.Handler;
import android.os.Message;

import java.util.Locale;

/**
 * 倒计时显示
 */
class TimerHandler extends Handler {
	/**
	 * Shows the seconds left (msg.what) as hh:mm:ss, e.g. 3725 as 01:02:05; at 0 the timer stops.
	 */
	final MainActivity activity;

	TimerHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Hours are not capped at 24. Example: 59 shows 00:00:59 and 90000 shows 25:00:00.
		int left = msg.what;
		activity.viewHelper.selectView(R.id.tv_rank_num).setText(String.format(Locale.US, "%02d:%02d:%02d",
				left / 3600, left % 3600 / 60, left % 60));
		if (left == 0) {
			activity.countdownTimer.cancel();
		}
	}
}
