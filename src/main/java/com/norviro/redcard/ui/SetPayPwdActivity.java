/*
 * Lets the user set a payment password, confirmed with the login password, and choose whether
 * payment passwords are used. A click on the checkbox flips usePayPassword and swaps its drawable.
 * A click on the setup button reads the three fields, checks them, and posts the encoded passwords
 * with the access token. The server reply comes back to onAccessComplete, which closes the screen
 * when ApiResultHelper reports the result as handled. The one instance acts as title-bar listener,
 * click listener and network callback.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.PasswordEncoder;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.util.HashMap;

public class SetPayPwdActivity extends BaseActivity implements
		View.OnClickListener, AccessCallback {
	/** 0-不启用，1-启用 */
	private int usePayPassword = 1;
	/**
	 * Hold the trimmed field texts from the last setup click; they start empty and are read again
	 * on every click.
	 */
	private String loginPassword = "", payPassword = "", confirmPassword = "";
	private ViewWrapper viewHelper;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setpaypwd);
	}

	@Override
	public void initData() {		
	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);
		new ViewHelper(this).hideIcon().setSubtitle("支付密码设置")
				.setButtonClickListener(this);
		viewHelper.selectView(R.id.btn_check).setOnClick(this);
		viewHelper.selectView(R.id.btn_setup).setOnClick(this);
	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String tag) {
		// When handleResult returns false the screen stays open and the fields keep their text.
		if (ApiResultHelper.handleResult(this, success, result, error)) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check: {
			// Starting from 1, the first click gives 0 with the checkbox_selected drawable, and a
			// second click gives 1 with checkbox_normal.
			if (usePayPassword == 1) {
				usePayPassword = 0;
				viewHelper.selectView(R.id.btn_check).setBackgroundResource(
						R.drawable.checkbox_selected);
			} else {
				usePayPassword = 1;
				viewHelper.selectView(R.id.btn_check).setBackgroundResource(
						R.drawable.checkbox_normal);
			}
		}
			break;

		case R.id.btn_setup: {
			loginPassword = viewHelper.selectView(R.id.et_loginpwd)
					.getTrimmedText();

			payPassword = viewHelper.selectView(R.id.et_paypwd)
					.getTrimmedText();

			confirmPassword = viewHelper.selectView(R.id.et_paypwd_again)
					.getTrimmedText();
			
			// Checks run in this order: login password, pay password, then the match; the first
			// failure shows a toast and leaves the switch, so no request is sent.
			if (StringUtils2.isEmpty(loginPassword)) {
				ToastUtils.show(this, "请填写登录密码");
				break;
			}  
			
			if (StringUtils2.isEmpty(payPassword)) {
				ToastUtils.show(this, "请填写支付密码");
				break;
			}  
			
			// An empty confirmation fails here whenever a pay password was entered.
			if(!payPassword.equals(confirmPassword)){
				ToastUtils.show(this, "两次支付密码输入不一致");
				break;
			}

			HashMap<String, String> params = new HashMap<String, String>();
			
			params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
			
			// Both passwords get the same suffix appended before PasswordEncoder.encode, so only
			// the encoded strings go into params.
			params.put("loginPassword", PasswordEncoder.encode(loginPassword + 
					"PASSWORD_SALT_PLACEHOLDER"));

			params.put("payPassword", PasswordEncoder.encode(payPassword + 
					"PASSWORD_SALT_PLACEHOLDER"));

			params.put("usePayPassword", usePayPassword + "");

			viewHelper.request().setParams(params).showDialog("正在设置...", false)
					.post(ApiUrls.setupPayPasswordUrl, this);
		}
			break;
		}

	}

}
