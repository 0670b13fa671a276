/*
 * Shows discounts for the user's city with keyword search and paging. Every request sends
 * accessToken, keyword, city and page to the discount endpoint and returns to onAccessComplete.
 * Requests tagged "init" fetch a first page (initial load, search button, keyboard search, pull to
 * refresh) and replace the list. Requests tagged "add" fetch the next page and append to it.
 * Load-more is enabled only after a first page of exactly ten items.
 */
package com.norviro.redcard.eatplay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.DiscountAdapter;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.EDiscount;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.XListView;
import com.norviro.redcard.widget.RefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DiscountFragment extends BaseFragment implements View.OnClickListener, AccessCallback, RefreshListener {


	private ViewWrapper viewHelper;
	private View rootView;

	private DiscountAdapter adapter;
	private XListView listView = null;
	private List<EDiscount> items;
	private EditText keywordInput;
	/**
	 * Reset to 1 by search and incremented before each load-more request.
	 */
	private int page = 1;
	/**
	 * Last searched keyword, reused by onLoadMore so later pages match the shown list.
	 */
	private String keyword = "";
	private String city="";

	/**
	 * Stops both the refresh and load-more indicators, whichever is running, and stamps the time.
	 */
	private void refreshComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_discount, container,false);
		return rootView;
	}
	@Override
	public void initData() {
		// Read once; every request from this fragment reuses it.
		city= SJLMApp.getAppData(getActivity()).getCity();
		items = new ArrayList<EDiscount>();
	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(rootView);
		ViewHelper viewHelper2 = new ViewHelper(rootView);
		viewHelper2.setSubtitleResource(R.string.searchTip).hideIcon().setButtonClickListener(this);

		keywordInput = (EditText) rootView.findViewById(R.id.keywordInput);
		viewHelper.selectView(R.id.search).setOnClick(this);

		adapter = new DiscountAdapter(getActivity());
		listView = (XListView) rootView.findViewById(R.id.discountList);

		// Off until a first page of ten items arrives.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		data.put("keyword", "");
		data.put("city", city);
		data.put("page", "1");
		// Only this initial request passes showLoading(false); it also sends an empty keyword.
		viewHelper.request().showLoading(false).setTag("init").setParams(data).get(ApiUrls.getDiscountOfChwlUrl, this);

		keywordInput.setOnEditorActionListener(new SearchEditorListener(this));
	}

	/**
	 * Shared by the search button, the keyboard search action and pull to refresh.
	 */
	public void search() {
		page = 1;
		keyword = keywordInput.getText().toString().trim();
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		data.put("keyword", keyword);
		data.put("city", city);
		data.put("page", "1");
		viewHelper.request().setTag("init").setParams(data).get(ApiUrls.getDiscountOfChwlUrl, this);
	}

	@Override
	public void onRefresh() {
		search();
	}

	@Override
	public void onLoadMore() {
		// If this page fails, load-more is turned off and page keeps the incremented value.
		page++;
		HashMap<String, String> pagedata = new HashMap<String, String>();
		pagedata.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		pagedata.put("keyword", keyword);
		pagedata.put("city", city);
		pagedata.put("page", page + "");
		viewHelper.request().setTag("add").setParams(pagedata).get(ApiUrls.getDiscountOfChwlUrl, this);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {
		// Indicators are stopped first for both tags, on success or failure.
		if (tag.equals("init")) {
			refreshComplete();
			if (ApiResultHelper.handleResult(getActivity(), success, result, error)) {
				items = new ArrayList<EDiscount>();
				JSONObject data = JSONObject.parseObject(result);
				JSONArray datas = data.getJSONArray("data");
				// A fresh list replaces the previous pages.
				items = JSONArray.parseArray(datas.toJSONString(), EDiscount.class);
				adapter.setDiscounts(items);
				// Ten items turn load-more on; e.g. 7 items leave it as it was.
				if(items.size()==10){
					listView.setPullLoadEnable(true);
				}
			} else {
				// On failure the list is emptied and load-more disabled.
				items.clear();
				adapter.setDiscounts(items);
				listView.setPullLoadEnable(false);
			}
		} else if (tag.equals("add")) {
			refreshComplete();
			if (ApiResultHelper.handleResult(getActivity(), success, result, error)) {
				JSONObject data = JSONObject.parseObject(result);
				JSONArray datas = data.getJSONArray("data");
				// The new page is appended, and the full list is given to the adapter again.
				items.addAll(JSONArray.parseArray(datas.toJSONString(), EDiscount.class));
				adapter.setDiscounts(items);
			} else {
				listView.setPullLoadEnable(false);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The title bar's back button closes the host activity.
		case R.id.btn_titlebar_back:
			getActivity().finish();
			break;
		case R.id.search:
			search();
			break;
		default:
			break;
		}


	}


}
