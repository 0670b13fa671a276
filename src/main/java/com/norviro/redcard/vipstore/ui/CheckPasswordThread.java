package com.norviro.redcard.vipstore.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Checks on a background thread whether an Alipay account exists on the device and hands the
 * answer to the activity's handler.
 */
class CheckPasswordThread implements Runnable {

	final VConfirmOrderActivity activity;

	CheckPasswordThread(VConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The activity is the PayTask's context for the duration of the check.
		PayTask payTask = new PayTask(activity);
		boolean exist = payTask.checkAccountIfExist();
		// what = 2 marks the account check; obj is a boxed Boolean.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = exist;
		// The handler receives the message on its own thread, which is how the answer leaves this
		// background thread.
		activity.handler.sendMessage(msg);
	}
}
