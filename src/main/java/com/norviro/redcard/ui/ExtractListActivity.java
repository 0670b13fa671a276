/*
 * Shows the user's cash-withdrawal records in an XListView that supports pull-to-refresh and
 * load-more. The first page is requested from initView and again on refresh under the tag
 * "getExtractList", and its response replaces the list. loadNextPage advances page and requests
 * under "addExtractList", and that response is appended to cashInfoList. Load-more starts
 * disabled, is enabled when a first-page response holds exactly 10 records, and is disabled again
 * when any request fails.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.CashRecordAdapter;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.CashMoneyInfo;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.XListView;
import com.norviro.redcard.widget.RefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ExtractListActivity extends BaseActivity implements View.OnClickListener, AccessCallback, RefreshListener {

	private ViewWrapper viewHelper;
	List<CashMoneyInfo> cashInfoList;
	CashRecordAdapter adapter;
	/**
	 * The page number last requested. Refresh resets it to 1 and load-more increments it before
	 * asking, so the first load-more asks for page 2.
	 */
	private int page = 1;
	private XListView listView = null;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.cash_record_layout);
	 
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		// 设置页标题
		ViewHelper navbar = new ViewHelper(this);
		navbar.hideIcon().setSubtitle("提现记录").setButtonClickListener(this);

		viewHelper = new ViewWrapper(this);
		adapter = new CashRecordAdapter(this);

		requestExtractList();
		listView = (XListView) findViewById(R.id.bankcard_list_view);
		// Stays off until a first-page response shows that more pages may exist.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);

	}

	// 提现记录
	public void requestExtractList() {
		HashMap<String, String> param = new HashMap<String, String>();

		param.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		param.put("page", "1");

		viewHelper.request().setTag("getExtractList").setParams(param)
				.showDialog("获取银行卡列表...", false).get(ApiUrls.getApplyCashRebateInfoListUrl, this);
	}

	// 刷新列表
	public void refreshList() {
		// Resetting page here makes the next load-more ask for page 2 again.
		page = 1;
		HashMap<String, String> param = new HashMap<String, String>();

		param.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		param.put("page", "1");

		viewHelper.request().setTag("getExtractList").setParams(param)
				.showDialog("获取银行卡列表...", false).get(ApiUrls.getApplyCashRebateInfoListUrl, this);

	}

	// 加载下一页
	public void loadNextPage() {
		page++;
		HashMap<String, String> param = new HashMap<String, String>();

		param.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		param.put("page", page + "");

		viewHelper.request().setTag("addExtractList").setParams(param)
				.showDialog("获取银行卡列表...", false).get(ApiUrls.getApplyCashRebateInfoListUrl, this);

	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {
		if (tag.equals("getExtractList")) {
			// Both spinners are stopped and the refresh time is updated whether or not the request
			// succeeded.
			stopListRefreshing();
			if (ApiResultHelper.handleResult(this, success, result, error)) {
				JSONObject data = JSONObject.parseObject(result);
				JSONArray jsonArray = data.getJSONArray("data");
				cashInfoList = new ArrayList<CashMoneyInfo>();
				// The parsed page replaces the previous records entirely.
				cashInfoList = JSONObject.parseArray(jsonArray.toJSONString(), CashMoneyInfo.class);

				adapter.setRecords(cashInfoList);

				// A full page of 10 suggests more records exist; a shorter page leaves the
				// load-more setting as it was.
				if (cashInfoList.size() == 10) {
					listView.setPullLoadEnable(true);
				}
			} else {
				listView.setPullLoadEnable(false);
			}
		} else if (tag.equals("addExtractList")) {
			stopListRefreshing();
			if (ApiResultHelper.handleResult(this, success, result, error)) {
				JSONObject data = JSONObject.parseObject(result);
				JSONArray jsonArray = data.getJSONArray("data");
				List<CashMoneyInfo> cashTemp = JSONObject.parseArray(jsonArray.toJSONString(), CashMoneyInfo.class);

				// Appending relies on cashInfoList having been created by an earlier successful
				// first-page response.
				cashInfoList.addAll(cashTemp);
				adapter.setRecords(cashInfoList);

			} else {
				listView.setPullLoadEnable(false);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;

		}
	}

	/**
	 * 停止刷新
	 */
	private void stopListRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The current local time is shown as the last refresh time.
		listView.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public void onRefresh() {
		refreshList();
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}
}
