/*
 * Runs an Alipay payment for a prepared order string and passes the SDK's raw result string to the
 * order activity's payHandler. The handler tells it apart from the account check's what 2 by its
 * code, what 1.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {

	final EConfirmOrderActivity activity;

	private final String orderInfo;

	AlipayPayTask(final EConfirmOrderActivity activity, final String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		final PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		final String result = alipay.pay(orderInfo);

		final Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.payHandler.sendMessage(msg);
	}
}
