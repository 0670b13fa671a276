package com.norviro.redcard.vipstore.ui;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.utils.PasswordEncoder;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;

import java.util.HashMap;

/**
 * Sends the pay password typed in the dialog to the server for checking; the reply comes back to
 * the activity under the tag "checkpwd".
 */
class PayPasswordListener implements View.OnClickListener {

	final VConfirmOrderActivity activity;

	PayPasswordListener(VConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String password = activity.payPasswordDialog.getFirstText();
		// An empty password stops here with a toast and no request is sent.
		if (StringUtils2.isEmpty(password)) {
			ToastUtils.show(activity, "请填写支付密码");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// The current sign-in's token, read at tap time.
		params.put("accessToken", SJLMApp.getAppData(activity).getAccesstoken());
		params.put("orderNum", VConfirmOrderActivity.orderNum);
		// Concatenation turns the value into text for the request.
		params.put("isPayPassword", activity.isPayPassword + "");
		// Salted and encoded the same way as the eat-and-play order's password check.
		params.put("payPassword", PasswordEncoder.encode(password + "PASSWORD_SALT_PLACEHOLDER"));
		// The tag "checkpwd" is how the activity's callback tells this reply apart from others.
		// Only the encoded password is sent, not the typed text.
		activity.viewHelper.request().showDialog("正在检查支付密码", false).setParams(params).setTag("checkpwd")
				.post(ApiUrls.checkPayPasswordUrl, activity);
	}
}
