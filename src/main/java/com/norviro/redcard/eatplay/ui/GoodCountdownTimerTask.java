/*
 * On each timer tick, sends the current seconds as the message code to the goods countdown
 * handler, then decrements seconds.
 */
package com.norviro.redcard.eatplay.ui;

import java.util.TimerTask;

class GoodCountdownTimerTask extends TimerTask {

	final GoodDetailsActivity activity;

	GoodCountdownTimerTask(final GoodDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(activity.countdownSeconds--);
	}
}
