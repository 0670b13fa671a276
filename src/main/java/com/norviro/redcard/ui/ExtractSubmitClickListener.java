/*
 * Submits a withdrawal request once a pay password is entered. It combines the access token, the
 * chosen bank id, the amount and the encoded password into a POST tagged applyExtractMoney, with
 * the activity as callback.
 */
package com.norviro.redcard.ui;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.utils.PasswordEncoder;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;

import java.util.HashMap;

/**
 * @defineName com.norviro.redcard.ui.ExtractSubmitClickListener
 *
 */
class ExtractSubmitClickListener implements View.OnClickListener {
	final ExtractMyMoneyActivity activity;

	ExtractSubmitClickListener(ExtractMyMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String payPassword = activity.passwordDialog.getFirstText();
		// An empty password only shows a toast; nothing is sent.
		if (StringUtils2.isEmpty(payPassword)) {
			ToastUtils.show(activity, "请填写支付密码");
		} else {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("accessToken", SJLMApp.getAppData(activity).getAccesstoken());
			param.put("bankId", activity.selectedBankId + "");
			param.put("cashMonery", activity.extractAmount);
			// A fixed suffix is appended before encoding, so the request carries only the encoded
			// value.
			param.put("payPassword", PasswordEncoder.encode(payPassword + "PASSWORD_SALT_PLACEHOLDER"));
			activity.viewHelper.request().showDialog("正在申请提现", false).setParams(param).setTag("applyExtractMoney") 
					.post(ApiUrls.memberApplyCashRebateAccountUrl, activity);
		}
	}

}
