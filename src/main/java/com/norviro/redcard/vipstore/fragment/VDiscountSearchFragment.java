/*
 * Searches the member store's discounts and shows the results as a paged pull-to-refresh list.
 * initView posts an empty keyword for page 1. search posts the trimmed input for page 1 and is
 * reached from the search area, the keyboard's search action through SearchEditorListener, or a
 * pull refresh. Both requests use the "init" tag, so onAccessComplete replaces the list, while
 * onLoadMore's "add" responses append to it. Load more reuses the keyword saved by the last
 * search, not the current input text.
 */
package com.norviro.redcard.vipstore.fragment;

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
import com.norviro.redcard.adapter.VipDiscountAdapter;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.entitys.VDiscount;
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

/*
 * 会员商城会员特权搜索界面
 */
public class VDiscountSearchFragment extends BaseFragment implements
		View.OnClickListener, AccessCallback, RefreshListener {

	private ViewWrapper viewFinder;
	private View rootView;
	private XListView listView = null;
	private EditText keywordInput; // 输入的关键字
	/**
	 * Keyword of the last search; load-more requests reuse it, so later pages match the list
	 * already shown even if the input has since changed.
	 */
	private String keyword = ""; // 关键字
	/**
	 * Reset to 1 by search and incremented before each load-more request, so after a search the
	 * first load more asks for page 2.
	 */
	private int page = 1; // 目前页码
	private List<VDiscount> discounts;
	private VipDiscountAdapter discountAdapter;

	/**
	 * 加载结束返回数据后 ，停止刷新
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_vip_search, container,
				false);
		return rootView;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		viewFinder = new ViewWrapper(rootView);
		new ViewHelper(rootView).hideIcon().setSubtitleResource(R.string.search_subtitle)
				.setButtonClickListener(this);
		viewFinder.selectView(R.id.ll_search).setOnClick(this);
		keywordInput = (EditText) rootView.findViewById(R.id.et_keyword);
		discountAdapter = new VipDiscountAdapter(getActivity());
		listView = (XListView) rootView.findViewById(R.id.lv_discount);
		listView.setPullLoadEnable(false);
		listView.setAdapter(discountAdapter);
		listView.setRefreshListener(this);
		// 获取特权列表
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(getActivity())
				.getAccesstoken());
		// The first load sends an empty keyword, before any text has been typed.
		param.put("keyword", "");
		param.put("page", "1");
		// Unlike search, this first request turns the loading indicator off via
		// showLoading(false).
		viewFinder.request().setTag("init").showLoading(false).setParams(param)
				.post(ApiUrls.getMemberMallDiscountUrl, this);
		keywordInput
				.setOnEditorActionListener(new SearchEditorListener(this));
	}

	/**
	 * 搜索特权
	 */
	public void search() {
		page = 1;
		// Trimmed, so input "  tea " is sent as "tea".
		keyword = keywordInput.getText().toString().trim();
		// 获取特权列表
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(getActivity())
				.getAccesstoken());
		param.put("keyword", keyword);
		param.put("page", "1");
		viewFinder.request().setTag("init").setParams(param)
				.post(ApiUrls.getMemberMallDiscountUrl, this);
	}

	@Override
	public void onRefresh() {
		// Pull refresh reads the input box again, so it uses whatever text is typed now.
		search();
	}

	@Override
	public void onLoadMore() {
		page++;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(getActivity())
				.getAccesstoken());
		param.put("keyword", keyword);
		param.put("page", page + "");
		viewFinder.request().setTag("add").setParams(param)
				.post(ApiUrls.getMemberMallDiscountUrl, this);
	}

	@Override
	public void onAccessComplete(boolean rightValue, String result,
			VolleyError error, String identification) {
		if (identification.equals("init")) { // 或者初始化数据
			// finishRefresh runs first in both branches, so the spinners stop whatever the result.
			finishRefresh();
			if (ApiResultHelper
					.handleResult(getActivity(), rightValue, result, error)) {
				JSONObject rootObj = JSONObject.parseObject(result);
				JSONArray array = rootObj.getJSONArray("data");
				discounts = new ArrayList<VDiscount>();
				discounts = JSONArray.parseArray(array.toJSONString(),
						VDiscount.class);
				discountAdapter.setDiscounts(discounts);
				// Loading more is turned on when the first page has results, and off when it
				// is empty.
				if (discounts.size() > 0) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
			} else {
				// On failure load more is switched off, but the adapter keeps the previous
				// results.
				listView.setPullLoadEnable(false);
			}
		} else if (identification.equals("add")) { // 加载更多
			finishRefresh();
			if (ApiResultHelper
					.handleResult(getActivity(), rightValue, result, error)) {
				JSONObject rootObj = JSONObject.parseObject(result);
				JSONArray array = rootObj.getJSONArray("data");
				// discounts is assigned in the "init" success branch, the only place that enables
				// load more, so it exists before any append.
				discounts
						.addAll(JSONArray.parseArray(array.toJSONString(),
								VDiscount.class));
				discountAdapter.setDiscounts(discounts);
			} else {
				// A failed page disables load more, and page keeps its incremented value until the
				// next search.
				listView.setPullLoadEnable(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back: // 返回
			getActivity().finish();
			break;
		case R.id.ll_search: // 搜索
			// Tapping the search area runs the same search as the keyboard action.
			search();
			break;
		}
	}
}
