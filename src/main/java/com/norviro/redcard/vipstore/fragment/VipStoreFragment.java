/*
 * Builds the member store home screen and handles its navigation taps. initView wires the taps and
 * fires four tagged requests through one ViewWrapper: banners, three category ads, recommendations
 * and the user's basic info. All responses return to onAccessComplete, which branches on the tag
 * to fill the views. Recommendations are paged through the page field: a refresh resets it to 1
 * and each load-more increments it before requesting. The banner list and ad list are
 * package-visible because the click listener classes read them when tapped. Banner autoplay is
 * stopped and restarted along with the pause, resume and hidden-state callbacks.
 */
package com.norviro.redcard.vipstore.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.RecommendationAdapter;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.entitys.MemberMallBanner;
import com.norviro.redcard.entitys.Recommendation;
import com.norviro.redcard.entitys.ThreeAd;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.ui.MipcaActivityCapture;
import com.norviro.redcard.ui.MyCollectionActivity;
import com.norviro.redcard.ui.MyOrderActivity;
import com.norviro.redcard.utils.QrCodeUtils;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.vipstore.ui.BrandChoiceActivity;
import com.norviro.redcard.vipstore.ui.NewProductionActivity;
import com.norviro.redcard.vipstore.ui.SecKillActivity;
import com.norviro.redcard.vipstore.ui.VSearchActivity;
import com.norviro.redcard.widget.ImgnagViewPager;
import com.norviro.redcard.widget.LoadMoreListener;
import com.norviro.redcard.widget.OnFooterRefreshListener;
import com.norviro.redcard.widget.PullToRefreshView;
import com.umeng.common.message.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VipStoreFragment extends BaseFragment implements View.OnClickListener,
		AccessCallback, LoadMoreListener, OnFooterRefreshListener {

	private View rootView;
	private ViewWrapper request;
	private List<Recommendation> recommendations;
	private RecommendationAdapter recommendAdapter;
	private ImgnagViewPager bannerPager;
	/**
	 * This is static so that the static openDrawer and closeDrawer methods can reach it without an
	 * instance. It holds the drawer of whichever instance last ran initView and is null before
	 * that.
	 */
	private static DrawerLayout drawerLayout;
	private LinearLayout drawerPanel;
	/**
	 * This is the last recommendations page requested by a refresh or load-more.
	 * requestRecommendations always sends page 1 without touching it.
	 */
	private int page = 1;
	/**
	 * This is replaced on each successful banner response, and VipBannerClickListener indexes into
	 * it.
	 */
	List<MemberMallBanner> bannerList;
	/**
	 * The Ad*ClickListener classes read entries 0 to 2 from this when tapped.
	 */
	List<ThreeAd> adList;
	PullToRefreshView refreshView;
	/**
	 * This is set once in initData. The three load durations are measured from it, so after a
	 * pull-to-refresh they include all the time since initData.
	 */
	long startTime;
	long bannerLoadDuration;
	long recommendLoadDuration;
	long adLoadDuration;
	public static void openDrawer() {
		// Exceptions from the drawer are printed and swallowed, so callers never see a failure.
		try {
			if (drawerLayout != null) {
				drawerLayout.openDrawer(Gravity.LEFT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void closeDrawer() {
		try {
			if (drawerLayout != null) {
				drawerLayout.closeDrawers();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater
				.inflate(R.layout.fragment_vipstore, container, false);
		return rootView;
	}
	@Override
	public void initData() {
		startTime = System.currentTimeMillis();
	}
	@Override
	public void onLoadMore(PullToRefreshView view) {
		loadMoreRecommendations();
	}

	@Override
	public void initView() {

		request = new ViewWrapper(rootView);
		

		// The title bar's button and icon both route to this fragment's onClick. There they finish
		// the activity or start the QR scanner.
		new ViewHelper(rootView).setSubtitleResource(R.string.vip_store_title)
				.setButtonClickListener(this)
				.setIconResource(R.drawable.image_store_left_buttom)
				.setIconResource(R.drawable.image_store_left_buttom)
				.setIconClickListener(this);

		request.selectView(R.id.my_order_payment).setOnClick(this);
		request.selectView(R.id.my_order_shipping).setOnClick(this);
		request.selectView(R.id.my_order_shipped).setOnClick(this);
		request.selectView(R.id.my_store_brands).setOnClick(this);
		request.selectView(R.id.my_store_promotion).setOnClick(this);
		request.selectView(R.id.my_store_new).setOnClick(this);
		request.selectView(R.id.my_favorites).setOnClick(this);
		request.selectView(R.id.ed_search_store).setOnClick(this);
		bannerPager = (ImgnagViewPager) rootView.findViewById(R.id.ad_banner);

		// The static field is assigned here. A transparent scrim means the content behind an open
		// drawer is not dimmed.
		drawerLayout = (DrawerLayout) rootView.findViewById(R.id.draw);
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		drawerPanel = (LinearLayout) rootView
				.findViewById(R.id.drawer_panel_vipstore);

		refreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
		recommendAdapter = new RecommendationAdapter(getActivity());
		request.selectView(R.id.recommendation_products_list)
				.setAdapter(recommendAdapter);
		
		// 请求banner广告
		requestBanners();

		// 请求三条分类广告
		requestThreeAds();

		// 请求为你精选商品列表
		requestRecommendations();

		// 请求用户的基本信息
		requestBaseInfo();
		
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setLoadMoreListener(this);
		// Load-more stays off until a recommendations response returns a full page of 10.
		refreshView.setLoadMoreEnable(false);
		refreshView.setLastUpdated(new Date().toLocaleString());
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		// Refresh uses its own tag, so its response also ends the pull-to-refresh indicator. It
		// resets page to 1.
		refreshRecommendations();
		requestBanners();
		requestThreeAds();
		requestBaseInfo();
	}

	public void loadUserInfo() {
		requestBaseInfo();
	}

	/**
	 * This is also run on every onResume, so the order counts and balance are refetched each time
	 * the screen returns.
	 */
	public void requestBaseInfo() {
		HashMap<String, String> infoParams = new HashMap<String, String>();
		infoParams.put("accessToken", SJLMApp
				.getAppData(getActivity()).getAccesstoken());
		request.request().setParams(infoParams).setTag("baseInfo")
				.post(ApiUrls.getUserBaseInfoUrl, this);
	}

	public void requestBanners() {

		HashMap<String, String> bannerParams = new HashMap<String, String>();
		bannerParams.put("accessToken", SJLMApp
				.getAppData(getActivity()).getAccesstoken());
		// Only the banner request turns off the loading display. This request is sent as a GET,
		// while base info uses POST.
		request.request().showLoading(false).setTag("banner")
				.setParams(bannerParams).get(ApiUrls.getMemberMallBannerUrl, this);

	}

	public void requestThreeAds() {
		HashMap<String, String> adParams = new HashMap<String, String>();
		adParams.put("accessToken", SJLMApp
				.getAppData(getActivity()).getAccesstoken());
		request.request().setTag("threeAd")
				.setParams(adParams).get(ApiUrls.getThreeGoodsAdInfoUrl, this);
	}

	public void requestRecommendations() {
		HashMap<String, String> recommendParams = new HashMap<String, String>();
		recommendParams.put("accessToken", SJLMApp
				.getAppData(getActivity()).getAccesstoken());
		recommendParams.put("page", 1 + "");
		request.request().setTag("getRecommendation")
				.setParams(recommendParams).get(ApiUrls.getRecommendationUrl, this);
	}
	
	public void refreshRecommendations() {
		// Resetting to 1 here means the next load-more asks for page 2.
		page = 1;
		HashMap<String, String> recommendParams = new HashMap<String, String>();
		recommendParams.put("accessToken", SJLMApp
				.getAppData(getActivity()).getAccesstoken());
		recommendParams.put("page", 1 + "");
		request.request().setTag("refreshRecommendation")
				.setParams(recommendParams).get(ApiUrls.getRecommendationUrl, this);
	}
	
	public void loadMoreRecommendations() {
		// The page is incremented before sending. For example, after the first page, page goes
		// from 1 to 2 and "2" is sent.
		page += 1;
		HashMap<String, String> recommendParams = new HashMap<String, String>();
		recommendParams.put("accessToken", SJLMApp
				.getAppData(getActivity()).getAccesstoken());
		recommendParams.put("page", page + "");
		request.request().setTag("addRecommendation")
				.setParams(recommendParams).get(ApiUrls.getRecommendationUrl, this);
	}

	@Override
	public void onAccessComplete(boolean success, String response,
			VolleyError error, String tag) {

		// Each tag is checked separately; a tag with no matching branch is ignored.
		if (tag.equals("banner")) {

			if (ApiResultHelper.handleResult(getActivity(), success, response,
					error)) {

				JSONObject json = JSONObject.parseObject(response);
				JSONArray array = json.getJSONArray("data");
				bannerList = new ArrayList<MemberMallBanner>();
				// The "data" array is re-serialised and parsed as MemberMallBanner. This replaces
				// the empty list created on the line above.
				bannerList = JSONArray.parseArray(array.toJSONString(), MemberMallBanner.class);
				ArrayList<String> adImageUrls = new ArrayList<String>();
				bannerLoadDuration = System.currentTimeMillis() - startTime;
				Log.e("加载广告的时间", bannerLoadDuration+"");
				for (int i = 0; i < bannerList.size(); i++) {
					adImageUrls.add(bannerList.get(i).getImage());
				}
				// When data is empty, the pager keeps its previous images and click listener.
				if (adImageUrls.size() != 0) {
					bannerPager.setImageUrls(adImageUrls, 0);//默认第0个
					bannerPager.setBannerClickListener(new VipBannerClickListener(this));
				}
			}

		}

		if (tag.equals("threeAd")) {

			if (ApiResultHelper.handleResult(getActivity(), success, response,
					error)) {
				JSONObject json = JSONObject.parseObject(response);
				JSONArray array = json.getJSONArray("data");

				adList = new ArrayList<ThreeAd>();
				adList = JSONObject
						.parseArray(array.toJSONString(), ThreeAd.class);
				adLoadDuration = System.currentTimeMillis() - startTime;
				Log.e("加载分类广告的时间", "!!!!!!!!!!!!!!!!!!!!");

				// The three ad slots are filled and given listeners only when exactly three ads
				// arrive. With any other count they keep their previous state, and the fixed
				// indices 0 to 2 in the listeners stay within bounds.
				if (adList.size() == 3) {
					request.selectView(R.id.three_hengbiao_list_store_one)
							.setImageUrl(adList.get(0).getADImage());
					request.selectView(R.id.three_hengbiao_list_store_two)
							.setImageUrl(adList.get(1).getADImage());
					request.selectView(R.id.three_hengbiao_list_store_three)
							.setImageUrl(adList.get(2).getADImage());

					request.selectView(R.id.three_hengbiao_list_store_one)
							.setOnClick(new AdOneClickListener(this));

					request.selectView(R.id.three_hengbiao_list_store_two)
							.setOnClick(new AdTwoClickListener(this));

					request.selectView(R.id.three_hengbiao_list_store_three)
							.setOnClick(new AdThreeClickListener(this));
				}

			}
		}
		
		if (tag.equals("getRecommendation")) {

			if (ApiResultHelper.handleResult(getActivity(), success, response,
					error)) {

				JSONObject json = JSONObject.parseObject(response);
				JSONArray array = json.getJSONArray("data");
				recommendLoadDuration = System.currentTimeMillis() - startTime;
				Log.e("加载为你精选的时间", recommendLoadDuration+"");
				recommendations = new ArrayList<Recommendation>();
				recommendations = JSONObject.parseArray(array.toJSONString(),
						Recommendation.class);
				recommendAdapter.setItems(recommendations);
				// A page of exactly 10 is taken to mean more may exist. Any other count leaves the
				// load-more flag as it was; for example, 7 items do not switch it off.
				if (recommendations.size() == 10) {
					refreshView.setLoadMoreEnable(true);
				}
			} else {
				// On failure the list is emptied and load-more is switched off.
				recommendations = new ArrayList<Recommendation>();
				recommendAdapter.setItems(recommendations);
				refreshView.setLoadMoreEnable(false);
			}
		}
		
		if (tag.equals("refreshRecommendation")) {
			// The indicator is stopped before the result is checked, so it ends on success and on
			// failure alike.
			refreshView.onRefreshComplete(new Date().toLocaleString());//刷新时候的时间戳
			if (ApiResultHelper.handleResult(getActivity(), success, response,
					error)) {
				JSONObject json = JSONObject.parseObject(response);
				JSONArray array = json.getJSONArray("data");
				recommendations = new ArrayList<Recommendation>();
				recommendations = JSONObject.parseArray(array.toJSONString(),
						Recommendation.class);
				recommendAdapter.setItems(recommendations);
				if (recommendations.size() == 10) {
					refreshView.setLoadMoreEnable(true);
				}
			} else {
				recommendations = new ArrayList<Recommendation>();
				recommendAdapter.setItems(recommendations);
				refreshView.setLoadMoreEnable(false);
			}
		}
		
		if (tag.equals("addRecommendation")) {
			// The footer is released before the result is checked, whatever the outcome.
			refreshView.onLoadMoreComplete();
			if (ApiResultHelper.handleResult(getActivity(), success, response,
					error)) {
				JSONObject json = JSONObject.parseObject(response);
				JSONArray array = json.getJSONArray("data");
				// Parsed items are appended to the existing list, which must already have been set
				// by an earlier response. The whole list is then handed back to the adapter.
				recommendations.addAll(JSONObject.parseArray(array.toJSONString(),
						Recommendation.class));
				recommendAdapter.setItems(recommendations);
				Log.e("缓存长度", recommendations.size()+"");
			} else {
				refreshView.setLoadMoreEnable(false);
			}
		}
		
		if (tag.equals("baseInfo")) {
			if (ApiResultHelper.handleResult(getActivity(), success, response,
					error)) {
				JSONObject json = JSONObject.parseObject(response);
				JSONObject data = json.getJSONObject("data");
				 // fastjson's getDoubleValue and getIntValue return 0 for missing keys, so absent
				 // fields show as zero.
				 double yue = data.getDoubleValue("rebateAccount");
				 int coupon = data.getIntValue("coupon");
				int benefitForPayOfMember = data.getIntValue("notPay");
				int benefitForDeliveryOfMember = data
						.getIntValue("notSpend");
				int benefitForAppraiseOfMember = data
						.getIntValue("notEvaluation");
				int myBenefitForfavorite = data.getIntValue("collectNum");

				request.selectView(R.id.accountBalance).setText(StringUtils2.formatPrice(yue));
				request.selectView(R.id.mycouponnums).setText(
						coupon + "");
				request.selectView(R.id.payment).setText(
						benefitForPayOfMember + "");
				request.selectView(R.id.shipped).setText(
						benefitForDeliveryOfMember + "");
				// The shipping view gets a fixed label rather than a count from the response.
				request.selectView(R.id.shipping).setText(
						"待发货");
				request.selectView(R.id.comment).setText(
						benefitForAppraiseOfMember + "");
				request.selectView(R.id.store).setText(
						myBenefitForfavorite + "");

			}
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			getActivity().finish();
			break;
		case R.id.icon:
			intent = new Intent();
			intent.setClass(getActivity(), MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 1 is the one onActivityResult checks for a scan result.
			startActivityForResult(intent, 1);
			break;
		case R.id.my_store_brands:
			intent = new Intent(getActivity(), BrandChoiceActivity.class);
			startActivity(intent);
			break;
		case R.id.my_store_promotion:
			intent = new Intent(getActivity(), SecKillActivity.class);
			startActivity(intent);
			break;
		case R.id.my_store_new:
			intent = new Intent(getActivity(), NewProductionActivity.class);
			startActivity(intent);
			break;
		case R.id.my_order_payment:
			// 跳转到我的订单待付款
			intent = new Intent(getActivity(), MyOrderActivity.class);
			// The "what" values vunpay, vwaitgoods and vuncomment are strings that
			// OrderTabFragment maps to tabs 1, 2 and 4.
			intent.putExtra("what", "vunpay");
			startActivity(intent);
			break;
		case R.id.my_order_shipping:
			// 跳转到我的订单待发货
			intent = new Intent(getActivity(), MyOrderActivity.class);
			intent.putExtra("what", "vwaitgoods");
			startActivity(intent);
			break;
		case R.id.my_order_shipped:
			// 跳转到我的订单待评价
			intent = new Intent(getActivity(), MyOrderActivity.class);
			intent.putExtra("what", "vuncomment");
			startActivity(intent);
			break;

		case R.id.my_favorites:
			intent = new Intent(getActivity(), MyCollectionActivity.class);
			intent.putExtra("index", "V");
			startActivity(intent);
			// After opening favourites, the drawer is closed if it is showing.
			if (drawerLayout.isShown()) {
				drawerLayout.closeDrawers();
			}
			break;
		case R.id.ed_search_store:
			// 跳转到搜索页面
			intent = new Intent(getActivity(), VSearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Only a RESULT_OK scan is handled. Its "result" string is passed to QrCodeUtils.
			if (resultCode == getActivity().RESULT_OK) {
				Bundle bundle = data.getExtras();
				String content = bundle.getString("result");
				QrCodeUtils.handleResult(getActivity(), content);

			}
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Autoplay follows visibility: it stops when the fragment is hidden and restarts when it
		// is shown again.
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
		// The null check covers onResume running while bannerPager has not yet been assigned in
		// initView.
		loadUserInfo();
		if (bannerPager != null) {
			bannerPager.startPlay();
		}
		super.onResume();
	}

}
