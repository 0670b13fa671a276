/*
 * Timer task feeding countdown ticks to the withdrawal handler.
 */
package com.norviro.redcard.ui;

import java.util.TimerTask;

/**
 * @defineName com.norviro.redcard.ui.ExtractMoneyCountdownTask
 *
 * 验证码重新发送倒计时
 */
class ExtractMoneyCountdownTask extends TimerTask {

	final ExtractMoneyActivity activity;

	ExtractMoneyCountdownTask(ExtractMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Post-decrement: starting from 60 it sends 60, then 59, and so on down to 0.
		activity.countdownHandler.sendEmptyMessage(activity.countdownSeconds--);
	}
}
