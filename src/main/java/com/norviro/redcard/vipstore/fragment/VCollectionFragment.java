/*
 * Shows the user's favorited goods as a paged pull-to-refresh list. initView and onRefresh call
 * loadFirstPage, which posts page 1 tagged "init", and onLoadMore posts the next page tagged
 * "add". onAccessComplete replaces the list for "init" and appends to it for "add", and both
 * branches stop the refresh indicators first. Load more becomes available only after a first page
 * of exactly 10 items.
 */
package com.norviro.redcard.vipstore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.FavoriteAdapter;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.entitys.GoodList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.widget.RefreshListener;
import com.norviro.redcard.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/*
 * 会员商城收藏商品界面
 */
public class VCollectionFragment extends BaseFragment implements AccessCallback,
		RefreshListener {

	private ViewWrapper viewFinder;
	private View rootView;
	private XListView listView = null;
	private FavoriteAdapter goodAdapter;
	/**
	 * Last page requested: set to 1 by loadFirstPage and incremented before each load-more
	 * request.
	 */
	private int page;
	List<GoodList> goods;

	/**
	 * 加载结束返回数据后 ，停止刷新
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Shows the current time, in the device locale's format, as the last refresh time.
		listView.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_vip_goodcollection,
				container, false);
		return rootView;
	}

	@Override
	public void initData() {
		goodAdapter = new FavoriteAdapter(getActivity());
	}

	@Override
	public void initView() {
		viewFinder = new ViewWrapper(rootView);
		listView = (XListView) rootView.findViewById(R.id.listView);
		// Load more stays off until a first page comes back full.
		listView.setPullLoadEnable(false);
		listView.setAdapter(goodAdapter);
		listView.setRefreshListener(this);
		loadFirstPage();
	}

	/**
	 * 加载第一页数据
	 */
	public void loadFirstPage() {
		page = 1;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(getActivity())
				.getAccesstoken());
		param.put("page", "1");
		viewFinder.request().setTag("init").setParams(param)
				.post(ApiUrls.getMyCollectionForGoodUrl, this);
	}

	@Override
	public void onRefresh() {
		loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		page++;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(getActivity())
				.getAccesstoken());
		param.put("page", page + "");
		viewFinder.request().setTag("add").setParams(param)
				.post(ApiUrls.getMyCollectionForGoodUrl, this);
	}

	@Override
	public void onAccessComplete(boolean rightFlag, String result,
			VolleyError error, String identification) {
		Logger.debug(identification + "-->" + result);
		if (identification.equals("init")) { // 初始化数据
			// Called before the result check, so the header and footer spinners stop even when the
			// request fails.
			finishRefresh();
			if (ApiResultHelper.checkResult(getActivity(), rightFlag, result,
					error)) {
				JSONObject rootObj = JSONObject.parseObject(result);
				JSONArray array = rootObj.getJSONArray("data");
				goods = new ArrayList<GoodList>();
				goods = JSONArray.parseArray(array.toJSONString(),
						GoodList.class);
				goodAdapter.setFavorites(goods);
				// Ten items turn load more on; for example, 7 items leave it unchanged.
				if (goods.size() == 10) {
					listView.setPullLoadEnable(true);
				}
			} else {
				// Failure clears the list and turns off load more, so stale favorites are not left
				// on screen.
				listView.setPullLoadEnable(false);
				goods = new ArrayList<GoodList>();
				goodAdapter.setFavorites(goods);
			}
		} else if (identification.equals("add")) { // 加载更多数据
			finishRefresh();
			if (ApiResultHelper.handleResult(getActivity(), rightFlag, result,
					error)) {
				JSONObject rootObj = JSONObject.parseObject(result);
				JSONArray array = rootObj.getJSONArray("data");
				// Appends to goods, which the "init" branch has assigned, since load more is
				// switched on only in that branch's success path.
				goods.addAll(JSONArray.parseArray(array.toJSONString(),
						GoodList.class));
				goodAdapter.setFavorites(goods);
			} else {
				// A failed page turns load more off, and page keeps its incremented value until
				// loadFirstPage resets it.
				listView.setPullLoadEnable(false);
			}
		}
	}
}
