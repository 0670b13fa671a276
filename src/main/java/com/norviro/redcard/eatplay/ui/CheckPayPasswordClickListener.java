/*
 * Checks the pay password typed into the order screen's password dialog. It posts the password,
 * the access token and the static order number to the pay-password check endpoint. The activity is
 * passed as the callback and receives the reply under tag "checkpwd", which it uses to tell this
 * reply from its other requests.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.utils.PasswordEncoder;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class CheckPayPasswordClickListener implements View.OnClickListener {

	final EConfirmOrderActivity activity;

	CheckPayPasswordClickListener(final EConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final String password = activity.passwordDialog.getFirstText();
		// An empty entry only shows a toast and sends no request.
		if (StringUtils2.isEmpty(password)) {
			ToastUtils.show(activity, "请填写支付密码");
		} else {
			final Map<String, String> params = new HashMap<String, String>();
			params.put("accessToken", SJLMApp.getAppData(activity).getAccesstoken());
			params.put("orderNum", EConfirmOrderActivity.orderNum);
			params.put("isPayPassword", "1");
			// the password is salted before it is encoded and sent
			params.put("payPassword", PasswordEncoder.encode(password + "PASSWORD_SALT_PLACEHOLDER"));
			activity.helper.request().showDialog("正在检查支付密码", false).setParams(params).setTag("checkpwd").post(ApiUrls.checkPayPasswordUrl, activity);
		}
	}
}
