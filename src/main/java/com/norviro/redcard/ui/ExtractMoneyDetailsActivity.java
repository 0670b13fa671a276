/*
 * Shows one withdrawal record. The id from the extractId extra is sent with the access token in a
 * GET request when the view is built. The response's data object then fills the amount, time,
 * bank, order number and status views. Only the title bar back button is handled, and it closes
 * the screen.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

import java.util.HashMap;

/**
 *         提现详情
 */
public class ExtractMoneyDetailsActivity extends BaseActivity implements View.OnClickListener, AccessCallback {

	private ViewWrapper viewHelper;
	String extractId;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_extract_money_details);

	}

	@Override
	public void initData() {
		// Record id sent as the id parameter of the details request in initView.
		extractId = getIntent().getStringExtra("extractId");
	}

	@Override
	public void initView() {
		new ViewHelper(this).hideIcon().setSubtitle("提现详情").setButtonClickListener(this);
		viewHelper = new ViewWrapper(this);

		HashMap<String, String> params = new HashMap<>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("id", extractId);
		viewHelper.request().setTag("getExtractDetails").setParams(params).showDialog("获取提现详情...", false)
				.get(ApiUrls.applyCashRebateInfoUrl, this);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {
		// Fields are read from the nested data object rather than the top level; cashMoney is
		// shown with a ￥ prefix.
		if (tag.equals("getExtractDetails")) {
			if (ApiResultHelper.handleResult(this, success, result, error)) {
				JSONObject object = JSONObject.parseObject(result);
				object = object.getJSONObject("data");
				String money = object.getString("cashMoney");
				int status = object.getInteger("type");
				String time = object.getString("cashTime");
				String bankNumber = object.getString("bankAccount");
				String bank = object.getString("bankName");
				String orderNumber = object.getString("orderNum");
				// Keeps the last five characters of the account, e.g. "6222020012345678" gives
				// "45678", shown as bankName(45678).
				String bankTailNumber = bankNumber.substring(bankNumber.length() - 5);
				viewHelper.selectView(R.id.cash_money).setText("￥" + money);
				viewHelper.selectView(R.id.apply_time).setText(time);
				viewHelper.selectView(R.id.account_name).setText(bank + "(" + bankTailNumber + ")");
				viewHelper.selectView(R.id.cash_ordernum).setText(orderNumber);

				// 是否已通过
				switch (status) {
				case 0:
					viewHelper.selectView(R.id.extract_status).setText("申请中");
					break;

				case 1:
					viewHelper.selectView(R.id.extract_status).setText("已结算");
					break;
				case 2:
					viewHelper.selectView(R.id.extract_status).setText("审核不通过");
					break;
				}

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

		}
	}

}
