/*
 * Shows a paged list of flash-sale goods with a countdown to the sale time. initView sends the
 * first-page request, and pull-to-refresh sends the same request again. onAccessComplete handles
 * each reply by its tag: "init" for page one and "add" for the later pages that onLoadMore
 * requests after raising page. A page-one reply also carries a time label and the remaining
 * seconds, which startCountdown splits into the hours, minutes and seconds fields before it
 * schedules a one-second task. The timer is cancelled on destroy and before each new countdown
 * starts.
 */
package com.norviro.redcard.vipstore.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.SecKillAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.SecKill;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.Navigator;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.RefreshListener;
import com.norviro.redcard.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class SecKillActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AccessCallback, RefreshListener {

	SecKillAdapter secKillAdapter;
	ViewWrapper helper;
	Timer countdownTimer;
	/**
	 * Holds the goods on screen. A non-empty page one replaces it and each later page is appended,
	 * so item clicks can index straight into it.
	 */
	List<SecKill> secKillList = new ArrayList<SecKill>();
	private XListView listView = null;
	String timeField = " 00:00";
	String time = "0";
	String goodsListJson = "";
	/**
	 * Page of the last request. loadFirstPage resets it to 1 and onLoadMore raises it before each
	 * request.
	 */
	int page = 1;
	int reserved = 0;
	/**
	 * Remaining time as split by startCountdown. seconds keeps only the part below a minute.
	 */
	int hours = 0, minutes = 0, seconds = 0;
	Handler handler = new CountdownHandler(this);

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_seckill);

	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		helper = new ViewWrapper(this);
		new ViewHelper(this).hideIcon().setSubtitleResource(R.string.title_seckill).setButtonClickListener(this);
		secKillAdapter = new SecKillAdapter(this);
		listView = (XListView) findViewById(R.id.listView_seckill);
		// Loading more stays off until page one returns exactly 10 items.
		listView.setPullLoadEnable(false);
		listView.setAdapter(secKillAdapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
		loadFirstPage();
	}

	private void loadFirstPage() {
		page = 1;
		HashMap<String, String> map = new HashMap<>();
		String accessToken = SJLMApp.getAppData(this).getAccesstoken();
		map.put("accessToken", accessToken);
		map.put("page", "1");
		// The "init" tag makes onAccessComplete treat the reply as page one.
		helper.request().setTag("init").setParams(map).get(ApiUrls.saleSeckillUrl, this);
	}

	/**
	 * Called on success and on failure, so the refresh header and load footer stop either way.
	 */
	private void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {

		// The tag chooses the branch, and a reply with any other tag is ignored.
		if (tag.equals("init")) {
			finishLoading();
			if (ApiResultHelper.handleResult(this, success, result, error)) {
				JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
				timeField = data.getString("timeField");
				time = data.getString("time");
				helper.selectView(R.id.textView_special_time).setText(timeField);
				// Each refresh restarts the countdown from the server's seconds value.
				startCountdown(time);
				goodsListJson = data.getString("goodsList");
				// An empty array shows the server's message and leaves the previous list in place.
				if (goodsListJson.equals("[]")) {
					ToastUtils.show(this, ApiResultHelper.getErrorMessage(result));
				} else {
					secKillList = new ArrayList<SecKill>();
					secKillList = JSONArray.parseArray(goodsListJson, SecKill.class);
					secKillAdapter.setItems(secKillList);
				}
				// Only a count of exactly 10 turns loading more on, and this branch never turns it
				// off.
				if (secKillList.size() == 10) {
					listView.setPullLoadEnable(true);
				}
			} else {
				listView.setPullLoadEnable(false);
			}
		} else if (tag.equals("add")) {
			finishLoading();
			if (ApiResultHelper.handleResult(this, success, result, error)) {
				JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
				goodsListJson = data.getString("goodsList");
				if (goodsListJson.equals("[]")) {
					ToastUtils.show(this, ApiResultHelper.getErrorMessage(result));
				} else {
					// Later pages are appended to the same list, and the whole list is handed back
					// to the adapter.
					secKillList.addAll(JSONArray.parseArray(goodsListJson, SecKill.class));
					secKillAdapter.setItems(secKillList);
				}
			} else {
				// A failed later page disables loading more, and page keeps its raised value.
				listView.setPullLoadEnable(false);
			}
		}
	}

	/**
	 * 开启倒计时
	 */
	public void startCountdown(String secs) {
		int allSeconds = StringUtils2.toInt(secs, 0);
		// Hours and minutes start from zero on every call and are then set when nonzero.
		hours = 0;
		minutes = 0;
		// Example: 3725 seconds gives 3725/3600 = 1 hour, then (3725-3600)/60 = 2 minutes, and
		// seconds becomes 3725-3600-120 = 5.
		if (allSeconds / 3600 > 0) {
			hours = (allSeconds / 3600);
		}
		if ((allSeconds - (hours * 3600)) / 60 > 0) {
			minutes = (allSeconds - (hours * 3600)) / 60;
		}
		seconds = allSeconds - (hours * 3600) - (minutes * 60);

		// Cancelling first keeps a refresh from leaving two timers updating the same fields.
		if (countdownTimer != null)
			countdownTimer.cancel();
		countdownTimer = new Timer();
		// Runs at once, then every 1000 ms on the Timer's own background thread, not the UI
		// thread.
		countdownTimer.schedule(new CountdownTask(this), 0, 1000);
	}

	@Override
	public void onRefresh() {
		loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		page++;
		HashMap<String, String> map = new HashMap<>();
		String accessToken = SJLMApp.getAppData(this).getAccesstoken();
		map.put("accessToken", accessToken);
		map.put("page", page + "");
		helper.request().setTag("add").setParams(map).get(ApiUrls.saleSeckillUrl, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		// Stops the timer so it does not keep firing after the activity is gone.
		if (countdownTimer != null)
			countdownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Row 0 does nothing, and every later row maps to the entry one index lower in
		// secKillList.
		int position = arg2 - 1;
		if (position >= 0) {
			Navigator.openVGoodDetails(this, secKillList.get(position).getGoodsId());
		}
	}
}
