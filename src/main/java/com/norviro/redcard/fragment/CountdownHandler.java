/*
 * Runs each countdown tick on the looper this handler was built on, where LoginPwdFragment's views
 * can be changed. msg.what carries the seconds left, which is shown on the verify-code button.
 */
package com.norviro.redcard.fragment;

import android.os.Handler;
import android.os.Message;

import com.norviro.redcard.R;

class CountdownHandler extends Handler {
	final  LoginPwdFragment owner;
	  CountdownHandler(  LoginPwdFragment owner){
	  
    this.owner=owner;
  }
  
		@Override
		public void handleMessage(Message msg) {
			// Zero is the last tick: the button is re-enabled, its text and orange background come
			// back, and the shared Timer is cancelled so no more ticks arrive.
			if (msg.what == 0){
				owner.formHelper.selectView(R.id.button_get_verifycode).setEnabled(true);
				owner.formHelper.selectView(R.id.button_get_verifycode).setText("获取验证码");
				owner.formHelper.selectView(R.id.button_get_verifycode).setBackgroundResource(R.drawable.orangebtn);
				owner.timer.cancel();
			}
			else owner.formHelper.selectView(R.id.button_get_verifycode).setText(msg.what + "秒后重发");
		}}
