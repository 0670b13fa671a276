/*
 * Collects a refund reason for one order and posts it with the order number and access token. On
 * success it shows the server's message and closes. Leaving through the title-bar back button or
 * the system Back key opens EOrderDetailsActivity for the same order.
 */
package com.norviro.redcard.vipstore.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.eatplay.ui.EOrderDetailsActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.util.HashMap;
import java.util.Map;

public class VRefundReasonActivity extends BaseActivity implements View.OnClickListener,AccessCallback {

	private ViewWrapper helper;//视图帮助类
	private String orderNum;
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vrefundreason);
	}

	@Override
	public void initData() {
		orderNum=getIntent().getStringExtra("orderNum");
	}

	@Override
	public void initView() {
		helper = new ViewWrapper(this);
		//设置控件
		new ViewHelper(this).hideIcon().setSubtitle("申请退款").setButtonClickListener(this);	
		helper.selectView(R.id.confirm).setOnClick(this);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.confirm:
			String reason=helper.selectView(R.id.reason).getText();
			// An empty reason stops here with a toast and sends nothing.
			if (TextUtils.isEmpty(reason)) {
				ToastUtils.show(this, "请填写退款理由");
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
			params.put("orderNum", orderNum);
			params.put("reason", reason);
			// The empty tag is what onAccessComplete checks to recognise this reply.
			helper.request().setTag("").setParams(params).post(ApiUrls.applyRefundUrl, this);
			break;
			
		case R.id.btn_titlebar_back:
			EOrderDetailsActivity.start(this, orderNum);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error,
			String tag) {
		// The server's "message" field is shown as is, and the screen closes without opening the
		// details screen.
		if(tag.equals("")&&ApiResultHelper.handleResult(this ,success, result, error)){
			JSONObject jsonObj=JSON.parseObject(result);
			String message=jsonObj.getString("message");
			ToastUtils.show(this, message);
			finish();
		}
	}
	@Override
	public void onBackPressed() {
	
		// super.onBackPressed already finishes this screen; the order details screen is started
		// after it.
		super.onBackPressed();
		EOrderDetailsActivity.start(this, orderNum);
		finish();
	}
}
