/*
 * Reacts on the handler's thread to payment messages for the confirm-order screen. what 1 carries
 * a raw pay result string whose resultStatus selects success, pending or failure. what 2 carries a
 * check result that is only shown as a toast.
 */
package com.norviro.redcard.vipstore.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.norviro.redcard.ui.PaySuccessActivity;
import com.norviro.redcard.utils.PayResult;
import com.norviro.redcard.utils.ToastUtils;

@SuppressWarnings("deprecation")
class PayResultHandler extends Handler {
    final VConfirmOrderActivity activity;
    PayResultHandler(VConfirmOrderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(payResult.resultStatus, "9000")) {
                    // On success it opens PaySuccessActivity with isEatPlay false and finishes the
                    // order screen, so Back does not return to it.
                    Intent intent = new Intent(activity, PaySuccessActivity.class);
                    intent.putExtra("isEatPlay", false);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (TextUtils.equals(payResult.resultStatus, "8000")) {
                    ToastUtils.show(activity, "支付结果确认中");
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    ToastUtils.show(activity, "支付失败");
                }
                break;
            case 2:
                ToastUtils.show(activity, "检查结果为：" + msg.obj);
                break;
            default:
                break;
        }
    }
}
