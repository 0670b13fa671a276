/*
 * Shows a paged list of newly listed products in a pull-to-refresh XListView. Page 1 is requested
 * in initView and in onRefresh under the tag "down", and onLoadMore asks for the next page under
 * "up". onAccessComplete uses the tag to either replace productionList or extend it, and always
 * passes the full list to the adapter. The page counter is shared by these calls, and loading more
 * is enabled only after a first page of exactly ten items.
 */
package com.norviro.redcard.vipstore.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.ProductionAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.NewProduction;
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

public class NewProductionActivity extends BaseActivity implements View.OnClickListener,AccessCallback,RefreshListener {

	private ViewWrapper helper;
	private ProductionAdapter adapter;
	private XListView listView = null;
	/**
	 * Number of the last page requested; onRefresh sets it back to 1 and onLoadMore increments it
	 * before each request.
	 */
	private int page = 1;
	private List<NewProduction> productionList;
	
	@Override
	public void initView() {
		
		helper = new ViewWrapper(this);
		
		ViewHelper viewHelper = new ViewHelper(this);
		viewHelper.setSubtitleResource(R.string.title_new_online)
				  .hideIcon()
				  .setButtonClickListener(this);
		
		adapter = new ProductionAdapter(this);
		
		listView = (XListView) findViewById(R.id.id_listview);
		// Load-more stays off until a first page indicates more items may exist.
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
			.get(ApiUrls.getNewOnlineUrl, this);
	}
	
	@Override
	public void initData() {
	}
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		// Reuses the brand-choice layout, which must therefore contain the id_listview XListView.
		setContentView(R.layout.activity_brand_choice);
	}
	
	@Override
	public void onLoadMore() {
		// Incremented before sending, so once pages 1 and 2 are loaded the next pull asks for page
		// 3.
		page ++;
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		data.put("page", "" + page);
		helper.request()
		.setTag("up").setParams(data)
		.get(ApiUrls.getNewOnlineUrl, this);
	}

	@Override
	public void onRefresh() {
		page = 1;
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		data.put("page", "1");
		helper.request()
			.setTag("down").setParams(data)
			.get(ApiUrls.getNewOnlineUrl, this);
	}
	
	// 获取新品上市     结果回调
	@Override
	public void onAccessComplete(boolean success, String json, VolleyError error,
			String requestType) {
		// onLoadFinished runs for both tags on success and on failure, so neither pull indicator
		// is left spinning.
		if (requestType.equals("down")) {
			onLoadFinished();
			if (ApiResultHelper.handleResult(this, success, json, error)) {
				JSONObject result = JSONObject.parseObject(json);
				JSONArray data = result.getJSONArray("data");
				productionList = new ArrayList<NewProduction>();
				productionList = JSONArray.parseArray(data.toJSONString(), NewProduction.class);
				adapter.setProductions(productionList);
				// Exactly 10 items count as a full page and enable load-more; a shorter page such
				// as 4 items leaves the setting unchanged.
				if (productionList.size() == 10) {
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
				// Appends to the list from the most recent "down" response, then gives the adapter
				// the combined list.
				productionList.addAll(JSONArray.parseArray(data.toJSONString(), NewProduction.class));
				adapter.setProductions(productionList);
			} else {
				// A failed response of either tag disables load-more.
				listView.setPullLoadEnable(false);
			}
		}
	}
	
	// 控制listview刷新
	private void onLoadFinished() {
		// Stops both the refresh and the load-more indicator whichever was active, then shows the
		// current time as a locale-formatted string.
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
