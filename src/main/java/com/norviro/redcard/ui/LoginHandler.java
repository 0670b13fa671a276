/*
 * Shows the login progress dialog on message 1, creating it only if none exists. On message 2 it
 * shows a failure toast and dismisses the dialog.
 */
package com.norviro.redcard.ui;

import android.os.Handler;
import android.os.Message;

import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.widget.LoadingDialog;

/**
 * 登录状态处理：显示登录中对话框或登录失败提示
 * @defineName com.norviro.redcard.ui.LoginHandler
 *
 */
class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				if (activity.loadingDialog == null) {
					activity.loadingDialog = LoadingDialog.showLoading(activity, "正在登录..", true, false, null);
				}
				break;
			case 2: 
				ToastUtils.show(activity, "网络繁忙,登录失败");
				// The field keeps the dismissed dialog, so a later message 1 will not create a new
				// one.
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}	
				break;
		}
	}
	
}
