/*
 * Updates the get-verification-code button from countdown messages on the registration screen.
 * Each message's what field carries the seconds left; zero restores the button and stops the
 * timer.
 */
package com.norviro.redcard.ui;

import android.os.Handler;
import android.os.Message;

import com.norviro.redcard.R;

class RegistCodeHandler extends Handler{

    final RegistActivity activity;

    RegistCodeHandler(RegistActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Zero marks the end of the countdown: the button is enabled again, its text and
        // background are reset, and the activity's timer is cancelled so no further ticks arrive.
        if(msg.what == 0) {
            // 能重新发送验证码
            activity.requester.selectView(R.id.getVerificationCode_).setEnabled(true);
            // 改变文本
            activity.requester.selectView(R.id.getVerificationCode_).setText("获取验证码");
            // 改变背景
            activity.requester.selectView(R.id.getVerificationCode_).setBackgroundResource(R.drawable.verifyget_bg1);
            activity.countdownTimer.cancel();
        }else{
            // Any other value is shown as remaining seconds, for example 45 becomes "45秒后重发".
            activity.requester.selectView(R.id.getVerificationCode_).setText(new StringBuilder(String.valueOf(msg.what)).append("秒后重发").toString());
        }
    }
}
