/*
 * Runs the same countdown as the goods screen, using the order details fields. A tick with code
 * zero borrows from minutes, hours or days, and any other tick only redraws the days, hours and
 * minutes label. When nothing is left, the timer is cancelled and the label gets a fixed colour.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Handler;
import android.os.Message;

import com.norviro.redcard.R;

class OrderCountdownHandler extends Handler {

	final EOrderDetailsActivity activity;

	OrderCountdownHandler(final EOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 0) {
			// With 2 minutes left, a zero-second tick leaves 1 minute and 59 seconds.
			if (activity.minutes > 0) {
				activity.minutes--;
				activity.seconds = 59;
			} else if (activity.hours > 0 && activity.minutes == 0) {
				activity.hours--;
				activity.minutes = 59;
				activity.seconds = 59;
			} else if (activity.days > 0 && activity.hours == 0 && activity.minutes == 0) {
				activity.days--;
				activity.hours = 23;
				activity.minutes = 59;
				activity.seconds = 59;
			} else {
				activity.countdownTimer.cancel();
				activity.helper.selectView(R.id.txtRest).setTextColor(-11776948);
				return;
			}
		}
		final String hours = activity.hours < 10 ? "0" + activity.hours : "" + activity.hours;
		final String minutes = activity.minutes < 10 ? "0" + activity.minutes : "" + activity.minutes;
		final String seconds = activity.seconds < 10 ? "0" + activity.seconds : "" + activity.seconds;
		activity.helper.selectView(R.id.txtRest).setText(activity.days + "天" + hours + "小时" + minutes + "分");
	}
}
