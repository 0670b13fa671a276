/*
 * Counts down and shows the remaining time on the goods details screen. GoodCountdownTimerTask
 * sends the seconds value before it decrements it, so only a tick that arrives at zero seconds
 * borrows from minutes, hours or days. Other ticks only redraw the label, which shows days,
 * zero-padded hours and minutes.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Handler;
import android.os.Message;

import com.norviro.redcard.R;

class GoodCountdownHandler extends Handler {

	final GoodDetailsActivity activity;

	GoodCountdownHandler(final GoodDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 0) {
			if (activity.countdownMinutes > 0) {
				activity.countdownMinutes--;
				activity.countdownSeconds = 59;
			} else if (activity.countdownHours > 0 && activity.countdownMinutes == 0) {
				// A tick with 0 days, 1 hour and 0 minutes becomes 0 hours, 59 minutes and 59
				// seconds.
				activity.countdownHours--;
				activity.countdownMinutes = 59;
				activity.countdownSeconds = 59;
			} else if (activity.countdownDays > 0 && activity.countdownHours == 0 && activity.countdownMinutes == 0) {
				activity.countdownDays--;
				activity.countdownHours = 23;
				activity.countdownMinutes = 59;
				activity.countdownSeconds = 59;
			} else {
				// Reached when there is no minute, hour or day left to borrow. The timer stops,
				// the goods are marked overdue, and the method returns early so the label keeps
				// its last text.
				activity.countdownTimer.cancel();
				activity.overdue = 1;
				return;
			}
		}
		final String hours = activity.countdownHours < 10 ? "0" + activity.countdownHours : "" + activity.countdownHours;
		final String minutes = activity.countdownMinutes < 10 ? "0" + activity.countdownMinutes : "" + activity.countdownMinutes;
		final String seconds = activity.countdownSeconds < 10 ? "0" + activity.countdownSeconds : "" + activity.countdownSeconds;
		activity.viewFinder.selectView(R.id.txtRest).setText(activity.countdownDays + "天" + hours + "小时" + minutes + "分");
	}
}
