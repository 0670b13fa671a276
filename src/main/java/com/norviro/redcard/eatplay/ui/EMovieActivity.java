/*
 * Builds the movie section screen from a layout, a horizontal category strip and a shop list.
 * createActivity sets the layout and fills movieList, initData reads the stored city, and initView
 * wires the header views to onClick and posts a nearby-shop request tagged "initShop" built from
 * the city, sort and scope fields. The request carries whatever city holds when initView runs, so
 * it uses the stored city only once initData has replaced the default. onClick either starts
 * another activity or opens one of three drop-down popups anchored under a header view, and
 * initView ends by binding a one-row shop list.
 */
package com.norviro.redcard.eatplay.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.ListItemAdapter;
import com.norviro.redcard.adapter.RankAdapter;
import com.norviro.redcard.adapter.ShopListAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.MovieList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.DensityUtils;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.HorizontalListView;
import com.norviro.redcard.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for its own views and as the AccessCallback that receives the
 * nearby-shop reply.
 */
public class EMovieActivity extends BaseActivity implements View.OnClickListener,
		AccessCallback {

	/**
	 * Created in initView; every popup method and the request in initView go through it, so none
	 * of them may run before initView.
	 */
	private ViewWrapper helper;

	private HorizontalListView horizontalList;
	/** 横向列表适配器 */
	private RankAdapter categoryAdapter;

	/**
	 * Built on the first showCityPopup call and reused after that; the theme and reserve popups
	 * below get a new PopupWindow on each show.
	 */
	private PopupWindow cityPopup;
	private View cityView;
	private PopupWindow themePopup;
	private View themeView;
	private PopupWindow reservePopup;
	private View reserveView;

	private ListView listView;
	/**
	 * Each row is a map from field name to display value, handed to ShopListAdapter.
	 */
	private List<Map<String, Object>> shopData;
	private ListItemAdapter adapter;
	private ShopListAdapter shopAdapter;

	/**
	 * These string fields become request parameters in initView: scope "0" and sort "1" are sent
	 * as they are, and city is overwritten by initData.
	 */
	String scope = "0";
	String keyword = "";
	String city = "广州";
	/**
	 * Only logged; the request sends an empty keyword instead.
	 */
	String searchKeyword="";
	String sort = "1";
	/**
	 * Never assigned here, so it logs 0 while the request sends page "1".
	 */
	private int page;
	private XListView goodsList = null;

	/**
	 * Filled with 20 entries in createActivity.
	 */
	private List<MovieList> movieList = new ArrayList<MovieList>();

	/**
	 * Binds listView to one fixed row, so the list has content regardless of the network reply.
	 */
	private void setupShopList() {
		listView = (ListView) findViewById(R.id.listView1);
		shopData = new ArrayList<Map<String, Object>>();
		Map<String, Object> shopItem = new HashMap<String, Object>();
		shopItem.put("theatreName", "示例电影院(一号分馆)"); // 商户名称
		shopItem.put("MovieRebate", "返20%");
		shopItem.put("movieComment", "5分"); // 评论
		shopItem.put("theatreAdress", "示例市示例区示例路1号"); // 商户地址
		shopItem.put("movieDistance", "6.0km"); // 距离
		shopItem.put("MoviePrice", "￥ 23 起");
		shopItem.put("movieTypeSeat", "座");
		shopItem.put("movieTypeTheme", "主题");
		shopItem.put("movieTypeThree", "空");
		shopData.add(shopItem);
		shopAdapter = new ShopListAdapter(this, shopData);
		listView.setAdapter(shopAdapter);
	}

	/**
	 * The parent argument is ignored; the popup is anchored to iv_reservation instead. The first
	 * call inflates reserveView, and every call wraps it in a new PopupWindow.
	 */
	private void showReservePopup(View parent) {

		if (reservePopup == null) {
			LayoutInflater cateLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			reserveView = cateLayoutInflater.inflate(R.layout.popwindow_reserve,
					null);
		}

		TextView v1 = (TextView) reserveView.findViewById(R.id.textvier1);
		TextView v2 = (TextView) reserveView.findViewById(R.id.textvier2);
		TextView v3 = (TextView) reserveView.findViewById(R.id.textvier3);
		TextView v4 = (TextView) reserveView.findViewById(R.id.textvier4);
		Map<String, Object> data = new HashMap<String, Object>();

		reservePopup = new PopupWindow(reserveView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable with a background drawable lets a tap outside or the
		// back key dismiss the popup; older platforms need the background set for outside touches
		// to register.
		reservePopup.setFocusable(true);
		reservePopup.setOutsideTouchable(true);
		reservePopup.setBackgroundDrawable(new BitmapDrawable());
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The x offset is 35dp converted to pixels and negated; at a density of 2 that is -70 px,
		// which shifts the popup left, and it is moved 10 px down.
		reservePopup.showAsDropDown(helper.selectView(R.id.iv_reservation)
				.getView(), -(DensityUtils.dip2px(this, 35)), 10);

	}

	/**
	 * Works like showReservePopup but anchors under movie_type_theme, shifted left by 5dp with no
	 * vertical offset; themeView is inflated once and gets a new PopupWindow on each call.
	 */
	private void showThemePopup(View parent) {
		if (themePopup == null) {
			LayoutInflater cateLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			themeView = cateLayoutInflater.inflate(R.layout.popupwindow_theme,
					null);
		}

		TextView v1 = (TextView) themeView.findViewById(R.id.layout_theme_lovers);
		TextView v2 = (TextView) themeView.findViewById(R.id.layout_theme_home);
		TextView v3 = (TextView) themeView.findViewById(R.id.layout_theme_commerce);
		TextView v4 = (TextView) themeView.findViewById(R.id.layout_theme_movie);
		TextView v5 = (TextView) themeView.findViewById(R.id.layout_theme_movie);
		TextView v6 = (TextView) themeView.findViewById(R.id.layout_theme_animaotion);
		TextView v7 = (TextView) themeView.findViewById(R.id.layout_theme_game);

		themePopup = new PopupWindow(themeView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		themePopup.setFocusable(true);
		themePopup.setOutsideTouchable(true);
		themePopup.setBackgroundDrawable(new BitmapDrawable());
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		themePopup.showAsDropDown(helper.selectView(R.id.movie_type_theme)
				.getView(), -(DensityUtils.dip2px(this, 5)), 0);

	}

	/**
	 * 显示全城选择弹窗
	 */
	private void showCityPopup(View parent) {
		// Both the view and the window are created only on the first call; later calls reapply the
		// settings and show the same window under iv_emovie_city, shifted left by 14dp.
		if (cityPopup == null) {
			LayoutInflater cateLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			cityView = cateLayoutInflater.inflate(R.layout.popupwindow_city,
					null);

			cityPopup = new PopupWindow(cityView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		cityPopup.setFocusable(true);
		cityPopup.setOutsideTouchable(true);
		cityPopup.setBackgroundDrawable(new BitmapDrawable());
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		cityPopup.showAsDropDown(helper.selectView(R.id.iv_emovie_city)
				.getView(), -(DensityUtils.dip2px(this, 14)), 0);

	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		// Must come first, because the findViewById call below searches this layout.
		setContentView(R.layout.activity_emoviemain);

		  horizontalList = (HorizontalListView)
		  findViewById(R.id.horizontal_list); 
		  categoryAdapter = new
		  RankAdapter(this);
		 categoryAdapter.notifyDataSetChanged();
		  horizontalList.setAdapter(categoryAdapter);

		// 示例影院数据
		for (int i = 0; i < 20; i++) {
			// Each entry gets its index appended to every field, so for i = 3 theatreName ends in
			// "3" and MovieRebate becomes "20%3".
			MovieList list = new MovieList();
			list.theatreName = "示例电影院(一号分馆)" + i;
			list.MovieRebate = "20%" + i;
			list.movieComment = "5分" + i;
			list.theatreAdress = "示例市示例区示例路1号" + i;
			list.movieDistance = "6.0km" + i;
			list.MoviePrice = "￥23起" + i;
			list.movieTypeSeat = "座" + i;
			list.movieTypeTheme = "主题" + i;
			list.movieTypeThree = "空" + i;
			movieList.add(list);
		}
	}

	/** 初始化等数据操作 */
	@Override
	public void initData() {
		// Replaces the default city with the one stored in app data, which initView then sends in
		// the request.
		city = SJLMApp.getAppData(this).getCity();
	}

	/** 初始化界面等一控件操作 */
	@Override
	public void initView() {
		// Created before any selectView call below, since each of them depends on it.
		helper = new ViewWrapper(this);

		ViewHelper vh3 = new ViewHelper(this);
		// The title bar button and icon both report to this activity's onClick.
		vh3.setButtonClickListener(this)
				.setIconResource(R.drawable.icon_orange_xiangfa)
				.setIconClickListener(this).setSubtitle("电影");

		helper.selectView(R.id.text_serachTypeLink).setOnClick(this);
		helper.selectView(R.id.movie_type_house).setOnClick(this);
		helper.selectView(R.id.movie_type_city).setOnClick(this);
		helper.selectView(R.id.movie_type_theme).setOnClick(this);
		helper.selectView(R.id.movie_type_reserve).setOnClick(this);
		helper.selectView(R.id.goto_order_movie).setOnClick(this);

		// keyword is sent empty and page is fixed at "1"; longitude and latitude are turned into
		// strings by concatenating them with "".
		HashMap<String, String> nearShopParams = new HashMap<String, String>();
		nearShopParams.put("accessToken", SJLMApp.getAppData(this)
				.getAccesstoken());
		nearShopParams.put("keyword", "");
		nearShopParams.put("city", city);
		nearShopParams.put("sort", sort);
		nearShopParams.put("page", "1");
		nearShopParams.put("scope", scope);
		nearShopParams.put("lng", ""
				+ SJLMApp.getAppData(this).getLongitude());
		nearShopParams.put("lat", ""
				+ SJLMApp.getAppData(this).getLatitude());
		Log.e("keyword", ""+searchKeyword);
		Log.e("city", city);
		Log.e("sort", sort);
		Log.e("page", ""+page);
		Log.e("scope", scope);
		Log.e("lng", ""
				+ SJLMApp.getAppData(this).getLongitude());
		Log.e("lat", ""
				+ SJLMApp.getAppData(this).getLatitude());
		// The "initShop" tag is passed back to onAccessComplete so the reply can be matched to
		// this request.
		helper.request().setTag("initShop").showLoading(false).setParams(nearShopParams)
				.post(ApiUrls.getNearShopsUrl, this);
		// Runs after the request has been posted, so the list is filled without waiting for the
		// reply.
		setupShopList();
	}

	/**
	 * Receives the "initShop" reply; the body is empty, so the reply leaves the screen unchanged.
	 */
	@Override
	public void onAccessComplete(boolean isSuccess, String result,
			VolleyError error, String tag) {

	}

	/** 点击事件统一管理 */
	@Override
	public void onClick(View v) {
		// One variable shared by every case that starts an activity.
		Intent intent;
		// Ids with no case here are ignored; btn_titlebar_back and icon come from the title bar
		// set up through ViewHelper.
		switch (v.getId()) {
		case R.id.movie_type_house:
			intent = new Intent(this, MovieHouseActivity.class);
			startActivity(intent);
			break;

		// Each popup case shows a toast first and then opens its popup under a fixed header view.
		case R.id.movie_type_city:
			ToastUtils.show(this, "这是全城");
			showCityPopup(v);
			break;
		case R.id.movie_type_theme:
			ToastUtils.show(this, "这是主题");
			showThemePopup(v);
			break;
		case R.id.movie_type_reserve:
			ToastUtils.show(this, "这是预定");
			showReservePopup(v);
			break;
		case R.id.goto_order_movie:// 订单
			intent = new Intent(this, MovieSelectSeatActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_titlebar_back:
			finish();
			break;
		case R.id.icon:
			intent = new Intent(this, ESearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Only forwards to BaseActivity; nothing reloads on resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

}
