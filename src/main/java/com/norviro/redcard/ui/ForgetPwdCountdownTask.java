/*
 * Sends the current countdownSeconds to the reset handler on each run, then decrements it; a value
 * of 30 sends 30 and leaves 29.
 */
package com.norviro.redcard.ui;

import java.util.TimerTask;

/**
 * 验证码重新发送倒计时
 * @defineName com.norviro.redcard.ui.ForgetPwdCountdownTask
 *
 */
class ForgetPwdCountdownTask extends TimerTask {
	final ForgetPwdActivity activity;

	ForgetPwdCountdownTask(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownHandler.sendEmptyMessage(activity.countdownSeconds--);
	}
}
