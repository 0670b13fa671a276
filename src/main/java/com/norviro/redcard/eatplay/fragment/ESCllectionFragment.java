/*
 * Fetches ESCollection pages from getMyShopCollectionForMemberUrl with the access token, page and
 * stored coordinates, and shows them through ShopCollectionAdapter. loadFirstPage, run at start
 * and on pull to refresh, resets page to 1 and sends an "init" request. onLoadMore advances page
 * and sends an "add" request. Responses arrive in onAccessComplete, where "init" replaces the list
 * and "add" appends to it.
 */
package com.norviro.redcard.eatplay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.ShopCollectionAdapter;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.ESCollection;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.widget.XListView;
import com.norviro.redcard.widget.RefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lists shops collected by members through ShopCollectionAdapter, paged by ten the same way as the
 * shop collection list.
 */
public class ESCllectionFragment extends BaseFragment implements AccessCallback, RefreshListener {


	private ShopCollectionAdapter adapter;
	private XListView listView= null;
	private List<ESCollection> items;
	private ViewWrapper viewHelper= null;
	private View rootView;
	/**
	 * Page last requested; 1 after loadFirstPage.
	 */
	private int page;
	

	private void refreshComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.list_collection, container, false);
		return rootView;
	}

	@Override
	public void initData() {
		// The adapter must exist before initView attaches it to the list.
		adapter = new ShopCollectionAdapter(getActivity());
		items = new ArrayList<ESCollection>();

	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(rootView);
		listView = (XListView) rootView.findViewById(R.id.list);
		// Load-more stays off until a first page of ten entries arrives.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		loadFirstPage();

		// Attaches the same adapter again through the view wrapper.
		viewHelper.selectView(R.id.list).setAdapter(adapter);
	}

	public void loadFirstPage(){
		page=1;
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("accessToken", SJLMApp
				.getAppData(getActivity()).getAccesstoken());
		data.put("page", "1");
		// Longitude and latitude are read from app data on each call and sent as strings.
		data.put("lng",SJLMApp.getAppData(getActivity()).getLongitude()+"");
		data.put("lat",SJLMApp.getAppData(getActivity()).getLatitude()+"");
		viewHelper.request().showLoading(false)
				.setTag("init")
				.setParams(data)
				.get(ApiUrls.getMyShopCollectionForMemberUrl,
						this);
	}
	
	@Override
	public void onRefresh() {
		loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		// Incremented before sending; a failed page leaves it advanced.
		page++;
		HashMap<String, String> pagedata = new HashMap<String, String>();
		pagedata.put("accessToken", SJLMApp
				.getAppData(getActivity()).getAccesstoken());
		pagedata.put("page", page+"");
		pagedata.put("lng",SJLMApp.getAppData(getActivity()).getLongitude()+"");
		pagedata.put("lat",SJLMApp.getAppData(getActivity()).getLatitude()+"");
		viewHelper.request().setTag("add")
				.setParams(pagedata).get(ApiUrls.getMyShopCollectionForMemberUrl, this);
	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String tag) {
		Logger.debug(tag+"-->"+result);
		if (tag.equals("init")) {
			refreshComplete();
			// checkResult judges the first page; handleResult judges appended pages.
			if (ApiResultHelper.checkResult(getActivity(), success, result, error)) {
				JSONArray datas = JSONObject.parseObject(result).getJSONArray("data");
				// The parsed list replaces earlier pages.
				items = new ArrayList<ESCollection>();
				items=JSONArray.parseArray(datas.toJSONString(), ESCollection.class);
				adapter.setCollections(items);	
				// Exactly ten entries enable load-more; e.g. 4 leave it unchanged.
				if(items.size()==10){
					listView.setPullLoadEnable(true);
				}
			} else {
				// On failure the list is emptied and load-more disabled.
				listView.setPullLoadEnable(false);
				items=new ArrayList<ESCollection>();
				adapter.setCollections(items);	
			}
		}  else if (tag.equals("add")) {
			refreshComplete();
			if (ApiResultHelper.handleResult(getActivity(), success, result, error)) {		
				JSONArray datas = JSONObject.parseObject(result).getJSONArray("data");
				// Writes the raw page array to standard error before parsing.
				System.err.println(""+datas);
				// Appended to the existing items, then the whole list is given to the adapter.
				items.addAll(JSONArray.parseArray(datas.toJSONString(), ESCollection.class));
				adapter.setCollections(items);	
			} else {
				// A failed page turns load-more off.
				listView.setPullLoadEnable(false);
			}
		}
	}



}
