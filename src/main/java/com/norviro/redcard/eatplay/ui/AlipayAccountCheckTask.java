/*
 * Asks the Alipay SDK whether an Alipay account exists on the device. It hands the Boolean answer
 * to the order activity's payHandler as message what 2.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayAccountCheckTask implements Runnable {

	final EConfirmOrderActivity activity;

	AlipayAccountCheckTask(final EConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final PayTask payTask = new PayTask(activity);
		final boolean exist = payTask.checkAccountIfExist();
		final Message msg = new Message();
		msg.what = 2;
		msg.obj = exist;
		activity.payHandler.sendMessage(msg);
	}
}
