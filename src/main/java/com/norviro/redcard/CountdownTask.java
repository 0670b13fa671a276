package com.norviro.redcard;

import java.util.TimerTask;

/**
 * 倒计时
 */
class CountdownTask extends TimerTask {
	/**
	 * Each tick posts the seconds left to the handler, then takes one second off the hours,
	 * minutes and seconds; the handler stops the timer when it gets 0.
	 */
	final MainActivity activity;

	CountdownTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Totals the three fields in seconds, e.g. 1 h 2 min 5 s gives 3725.
		int left = activity.hoursLeft * 3600 + activity.minutesLeft * 60 + activity.secondsLeft;
		activity.timerHandler.sendEmptyMessage(left);
		// At 0 the fields stay as they are, so every later tick posts 0 again until the handler
		// cancels the timer.
		if (left > 0) {
			left--;
			activity.hoursLeft = left / 3600;
			activity.minutesLeft = left % 3600 / 60;
			activity.secondsLeft = left % 60;
		}
	}
}
