/*
 * Drives the eat-and-play home screen: initView wires the click targets, the banner pager, the
 * pull-to-refresh list and the side drawer, then fires three requests for banners, the first
 * recommendation page and the user's counters. Every response comes back through onAccessComplete,
 * which tells them apart by request tag. "banner" fills the pager and attaches a
 * BannerClickHandler that reads the banners field, "getYouSelection" replaces the list,
 * "addYouSelection" appends a further page and "baseInfo" fills the wallet and order counters. The
 * page counter and the city field are shared by the first-page and load-more requests, so choosing
 * a new city reloads from page 1. The drawer sits in a static field so openDrawer and closeDrawer
 * can be called without an instance.
 */
package com.norviro.redcard.eatplay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.RecommendAdapter;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.eatplay.ui.EMoreClassifyActivity;
import com.norviro.redcard.eatplay.ui.ESearchActivity;
import com.norviro.redcard.eatplay.ui.EShopListActivity;
import com.norviro.redcard.entitys.BannerOfCHWL;
import com.norviro.redcard.entitys.ForYourSelect;
import com.norviro.redcard.entitys.SortModel;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.ui.CityActivity;
import com.norviro.redcard.ui.MipcaActivityCapture;
import com.norviro.redcard.ui.MyCollectionActivity;
import com.norviro.redcard.ui.MyOrderActivity;
import com.norviro.redcard.utils.QrCodeUtils;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.ImgnagViewPager;
import com.norviro.redcard.widget.LoadMoreListener;
import com.norviro.redcard.widget.OnFooterRefreshListener;
import com.norviro.redcard.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends  BaseFragment implements View.OnClickListener, AccessCallback, LoadMoreListener, OnFooterRefreshListener{
	
	/**
	 * Static so the static openDrawer and closeDrawer can reach it; it is null until initView
	 * assigns it, which is why both helpers check for null.
	 */
	private static DrawerLayout drawerLayout;
	private View rootView;
	private ViewWrapper viewBinder;
	
	private ImgnagViewPager 			bannerPager;
	/**
	 * Package-visible because BannerClickHandler indexes into it on each click; it is replaced by
	 * every successful banner response and is null before the first one.
	 */
	List<BannerOfCHWL>					banners;
	
	PullToRefreshView 					refreshView;
	private RecommendAdapter 			selectionAdapter;
	private List<ForYourSelect> 		selections;
	/**
	 * Number of the last requested recommendation page: loadSelections resets it to 1 and
	 * onLoadMore increments it before sending, so the first load-more after a reload asks for page
	 * 2.
	 */
	private int 						page = 1;
	
	
	//开启左侧划的抽屉
	public static void openDrawer(){
		try {
			if(drawerLayout!=null){
				drawerLayout.openDrawer(Gravity.LEFT);  
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//关闭左侧划的抽屉
	public static void closeDrawer(){
		try {
			if(drawerLayout!=null){
				drawerLayout.closeDrawers();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		rootView = inflater.inflate(R.layout.e_fragment_selected, container, false);
		return rootView;
	}
	
	/**
	 * Filled from app data in initData, sent as the city parameter in both recommendation
	 * requests, and replaced when the user picks a city.
	 */
	private String city = "";
	private int cityChanged  = 0 ;
	private String cityCode;		//点选之后存地址城市的cityCode
	@Override
	public void initData(){
		city = SJLMApp.getAppData(getActivity()).getCity();
	}
	
	@Override
	public void onLoadMore(PullToRefreshView parent) {
		// The counter moves forward before the request is sent; the addYouSelection tag makes
		// onAccessComplete append the result rather than replace the list.
		page++ ;
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		params.put("city", city);
		params.put("page", page+"");
		params.put("lng", SJLMApp.getAppData(getActivity()).getLongitude()+"");
		params.put("lat", SJLMApp.getAppData(getActivity()).getLatitude()+"");
		viewBinder.request().setTag("addYouSelection").setParams(params).post(ApiUrls.getYouSelectionUrl, this);
		
	}

	@Override
	public void initView() {
		// Every request below is built from viewBinder, so it has to exist before the load calls
		// at the end of this method.
		viewBinder = new ViewWrapper(rootView);
		new ViewHelper(rootView).setSubtitleResource(R.string.home_title_str).setButtonClickListener(this)
				.setIconResource(R.drawable.abc_35).setIconClickListener(this);
		viewBinder.selectView(R.id.select_city).setOnClick(this);
		viewBinder.selectView(R.id.select_wallet).setOnClick(this);
		viewBinder.selectView(R.id.e_unconsumed).setOnClick(this);
		viewBinder.selectView(R.id.e_uncomment).setOnClick(this);
		viewBinder.selectView(R.id.e_collections).setOnClick(this);
		viewBinder.selectView(R.id.select_search).setOnClick(this);
		viewBinder.selectView(R.id.selected_more).setOnClick(this);
		viewBinder.selectView(R.id.select_liren).setOnClick(this);
		viewBinder.selectView(R.id.select_jiudian).setOnClick(this);
		viewBinder.selectView(R.id.select_meishi).setOnClick(this);
		viewBinder.selectView(R.id.select_ktv).setOnClick(this);
		// Shows the city currently held in the field, which is empty if initData has not run yet.
		viewBinder.selectView(R.id.iv_selected_city).setText(city);
		
		bannerPager = (ImgnagViewPager) rootView.findViewById(R.id.selected_ban);
		
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_refresh_view);//刷新控件
		drawerLayout = (DrawerLayout)rootView.findViewById(R.id.drawer_layout);			//划抽屉
		// A transparent scrim leaves the content behind an open drawer undimmed.
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		selectionAdapter = new RecommendAdapter(getActivity());						//推荐列表的respts
		viewBinder.selectView(R.id.select_srlv).setAdapter(selectionAdapter);
		
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setLoadMoreListener(this);
		refreshView.setLastUpdated((new Date()).toLocaleString());
		
		// Three independent requests whose responses can arrive in any order; onAccessComplete
		// matches each one by its tag.
		loadBanners();
		loadSelections();
		loadBaseInfo();
	}
	
	@Override
	public void onRefresh(PullToRefreshView parent) {
			// A pull from the top reloads only the recommendation list from page 1, not the
			// banners or the counters.
			loadSelections();
	}
	
	//刷新界面上的数据
	public void refreshUserInfo(){
		// Called from onResume, so the counters are fetched again every time the fragment comes
		// back.
		loadBaseInfo();
	}
	
	
	//加载我的拥有的优惠券 代金券 额等数量
	public void loadBaseInfo(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		viewBinder.request().setParams(map).setTag("baseInfo").get(ApiUrls.getUserBaseInfoUrl, this);
	}
	
	
	//加载广告
	public void loadBanners() {
		// Reads city and district from app data rather than the city field; a city chosen in
		// onActivityResult is stored there but only affects banners the next time this runs.
		String city = SJLMApp.getAppData(getActivity()).getCity();
		String area = SJLMApp.getAppData(getActivity()).getDistrict();
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		map.put("cityName", city);
		map.put("areaName", area);
		viewBinder.request().showLoading(false).setTag("banner").setParams(map).post(ApiUrls.getBannerOfChwlUrl, this);
	}
	
	public void loadSelections() {
		// Resetting the page here keeps the next onLoadMore at page 2 after any full reload.
		page = 1 ;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		map.put("city", city);
		map.put("page", "1");
		map.put("lng", SJLMApp.getAppData(getActivity()).getLongitude()+"");
		map.put("lat", SJLMApp.getAppData(getActivity()).getLatitude()+"");
		viewBinder.request().setTag("getYouSelection").setParams(map).post(ApiUrls.getYouSelectionUrl, this);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {
		// Each branch tests the tag before calling handleResult, so with the short-circuit && the
		// result is handled only by the branch that matches the response.
		if (tag.equals("banner") && ApiResultHelper.handleResult(getActivity(), success, result, error)) {
			banners = new ArrayList<BannerOfCHWL>();
			JSONObject jsonObject = JSONObject.parseObject(result);
			String bannersstr = jsonObject.getJSONArray("data").toJSONString();
			banners = JSONArray.parseArray(bannersstr, BannerOfCHWL.class);
			
			ArrayList<String> bannerIds = new ArrayList<String>();
			for (int i = 0; i < banners.size(); i++) {
				bannerIds.add(banners.get(i).getImage());
			}
			// With no images the pager keeps whatever it showed before and no click handler is
			// attached.
			if (bannerIds.size() == 0) {
				return;
			} else {
				bannerPager.setImageUrls(bannerIds, 0);
				// A new handler is made for each response, but it reads the banners field at click
				// time, so a click index refers to the latest list.
				bannerPager.setBannerClickListener(new BannerClickHandler(this));					// 广告的监听回调
			}
		} 

		// 加载数据(推荐列表)
		if (tag.equals("getYouSelection")) {
			// The refresh indicator is stopped before the result is checked, so it ends on failure
			// as well.
			refreshView.onRefreshComplete((new Date()).toLocaleString());
			if (ApiResultHelper.handleResult(getActivity(), success, result, error)) {
				JSONObject jsonobj = JSONObject.parseObject(result);
				JSONArray resArray = jsonobj.getJSONArray("data");
				selections = new ArrayList<ForYourSelect>();
				selections = JSONObject.parseArray(resArray.toJSONString(), ForYourSelect.class);
				selectionAdapter.setItems(selections);
				// Load-more is enabled only when exactly 10 items come back; any other count, for
				// example 7, leaves the footer setting as it was.
				if (selections.size() == 10) {
					refreshView.setLoadMoreEnable(true);
				}
			} else{
				// 此处在错误的时候，清除数据
				selections = new ArrayList<ForYourSelect>();
				selectionAdapter.setItems(selections);
				refreshView.setLoadMoreEnable(false);
			}
		} else if (tag.equals("addYouSelection")) {
			// Ends the footer spinner whatever the outcome.
			refreshView.onLoadMoreComplete();
			if (ApiResultHelper.handleResult(getActivity(), success, result, error)) {
				JSONObject jsonobj = JSONObject.parseObject(result);
				JSONArray resArray = jsonobj.getJSONArray("data");
				// Appends to the list built by the last getYouSelection response and hands the
				// whole list back to the adapter.
				selections.addAll(JSONObject.parseArray(resArray.toJSONString(), ForYourSelect.class));
				selectionAdapter.setItems(selections);
			} else{
				refreshView.setLoadMoreEnable(false);
			}
		}

		if (tag.equals("baseInfo") && ApiResultHelper.handleResult(getActivity(), success, result, error)) {
			JSONObject jsobj = JSONObject.parseObject(result);
			JSONObject dataobj = jsobj.getJSONObject("data");
			// fastjson's get...Value methods return 0 for a missing key, so an absent counter is
			// shown as 0.
			double rebateAccount = dataobj.getDoubleValue("rebateAccount");
			int vouchers = dataobj.getIntValue("coupon");
			int noPay = dataobj.getIntValue("notPay");
			int noUse = dataobj.getIntValue("notSpend");
			int no_eva = dataobj.getIntValue("notEvaluation");
			int colums = dataobj.getIntValue("collectNum");

			// Only the wallet amount goes through formatPrice; the counts are shown as plain
			// integers.
			viewBinder.selectView(R.id.select_wallet_num).setText(StringUtils2.formatPrice(rebateAccount));
			viewBinder.selectView(R.id.tv_userinfo_coupon_num).setText(vouchers + "");
			viewBinder.selectView(R.id.tv_order_nopay).setText(noPay + "");
			viewBinder.selectView(R.id.tv_order_nouse).setText(noUse + "");
			viewBinder.selectView(R.id.tv_order_no_eva).setText(no_eva + "");
			viewBinder.selectView(R.id.tv_ucenter_columnum).setText(colums + "");
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 belongs to the QR scanner started from the title-bar icon; the decoded
		// text is read from the "result" extra.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				QrCodeUtils.handleResult(getActivity(), bundle.getString("result"));
			}
			break;
		// Request code 3001 belongs to the city picker started from select_city.
		case 3001:
			if (resultCode == Activity.RESULT_OK) {
				// 设置城市选择了
				SortModel city = (SortModel) data.getSerializableExtra("city");
				// The label, the field and app data are all updated together, then the list is
				// reloaded from page 1 for the new city.
				viewBinder.selectView(R.id.iv_selected_city).setText(city.getCname());
				this.city = city.getCname();
				SJLMApp.getAppData(getActivity()).setCity(this.city);
				SJLMApp.getAppData(getActivity()).setCityCode(city.getCcode());
				cityChanged = 1 ;
				//第一次点选后才，更新city和 cityCode
				cityCode = city.getCcode() ;
				Log.e("点选后更新到数据库的城市code和城市名",this.city+";"+cityCode);
				loadSelections();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent toCity = null;
		Intent toTBasePager = null;
		switch (v.getId()) {
		case R.id.select_city:
			// 进入城市选择
			toCity = new Intent(getActivity(), CityActivity.class);
			// Passes the city name now shown on the label in the "city" extra.
			toCity.putExtra("city", viewBinder.selectView(R.id.iv_selected_city).getTrimmedText());
			startActivityForResult(toCity, 3001);

			break;
		case R.id.icon:
			// 扫描二维码
			toTBasePager = new Intent();
			toTBasePager.setClass(getActivity(), MipcaActivityCapture.class);
			toTBasePager.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(toTBasePager, 1);
			break;
		case R.id.select_search:
			// 搜索
			startActivity(new Intent(getActivity(), ESearchActivity.class));
			break;
		case R.id.selected_more:
			startActivity(new Intent(getActivity(), EMoreClassifyActivity.class));
			break;
		case R.id.select_liren:
			// The four category shortcuts differ only in the fixed category id and title passed to
			// the shop list.
			EShopListActivity.startActivity(getActivity(), "31", "丽人", "0", "丽人");
			break;
		case R.id.select_jiudian:
			EShopListActivity.startActivity(getActivity(), "30", "酒店", "0", "酒店");
			break;
		case R.id.select_meishi:
			EShopListActivity.startActivity(getActivity(), "29", "美食", "0", "美食");
			break;
		case R.id.select_ktv:
			EShopListActivity.startActivity(getActivity(), "28", "KTV", "0", "KTV");
			break;
		
		case R.id.btn_titlebar_back:
			getActivity().finish();
			break;
			
		case R.id.select_wallet:
			// 待付款
			toTBasePager = new Intent(getActivity(), MyOrderActivity.class);
			// These "what" values are the same order types that MyOrderFragment checks when
			// picking its starting tab; "eunpay" maps to the unpaid page there.
			toTBasePager.putExtra("what", "eunpay");
			startActivity(toTBasePager);
			break;
			
		case R.id.e_unconsumed:
			// 待消费，代收货
			toTBasePager = new Intent(getActivity(), MyOrderActivity.class);
			toTBasePager.putExtra("what", "eunconsumed");
			startActivity(toTBasePager);
			break;
			
		case R.id.e_uncomment:
			// 待评价。待发货
			toTBasePager = new Intent(getActivity(), MyOrderActivity.class);
			toTBasePager.putExtra("what", "euncomment");
			startActivity(toTBasePager);
			break;
			
		case R.id.e_collections:
			// 收藏
			toTBasePager = new Intent(getActivity(), MyCollectionActivity.class);
			toTBasePager.putExtra("index", "E");
			startActivity(toTBasePager);	
			// The drawer is shut after leaving for the collections screen.
			if(drawerLayout.isShown()){
				drawerLayout.closeDrawers();
			}
			break;


		default:
			break;
		}
		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Banner auto-play runs only while the fragment is visible.
		if (hidden) {
			bannerPager.stopPlay();
		} else {
			bannerPager.startPlay();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		bannerPager.stopPlay();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Counters are reloaded on every resume, so they reflect changes made in screens opened
		// from here.
		refreshUserInfo() ;
		if (bannerPager != null) {
			bannerPager.startPlay();
		}
		super.onResume();
	}
	
}
