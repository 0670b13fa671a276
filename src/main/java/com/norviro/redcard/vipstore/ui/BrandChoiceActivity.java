/*
 * Shows a paged brand list in a pull-to-refresh XListView. Page 1 is requested in initView and in
 * onRefresh under the tag "down", and onLoadMore requests the next page under "up".
 * onAccessComplete uses the tag to either replace brandList or append to it, and always passes the
 * whole list to the adapter. The page counter is shared by these calls, and loading more stays off
 * until a first page of exactly ten items arrives.
 */
package com.norviro.redcard.vipstore.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.BrandListAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.BrandChoice;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.RefreshListener;
import com.norviro.redcard.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BrandChoiceActivity extends BaseActivity implements View.OnClickListener,AccessCallback,RefreshListener {

	private ViewWrapper helper;
	private XListView listView = null;
	private BrandListAdapter adapter;
	/**
	 * Number of the last page requested; onRefresh resets it to 1 and onLoadMore increments it
	 * before sending.
	 */
	private int page = 1;
	private List<BrandChoice> brandList;
	
	@Override
	public void initView() {
		
		helper = new ViewWrapper(this);
		
		ViewHelper viewHelper = new ViewHelper(this);
		viewHelper.setSubtitleResource(R.string.title_brand_choice)
				  .hideIcon()
				  .setButtonClickListener(this);
		
		adapter = new BrandListAdapter(this);
		
		listView = (XListView) findViewById(R.id.id_listview);
		// Loading more starts disabled and is enabled only once a first page suggests there is
		// more data.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		data.put("page", "1");
		helper.request()
			.setTag("down")
			.showLoading(false)
			.setParams(data)
			.get(ApiUrls.brandChoiceUrl, this);
	}
	
	@Override
	public void initData() {
	}
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_brand_choice);
	}
	
	@Override
	public void onLoadMore() {
		// Incremented before the request is sent, so after pages 1 and 2 the next call asks for
		// page 3.
		page ++;
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		data.put("page", "" + page);
		helper.request()
		.setTag("up").setParams(data)
		.get(ApiUrls.brandChoiceUrl, this);
	}

	@Override
	public void onRefresh() {
		page = 1;
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		data.put("page", "1");
		helper.request()
			.setTag("down").setParams(data)
			.get(ApiUrls.brandChoiceUrl, this);
	}
	
	// 获取品牌精选     结果回调
	@Override
	public void onAccessComplete(boolean success, String json, VolleyError error,
			String requestType) {
		// onLoadFinished runs for both tags whether or not the call succeeded, so the pull
		// indicators always stop.
		if (requestType.equals("down")) {
			onLoadFinished();
			if (ApiResultHelper.handleResult(this, success, json, error)) {
				JSONObject result = JSONObject.parseObject(json);
				JSONArray data = result.getJSONArray("data");
				brandList = new ArrayList<BrandChoice>();
				brandList = JSONArray.parseArray(data.toJSONString(), BrandChoice.class);
				adapter.setBrands(brandList);
				// A full page of 10 is taken to mean more data may follow, so load-more is
				// enabled; a page of 7 leaves the setting as it was.
				if (brandList.size() == 10) {
					listView.setPullLoadEnable(true);
				}
			} else {
				listView.setPullLoadEnable(false);
			}
		} else if (requestType.equals("up")) {
			onLoadFinished();
			if (ApiResultHelper.handleResult(this, success, json, error)) {
				JSONObject result = JSONObject.parseObject(json);
				JSONArray data = result.getJSONArray("data");
				// Appends to the list built by the last "down" response, then hands the whole list
				// to the adapter again.
				brandList.addAll(JSONArray.parseArray(data.toJSONString(), BrandChoice.class));
				adapter.setBrands(brandList);
			} else {
				// A failed response of either tag turns load-more off.
				listView.setPullLoadEnable(false);
			}
		}
	}
	
	// 控制listview刷新
	private void onLoadFinished() {
		// Stops both indicators no matter which one started, then stamps the refresh time as a
		// locale-formatted string.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(new Date().toLocaleString());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			this.finish();
			break;
		}
	}
}
