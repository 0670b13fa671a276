/*
 * Updates the withdrawal screen's verification-code button on each countdown tick posted by the
 * companion timer task.
 */
package com.norviro.redcard.ui;

import android.os.Handler;
import android.os.Message;

import com.norviro.redcard.R;

/**
 * 验证码重新发送计时
 * @defineName com.norviro.redcard.ui.ExtractMoneyCountdownHandler
 *
 */
class ExtractMoneyCountdownHandler extends Handler {
	final ExtractMoneyActivity activity;

	ExtractMoneyCountdownHandler(ExtractMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Tick 0 re-enables the button, restores its label and colour, and cancels the timer; any
		// other value n shows n before the resend suffix, so 42 means 42 seconds left.
		if (msg.what == 0) {
			activity.viewHelper.selectView(R.id.get_verify_code_btn_phone).setEnabled(true);
			activity.viewHelper.selectView(R.id.get_verify_code_btn_phone).setText("获取验证码");
			activity.viewHelper.selectView(R.id.get_verify_code_btn_phone).setBackgroundResource(R.color.pink_line);
			activity.countdownTimer.cancel();
		} else {
			activity.viewHelper.selectView(R.id.get_verify_code_btn_phone).setText(msg.what + "秒后重发");
		}
	}
}
