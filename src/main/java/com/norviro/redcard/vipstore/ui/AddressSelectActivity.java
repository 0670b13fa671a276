/*
 * Lists the user's saved receive addresses and opens AddressActivity to add a new one. The list is
 * requested in onResume under the tag "getAddress", so it reloads every time the screen returns to
 * the foreground, including after the add flow. onAccessComplete parses the "data" array into
 * AddressSelectList items and passes them to the adapter created in initView.
 */
package com.norviro.redcard.vipstore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.AddressListAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.AddressSelectList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.ui.AddressActivity;
import com.norviro.redcard.utils.ViewHelper;

import java.util.HashMap;
import java.util.List;

public class AddressSelectActivity extends BaseActivity implements View.OnClickListener,AccessCallback{

	private List<AddressSelectList> addressList;
	private ViewWrapper helper;
	private AddressListAdapter adapter;
	
	@Override
	public void initView() {
		
		helper = new ViewWrapper(this);
		
		ViewHelper viewHelper = new ViewHelper(this);
		viewHelper.setButtonClickListener(this)
		.setSubtitleResource(R.string.title_express_add)
		.setIconResource(R.drawable.ic_plus).setIconClickListener(this);
		
		adapter = new AddressListAdapter(this);
		helper.selectView(R.id.id_addressList).setAdapter(adapter);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_address_select);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			this.finish();
			break;
		case R.id.icon:
			// The plus icon starts AddressActivity with a "type" extra of 33, which
			// AddressActivity reads, not this class.
			Intent intent = new Intent(this,AddressActivity.class);
			intent.putExtra("type", 33);
			startActivity(intent);
			break;
		}
	}
	
	// 获取收货地址 列表回调
	@Override
	public void onAccessComplete(boolean success, String json, VolleyError error,
			String requestType) {
		if (ApiResultHelper.handleResult(this, success, json, error)) {
			// Only responses tagged "getAddress" update the list, and each one replaces the
			// adapter's contents rather than appending to them.
			if (requestType.equals("getAddress")) {
				JSONObject result = JSONObject.parseObject(json);
				JSONArray addressArray = result.getJSONArray("data");
				addressList = JSONArray.parseArray(addressArray.toJSONString(), AddressSelectList.class);
				adapter.setAddresses(addressList);
			}
		}
	}
	
	// 获取收货地址    列表接口
	@Override
	protected void onResume() {
		// Uses the helper built in initView, so initView must have run before the first resume.
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		helper.request()
			.setTag("getAddress")
			.showLoading(true)
			.setParams(data)
			.get(ApiUrls.getReceiveAddressUrl, this);
		super.onResume();
	}
}
