package com.norviro.redcard.vipstore.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays through Alipay: it is the payWay "2" path, whose result
 * PayResultHandler reads as an Alipay result. It runs off the main thread because pay blocks
 * until the user finishes.
 */
class AlipayPayTask implements Runnable {

	final VConfirmOrderActivity activity;
	private final String orderInfo;

	AlipayPayTask(VConfirmOrderActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// pay blocks until the payment flow returns, so this must not run on the main thread.
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(orderInfo);
		// what = 1 marks a payment result; obj carries the raw result string.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		// Views are not touched here. The handler receives the result on its own thread.
		activity.handler.sendMessage(msg);
	}
}
