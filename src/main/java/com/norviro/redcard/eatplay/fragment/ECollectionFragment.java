/*
 * Lists the user's collected shops page by page, sending the stored longitude and latitude with
 * each request. loadFirstPage, used at start and on pull to refresh, resets page and sends an
 * "init" request. onLoadMore sends an "add" request for the next page. onAccessComplete replaces
 * the list on "init" and appends on "add", enabling load-more only when a first page holds exactly
 * ten entries.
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
import com.norviro.redcard.adapter.CollectionAdapter;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.ECollection;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.widget.XListView;
import com.norviro.redcard.widget.RefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ECollectionFragment extends BaseFragment implements AccessCallback, RefreshListener {


	private CollectionAdapter adapter;
	private XListView listView= null;
	private List<ECollection> items;
	private ViewWrapper viewHelper= null;
	private View rootView;
	/**
	 * Set to 1 by loadFirstPage and incremented by onLoadMore.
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
		// Created here because initView attaches it to the list before the first request.
		adapter = new CollectionAdapter(getActivity());
		items = new ArrayList<ECollection>();

	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(rootView);
		listView = (XListView) rootView.findViewById(R.id.list);
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		// Sent once the adapter and refresh listener are attached to the list.
		loadFirstPage();

		viewHelper.selectView(R.id.list).setAdapter(adapter);
	}

	public void loadFirstPage(){
		page=1;
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("accessToken", SJLMApp
				.getAppData(getActivity()).getAccesstoken());
		data.put("page", "1");
		// Coordinates are sent in their string form.
		data.put("lng",SJLMApp.getAppData(getActivity()).getLongitude()+"");
		data.put("lat",SJLMApp.getAppData(getActivity()).getLatitude()+"");
		viewHelper.request().showLoading(false)
				.setTag("init")
				.setParams(data)
				.get(ApiUrls.getMyCollectionShopUrl,
						this);
	}
	
	@Override
	public void onRefresh() {
		loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request is built, so the request carries the new value.
		page++;
		HashMap<String, String> pagedata = new HashMap<String, String>();
		pagedata.put("accessToken", SJLMApp
				.getAppData(getActivity()).getAccesstoken());
		pagedata.put("page", page+"");
		pagedata.put("lng",SJLMApp.getAppData(getActivity()).getLongitude()+"");
		pagedata.put("lat",SJLMApp.getAppData(getActivity()).getLatitude()+"");
		viewHelper.request().setTag("add")
				.setParams(pagedata).get(ApiUrls.getMyCollectionShopUrl, this);
	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String tag) {
		Logger.debug(tag+"-->"+result);
		if (tag.equals("init")) {
			refreshComplete();
			// The first page is judged with checkResult, later pages with handleResult.
			if (ApiResultHelper.checkResult(getActivity(), success, result, error)) {
				JSONArray datas = JSONObject.parseObject(result).getJSONArray("data");
				items = new ArrayList<ECollection>();
				items=JSONArray.parseArray(datas.toJSONString(), ECollection.class);
				adapter.setCollections(items);	
				// Ten entries turn load-more on; fewer leave it as it was.
				if(items.size()==10){
					listView.setPullLoadEnable(true);
				}
			} else {
				// Failure empties the list and disables load-more.
				listView.setPullLoadEnable(false);
				items=new ArrayList<ECollection>();
				adapter.setCollections(items);	
			}
		}  else if (tag.equals("add")) {
			refreshComplete();
			if (ApiResultHelper.handleResult(getActivity(), success, result, error)) {		
				JSONArray datas = JSONObject.parseObject(result).getJSONArray("data");
				// Appends the page to items and hands the whole list to the adapter.
				items.addAll(JSONArray.parseArray(datas.toJSONString(), ECollection.class));
				adapter.setCollections(items);	
			} else {
				// A failed page turns load-more off; page keeps its incremented value.
				listView.setPullLoadEnable(false);
			}
		}
	}


}
