/*
 * Handles payment messages for EConfirmOrderActivity on the Looper of the thread that created the
 * handler. For what 1, obj is a raw result string parsed into PayResult. Status "9000" opens
 * PaySuccessActivity and finishes the order screen, "8000" shows a confirming toast, and any other
 * status, null included, shows a failure toast. For what 2, obj is shown in a toast, and other
 * codes are ignored.
 */
package com.norviro.redcard.eatplay.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.norviro.redcard.ui.PaySuccessActivity;
import com.norviro.redcard.utils.PayResult;
import com.norviro.redcard.utils.ToastUtils;

class PayResultHandler extends Handler {
	final EConfirmOrderActivity activity;

	PayResultHandler(EConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult(
					(String) msg.obj);
			String resultStatus = payResult.resultStatus;
			if (TextUtils.equals(resultStatus, "9000")) {
				Intent intent0 = new Intent(activity, PaySuccessActivity.class);
				activity.startActivity(intent0);
				activity.finish();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				ToastUtils.show(activity, "支付结果确认中");
			} else {
				// 判断resultStatus 为非"9000"则代表可能支付失败
				ToastUtils.show(activity, "支付失败");
			}
			break;
		}
		case 2: {
			ToastUtils.show(activity, "检查结果为：" + msg.obj);
			break;
		}
		default:
			break;
		}
	}
}
