/*
 * Resets the account password through a phone verification code. The phone field is prefilled with
 * the stored login name. The code button checks the number, starts a 60-second countdown on a
 * Timer and requests an SMS code. The reset button checks the form and posts the phone, the
 * encoded new password and the code. Responses are told apart by tag in onAccessComplete, and the
 * timer is cancelled when the activity is destroyed.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.os.Handler;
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
import java.util.Timer;

/**
 *         忘记密码 重置密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, AccessCallback {
	ViewWrapper viewHelper;
	private String phone;
	private String newPassword;
	private String confirmPassword;
	/**
	 * Starts empty and is overwritten from the code field on each reset attempt.
	 */
	String verifyCode = "";
	
	Timer countdownTimer;
	int countdownSeconds = 60;
	Handler countdownHandler = new ForgetPwdCountdownHandler(this);

	/**
	 * Disables and greys the code button, then runs a task every 1000 ms starting now on a new
	 * Timer; only the latest timer is cancelled in onDestroy.
	 */
	public void startCountdown() {
		countdownSeconds = 60;
		viewHelper.selectView(R.id.btn_get_captcha).setEnabled(false);
		viewHelper.selectView(R.id.btn_get_captcha).setBackgroundResource(R.drawable.button_rounded_gray_shape);
		countdownTimer = new Timer();
		countdownTimer.schedule(new ForgetPwdCountdownTask(this), 0, 1000);
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_resetpwd);
	}

	@Override
	public void initData() {
		phone = SJLMApp.getAppData(this).getLogin_name();

	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);

		new ViewHelper(this).hideIcon().setSubtitleResource(R.string.forget_password).setButtonClickListener(this);
		viewHelper.selectView(R.id.changeReset).setOnClick(this);
		viewHelper.selectView(R.id.btn_get_captcha).setOnClick(this);
		viewHelper.selectView(R.id.editText1).setText(phone);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {
		// Nothing happens unless handleResult accepts the response; a successful reset shows a
		// toast and closes the screen.
		if (ApiResultHelper.handleResult(this, success, result, error)) {
			
			if(tag.equals("getCode")){
				ToastUtils.show(this, ApiResultHelper.getErrorMessage(result));
			}
			
			if (tag.equals("foget")) {
				ToastUtils.show(this, "修改成功");
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {

		case R.id.btn_titlebar_back:
			finish();
			break;

		case R.id.btn_get_captcha:
			phone = viewHelper.selectView(R.id.editText1).getTrimmedText();
			if (StringUtils2.isEmpty(phone)) {
				ToastUtils.show(this, "请输入手机号");
				return;
			}
			if (!StringUtils2.isPhoneNumber(phone)) {
				ToastUtils.show(this, "请输入正确的手机号码");
				return;
			}
			// The countdown starts only after both phone checks pass and before the request, so a
			// rejected number leaves the button enabled.
			startCountdown();
			

			HashMap<String,String> getCodeParam=new HashMap<>();
			getCodeParam.put("phone", phone);
			// type "1" is sent along with the phone in the code request.
			getCodeParam.put("type", "1");
			viewHelper.request().setTag("getCode").showDialog("正在发送验证码...", false).setParams(getCodeParam)
			.get(ApiUrls.getPhoneCaptchaUrl, this);
			
			break;

		case R.id.changeReset:
			phone = viewHelper.selectView(R.id.editText1).getTrimmedText();
			newPassword = viewHelper.selectView(R.id.newPwd).getTrimmedText();
			confirmPassword = viewHelper.selectView(R.id.resetPwd).getTrimmedText();
			verifyCode =viewHelper.selectView(R.id.editCode).getTrimmedText();
			
			if (!StringUtils2.checkPhone(this, phone)) {// 手机号校验
				return;
			}

			if (StringUtils2.isEmpty(newPassword)) {
				ToastUtils.show(this, "密码不能为空");
				return;
			}

			// The mismatch is checked before the length, so "abc" against "abd" reports the
			// mismatch, while "abc12" typed twice fails the 6 to 20 range.
			if (!newPassword.equals(confirmPassword)) {
				ToastUtils.show(this, "两次密码输入不一致");
				return;
			}

			if (newPassword.length() < 6 || newPassword.length() > 20) {
				ToastUtils.show(this, "请输入6-20位密码");
				return;
			}

			if (StringUtils2.isEmpty(verifyCode)) {
				ToastUtils.show(this, "请输入验证码");
				return;
			}

			HashMap<String, String> forgetPasswordParams = new HashMap<>();
			forgetPasswordParams.put("userPhone", phone);
			// A fixed suffix is appended to the new password before PasswordEncoder.encode, and
			// only the encoded form is sent.
			forgetPasswordParams.put("newPassword",
					PasswordEncoder.encode(new StringBuilder(String.valueOf(newPassword)).append("PASSWORD_SALT_PLACEHOLDER").toString()));
			forgetPasswordParams.put("verificationCode", verifyCode);
			viewHelper.request().showDialog("正在修改...", false).setTag("foget").setParams(forgetPasswordParams)
					.post(ApiUrls.resetPasswordUrl, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling stops the timer's task from firing after the activity is gone; the field is
		// null if no code was ever requested.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

}
