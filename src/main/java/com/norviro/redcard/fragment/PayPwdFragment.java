/*
 * Sets a payment password. The eye button flips payPasswordVisible between 1 and 0 and swaps its
 * icon, and that value is sent as usePayPassword. The submit button reads three fields and checks
 * them in order. It then encodes the login and pay passwords, each with a fixed suffix appended,
 * and posts them with the access token; any successful reply closes the host activity.
 */
package com.norviro.redcard.fragment;

import android.os.Bundle;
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

public class PayPwdFragment extends BaseFragment implements View.OnClickListener, AccessCallback {


	private ViewWrapper formHelper;
	/**
	 * A value of 1 goes with the open_see icon and 0 with closesee. Only the icon and the
	 * usePayPassword parameter depend on this field.
	 */
	private int payPasswordVisible = 1;
	private String loginPassword = "";	
	private String payPassword = "";	
	private String confirmPayPassword = "";	
	private View rootView;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.item_pay_pwd, null);
		return rootView;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {

		formHelper = new ViewWrapper(rootView);
		formHelper.selectView(R.id.textview_hint).setVisibility(View.GONE);
		formHelper.selectView(R.id.button_show_pay_pwd).setOnClick(this);
		formHelper.selectView(R.id.button_security).setOnClick(this);

	}

	@Override
	public void onAccessComplete(boolean status, String data,VolleyError error, String action) {
		// Only one request is ever made here, so the action is not checked. A failed result leaves
		// the screen open.
		if(ApiResultHelper.handleResult(getActivity(), status, data, error)) {

			getActivity().finish();

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_show_pay_pwd:

			if(payPasswordVisible ==1){
				payPasswordVisible = 0;
				formHelper.selectView(R.id.button_show_pay_pwd).setBackgroundResource(R.drawable.closesee);

			}else{
				payPasswordVisible = 1;
				formHelper.selectView(R.id.button_show_pay_pwd).setBackgroundResource(R.drawable.open_see);
			}
			break;
		case R.id.button_security:

			// The login password comes from the view with id edittext_bank_card_no and the pay
			// password from edittext_withdraw_money, so changing those ids in the layout changes
			// what gets sent.
			loginPassword = formHelper.selectView(R.id.edittext_bank_card_no).getTrimmedText();
			payPassword = formHelper.selectView(R.id.edittext_withdraw_money).getTrimmedText();
			confirmPayPassword = formHelper.selectView(R.id.edittext_confirm_pay_pwd).getTrimmedText();

			// The checks stop at the first failure and show a toast. The login password is only
			// checked for being empty; the pay password must be 6 to 20 characters after trimming
			// and must equal the confirmation.
			if(StringUtils2.isEmpty(loginPassword)) {
				ToastUtils.show(getActivity(),"请填写登录密码");
				break;
			}else 	if(StringUtils2.isEmpty(payPassword)) {
				ToastUtils.show(getActivity(),"请填写支付密码");
				break;
			}else if(payPassword.length() < 6 || payPassword.length() > 20){
				ToastUtils.show(getActivity(), "请输入6-20位密码");
				break;
			}else  if(!payPassword.equals(confirmPayPassword)){
				ToastUtils.show(getActivity(), "两次支付密码输入不一致");
				break;
			}

			HashMap<String,String> params = new HashMap<String,String>();
			params.put("accessToken",SJLMApp.getAppData(getActivity()).getAccesstoken());
			params.put("loginPassword",PasswordEncoder.encode(loginPassword+"PASSWORD_SALT_PLACEHOLDER"));
			params.put("payPassword",PasswordEncoder.encode(payPassword+"PASSWORD_SALT_PLACEHOLDER"));
			// String concatenation sends this as "1" or "0".
			params.put("usePayPassword",""+payPasswordVisible);

			formHelper.request().setParams(params).showDialog("正在设置...", false).post(ApiUrls.setupPayPasswordUrl,PayPwdFragment.this);


			break;
		}
	}
}
