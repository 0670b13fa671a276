/*
 * Shows the member's bound bank cards in a pull-to-refresh list, paging through the server and
 * treating ten rows as a full page, and opens the bind-card screen from the bottom button.
 * Requests go through ViewWrapper with a tag: "getMemberCard" replaces the list with page 1 and
 * "addMemberCard" appends the next page, and onAccessComplete routes on that tag. The page field
 * tracks the last page requested, and pulling up is enabled only after a full first page.
 */
package com.norviro.redcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.BankListAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.BankYourSelect;
import com.norviro.redcard.entitys.BindingBankCardActivity;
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

public class BankcardListActivity extends BaseActivity implements View.OnClickListener,AccessCallback,RefreshListener{
	private ViewWrapper viewHelper; 
	List<BankYourSelect>bankCards;
	BankListAdapter adapter;
	/**
	 * Incremented before each next-page request and reset to 1 by refreshBankCards.
	 */
	private int page =1;//当前页数
	private XListView listView = null;
	
	/**
	 *     停止加载和刷新，并更新刷新时间
	 */

	private void finishRefresh(){
		listView.stopLoadMore();// 停止加载
		listView.stopRefresh();//停止刷新
		listView.setRefreshTime(new Date().toLocaleString());
	}
	
	/**
	 * Fetches page 1 with the same tag as a refresh but leaves page untouched; initView uses it
	 * for the first load.
	 */
	public void loadBankCards(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("page", "1");
		viewHelper.request().setTag("getMemberCard").setParams(params)
				.showDialog("获取银行卡列表...", false)
				.post(ApiUrls.getMemberBankCardListUrl, this);
	}
	
	public void refreshBankCards(){
		page = 1;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("page", "1");
		viewHelper.request().setTag("getMemberCard").setParams(params)
				.showDialog("获取银行卡列表...", false)
				.post(ApiUrls.getMemberBankCardListUrl, this);
	}	
	/**
	 * Asks for page+1, e.g. page 1 becomes 2; the response, tagged "addMemberCard", is appended to
	 * bankCards, which must already hold the first page.
	 */
	public void loadNextPage(){
		page++;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("page", String.valueOf(page));
		viewHelper.request().setTag("addMemberCard").setParams(params)
				.showDialog("获取银行卡列表...", false)
				.post(ApiUrls.getMemberBankCardListUrl, this);
	}
	
	@Override
	public void onRefresh() {
		refreshBankCards(); 
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		 setContentView(R.layout.activity_card_list);
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}
	
	/**
	 *       打开绑定银行卡的界面
	 */
	public void openBindCard(){
		Intent intent = new Intent(this, BindingBankCardActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		new ViewHelper(this).hideIcon().setSubtitle("银行卡")
		.setButtonClickListener(this);
		viewHelper = new ViewWrapper(this);
		adapter=new BankListAdapter(this);
		loadBankCards();
		//设置下拉刷新的方式
		listView=(XListView) findViewById(R.id.list);
		listView.setPullLoadEnable(false);// 关闭上拉加载
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);// 刷新和加载更多回调到本类
	}

	@Override
	public void onAccessComplete(boolean success, String jsonString,
			VolleyError error, String tag) {
		if (tag.equals("getMemberCard")) {
			// Stops the list's refresh and load spinners whatever the outcome.
			finishRefresh();
			if (ApiResultHelper.handleResult(this, success, jsonString, error)) {
				JSONObject json = JSONObject.parseObject(jsonString);
				JSONArray rows=json.getJSONArray("data");
				Log.e("JSONArray", "有绑定的银行卡");
				bankCards = new ArrayList<BankYourSelect>();
			 bankCards=JSONObject.parseArray(rows.toJSONString(), BankYourSelect.class);
				adapter.setBanks(bankCards);	
				viewHelper.selectView(R.id.bottom).setVisibility(View.VISIBLE);
				viewHelper.selectView(R.id.bottom).setOnClick(this);
				// Exactly ten rows counts as a full page, so more may exist: pull-up loading is
				// enabled and the bind button hidden; fewer rows, e.g. 3, keep the button visible
				// and paging off.
				if (bankCards.size()==10) {// 满一页时开启上拉加载
					listView.setPullLoadEnable(true);
					viewHelper.selectView(R.id.bottom).setVisibility(View.GONE);// 隐藏底部按钮
				}
			}else{//没有绑定的银行卡
				// When handleResult rejects the response, the bind button is still shown and
				// clickable.
				viewHelper.selectView(R.id.bottom).setVisibility(View.VISIBLE);
				viewHelper.selectView(R.id.bottom).setOnClick(this);
			}
		} else if (tag.equals("addMemberCard")) {
			finishRefresh();
			if (ApiResultHelper.handleResult(this, success, jsonString, error)) {
				JSONObject json = JSONObject.parseObject(jsonString);
				JSONArray rows=json.getJSONArray("data");
				// Appends to the existing list and hands the whole list back to the adapter.
				bankCards.addAll(JSONObject.parseArray(rows.toJSONString(), BankYourSelect.class));
			 	adapter.setBanks(bankCards);	
			}else{
				// A rejected next page turns paging off, so no further pull-up requests are made.
				listView.setPullLoadEnable(false);// 关闭上拉加载
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbarButton_image:
			finish();break;
		case R.id.bottom:
			openBindCard();
			break;
}
}
}
