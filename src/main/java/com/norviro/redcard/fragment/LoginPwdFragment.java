/*
 * Resets the login password through phone verification. The get-code button validates the phone,
 * starts a 60-second countdown and posts a code request. CountdownTask and CountdownHandler share
 * this fragment's countdown, timer, handler and formHelper fields to tick the button text down
 * once a second. The submit button checks the phone, the code and both passwords, then posts the
 * new password encoded with a fixed suffix appended, and a successful reply closes the host
 * activity.
 */
package com.norviro.redcard.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.PasswordEncoder;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;

import java.util.HashMap;
import java.util.Timer;

public class LoginPwdFragment extends BaseFragment implements View.OnClickListener, AccessCallback {

	private View rootView;
	/**
	 * Package-visible so that CountdownHandler can reach the verify-code button through it; it is
	 * set in initView.
	 */
	ViewWrapper formHelper;
	private String phone;
	private String confirmPassword;
	private String password;
	/**
	 * A new Timer is created by each startCountdown; it is cancelled by CountdownHandler at zero
	 * or by onDestroy.
	 */
	Timer timer;	//定时器
 String verifyCode = "";
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.item_login_pwd, null);
		return rootView;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		formHelper = new ViewWrapper(rootView);
		formHelper.selectView(R.id.button_security).setOnClick(this);
		formHelper.selectView(R.id.button_get_verifycode).setOnClick(this);
	}


	/**
	 * Seconds left. CountdownTask sends the current value and then decrements it on the timer
	 * thread, so the ticks carry 60, 59, … 0, which is 61 messages in all.
	 */
	int countdown = 60;
	/**
	 * A field initialiser, so the Handler binds to the looper of the thread that constructs the
	 * fragment.
	 */
	Handler handler = new CountdownHandler(this);
	public void startCountdown() {
		// The count is reset so that a repeated request starts again from 60. The button stays
		// disabled and grey until the handler sees zero.
		countdown = 60;
		formHelper.selectView(R.id.button_get_verifycode).setEnabled(false);
		formHelper.selectView(R.id.button_get_verifycode).setBackgroundResource(R.drawable.graybtn);
		timer = new Timer();
		// There is no initial delay, so 60 shows at once and then one tick follows each second.
		timer.schedule(new CountdownTask(this), 0, 1000);
	}

	@Override
	public void onAccessComplete(boolean status, String data,VolleyError error, String action) {
		// Acts only when ApiResultHelper reports success; the action tag tells which of the two
		// requests replied.
		if(ApiResultHelper.handleResult(getActivity(), status, data, error)) {
			if(action.equals("setPwd")){
				getActivity().finish();
			}
			if(action.equals("getCode")){
				// For the code request, this shows whatever message text ApiResultHelper pulls
				// from the reply.
				ToastUtils.show(getActivity(), ApiResultHelper.getErrorMessage(data));
			}
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_security:

       	//输入校验
			phone = formHelper.selectView(R.id.edittext_phone).getTrimmedText();
			password = formHelper.selectView(R.id.edittext_password).getTrimmedText();
			confirmPassword = formHelper.selectView(R.id.edittext_confirm_password).getTrimmedText();
			verifyCode = formHelper.selectView(R.id.edittext_verify_code).getTrimmedText();

			// The later checks run only if checkPhone accepts the number. Each failed check shows
			// a toast and breaks out of the switch without sending anything.
			if(StringUtils2.checkPhone(getActivity(), phone)){

				if(StringUtils2.isEmpty(verifyCode)) {
					ToastUtils.show(getActivity(), "请输入验证码");
					break;
				}

				if(StringUtils2.isEmpty(password)) {
					ToastUtils.show(getActivity(), "密码不能为空");
					break;
				}else if(password.length() < 6 || password.length() > 20){
					ToastUtils.show(getActivity(), "请输入6-20位密码");
					break;
				}else if(!password.equals(confirmPassword)){
					ToastUtils.show(getActivity(), "两次密码输入不一致");
					break;
				}

				HashMap<String,String> params = new HashMap<String,String>();
				params.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
				params.put("userPhone",phone);
				params.put("verificationCode",verifyCode);
				// Only the encoded form of the password plus the fixed suffix goes into params,
				// not the typed text.
				params.put("newPassword", PasswordEncoder.encode(password+"PASSWORD_SALT_PLACEHOLDER"));

				// The "setPwd" tag routes the reply to the branch in onAccessComplete that
				// finishes the activity.
				formHelper.request().showDialog("正在修改...", false).setParams(params).setTag("setPwd").post(ApiUrls.changePasswordUrl,LoginPwdFragment.this);

			}

			break;
		case R.id.button_get_verifycode:

			phone = formHelper.selectView(R.id.edittext_phone).getTrimmedText();
			if(StringUtils2.isEmpty(phone)) {
				ToastUtils.show(getActivity(),"请输入手机号");
				break;
			}
			else if(!StringUtils2.isPhoneNumber(phone)) {
				ToastUtils.show(getActivity(),"请输入正确的手机号码");
				break;
			}

			// The countdown starts before the request is sent and does not depend on the reply, so
			// the button stays locked for 60 seconds even when sending fails.
			startCountdown();
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("phone",phone);
			params.put("type","3");
			formHelper.request().setTag("getCode").setParams(params).showDialog("正在发送验证码...", false).post(ApiUrls.getPhoneCaptchaUrl,LoginPwdFragment.this);

			break;
		}
	}

	@Override
	public void onDestroy() {
		// timer is null if no code was ever requested. Cancelling it stops ticks from reaching
		// views after the fragment is destroyed.
		if(timer != null){
			timer.cancel();
		}
		super.onDestroy();
	}
}
