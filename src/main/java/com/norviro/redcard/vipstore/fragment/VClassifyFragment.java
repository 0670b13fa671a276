/*
 * Shows a two-level category browser for the member store. initView fetches the first-level
 * categories tagged "classOne"; onAccessComplete fills the list with them and then requests the
 * second level for the first category, tagged "classTwo", whose response fills the grid.
 * loadClassTwo sends the same "classTwo" request for any given category, so the grid shows
 * whichever second-level response arrives last. initData reads the width of a background image,
 * and onResume applies that width to the first-level list.
 */
package com.norviro.redcard.vipstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.VipClassifyOneAdapter;
import com.norviro.redcard.adapter.VipClassifyTwoAdapter;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.entitys.VClassOne;
import com.norviro.redcard.entitys.VClassTwo;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.BitmapUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.vipstore.ui.VSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 会员商城商品分类界面
 */
public class VClassifyFragment extends BaseFragment implements View.OnClickListener,
		AccessCallback {

	private ViewWrapper viewFinder;
	private View rootView;
	/**
	 * Width taken from the decoded bounds of icon_vip_classify_bg in initData, and used in
	 * onResume as the first-level list's width.
	 */
	int itemWidth; // 分类列表的一级界面item宽度
	List<VClassOne> classOnes;
	List<VClassTwo> classTwos;
	VipClassifyOneAdapter classOneAdapter;
	VipClassifyTwoAdapter classTwoAdapter;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_vip_classify, container,
				false);
		return rootView;
	}

	@Override
	public void initData() {
		itemWidth = BitmapUtils.decodeBounds(getActivity(),
				R.drawable.icon_vip_classify_bg).outWidth;
	}

	/**
	 * 获取二级分类数据
	 */
	public void loadClassTwo(VClassOne one) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(getActivity())
				.getAccesstoken());
		// The numeric id becomes a string by appending an empty string, because the request params
		// are a String map.
		param.put("classifyId", one.getClassifyId() + "");
		// The "classTwo" tag is the same one used after the first-level load, so both paths reach
		// the second-level branch of onAccessComplete and replace the grid contents.
		viewFinder.request().setTag("classTwo").showLoading(false).setParams(param)
				.get(ApiUrls.getClassifyTwoUrl, this);
	}

	@Override
	public void initView() {
		viewFinder = new ViewWrapper(rootView);
		new ViewHelper(rootView).hideIcon().setSubtitleResource(R.string.classify_title)
				.setButtonClickListener(this);
		viewFinder.selectView(R.id.ll_search).setOnClick(this);
		classOneAdapter = new VipClassifyOneAdapter(getActivity(), this);
		viewFinder.selectView(R.id.listview1).setAdapter(classOneAdapter);
		classTwoAdapter = new VipClassifyTwoAdapter(getActivity());
		viewFinder.selectView(R.id.gridview).setAdapter(classTwoAdapter);
		// 从网络上获取数据
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(getActivity())
				.getAccesstoken());
		viewFinder.request().setTag("classOne").showLoading(false).setParams(param)
				.get(ApiUrls.getClassifyOneUrl, this);
	}

	@Override
	public void onAccessComplete(boolean rightFlag, String result,
			VolleyError error, String identification) {
		// Responses are routed by the tag set on each request; the two checks are independent, and
		// each tag matches at most one of them.
		if (identification.equals("classOne")) { // 一级分类
			if (ApiResultHelper
					.handleResult(getActivity(), rightFlag, result, error)) {
				JSONObject rootObj = JSONObject.parseObject(result);
				JSONArray classOneArray = rootObj.getJSONArray("data");
				classOnes = new ArrayList<VClassOne>();
				classOnes = JSONArray.parseArray(classOneArray.toJSONString(),
						VClassOne.class);
				classOneAdapter.setClasses(classOnes);
				// 一级分类加载结束后，去加载二级分类
				if (classOnes != null && !classOnes.isEmpty()) {
					// Reached only for a non-empty list, and only the first category's children
					// load automatically, so for categories [A, B] the grid first shows A's
					// children.
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("accessToken", SJLMApp.getAppData(getActivity())
							.getAccesstoken());
					param.put("classifyId", classOnes.get(0).getClassifyId() + "");
					viewFinder.request().showLoading(false).setTag("classTwo").setParams(param)
							.get(ApiUrls.getClassifyTwoUrl, this);
				}
			}
		}
		if (identification.equals("classTwo")) { // 二级分类
			if (ApiResultHelper
					.handleResult(getActivity(), rightFlag, result, error)) {
				JSONObject rootObj = JSONObject.parseObject(result);
				JSONArray classTwoArray = rootObj.getJSONArray("data");
				classTwos = new ArrayList<VClassTwo>();
				classTwos = JSONArray.parseArray(classTwoArray.toJSONString(),
						VClassTwo.class);
				classTwoAdapter.setClasses(classTwos);
			} else {
				// On failure the grid is emptied, so children of a previously chosen category do
				// not stay visible.
				classTwos = new ArrayList<VClassTwo>();
				classTwoAdapter.setClasses(classTwos);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back: // 返回
			// The back button closes the hosting activity; the search area opens VSearchActivity
			// instead.
			getActivity().finish();
			break;
		case R.id.ll_search: // 搜索
			Intent intent = new Intent(getActivity(), VSearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设置一级分类列表的宽度
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		// Fixes the list width to itemWidth pixels with full height; this needs viewFinder, which
		// initView creates.
		viewFinder.selectView(R.id.listview1).getView().setLayoutParams(lp);
	}
}
