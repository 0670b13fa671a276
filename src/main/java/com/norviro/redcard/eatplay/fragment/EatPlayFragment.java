/*
 * Shows a pageable list of nearby shops and the filters that narrow it: keyword, top-level and sub
 * category, district or distance scope, and city. Filter state lives in package-private fields
 * that the popup and editor listener classes write before calling loadShops, which resets to page
 * 1 and sends an "initShop" request; onLoadMore sends "addShop" for the next page. Every network
 * reply comes back to onAccessComplete, which routes it by tag to replace the shop list, append to
 * it, or rebuild the area or subcategory lists. onResume and pull-to-refresh both reload the area
 * list and the first shop page.
 */
package com.norviro.redcard.eatplay.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.ClassifyAdapter;
import com.norviro.redcard.adapter.NearClassifyTwoAdapter;
import com.norviro.redcard.adapter.ListItemAdapter;
import com.norviro.redcard.adapter.RecommendAdapter;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.entitys.ENearClassifyTwo;
import com.norviro.redcard.entitys.ForYourSelect;
import com.norviro.redcard.entitys.SortModel;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.ui.AreaSelectActivity;
import com.norviro.redcard.utils.AreaItem;
import com.norviro.redcard.utils.DensityUtils;
import com.norviro.redcard.utils.ScreenUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.RefreshListener;
import com.norviro.redcard.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EatPlayFragment extends BaseFragment implements View.OnClickListener, AccessCallback, RefreshListener {

	private View rootView;
	/**
	 * Package-private, like the popups, lists and filter fields below, because the listener
	 * classes in this package read and write them directly.
	 */
	ViewWrapper viewFinder;
	/**
	 * Both popups are created on their first show and then reused.
	 */
	PopupWindow classifyPopup;
	PopupWindow areaPopup;

	private View classifyPopupView;
	private View areaPopupView;
	private ListView classifyListView;
	ListView classifyTwoListView;
	private ListView areaListView;

	ClassifyAdapter classifyAdapter;
	NearClassifyTwoAdapter classifyTwoAdapter;

	/**
	 * Area entries as parsed, led by four fixed entries: whole city and three distance ranges.
	 */
	List<AreaItem> cityAreas;
	/**
	 * Top-level categories built in showClassifyPopup; index 0 is the "all" entry with id "0".
	 */
	List<Map<String, Object>> classifyMaps;
	/**
	 * Subcategories from the last "classifyTwo" reply; the subcategory click listener indexes it
	 * by position.
	 */
	List<ENearClassifyTwo> classifyTwos;
	/**
	 * Field-by-field copies of cityAreas that AreaPopupItemListener indexes by list position.
	 */
	List<AreaItem> areaList;

	private ListItemAdapter areaAdapter;

	private List<ForYourSelect> shopList;
	private RecommendAdapter shopAdapter;
	private XListView shopXListView = null;

	/**
	 * One-based page number: loadShops resets it to 1 and onLoadMore increments it.
	 */
	private int page = 1;
	/**
	 * Filter values are kept as strings because they go straight into the request parameter map.
	 */
	String keyword = "";
	String city = "广州市";
	String classifyId = "0";
	String classifyTwoId = "0";
	String selectedClassifyId = "0";
	/**
	 * Scope "0" means whole city, optionally narrowed by areaCode; "1" to "3" match the distance
	 * entries at list positions 1 to 3.
	 */
	String scope = "0";
	String sort = "1";
	String areaCode = "";

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.eat_play_recommended, container, false);
		return rootView;
	}

	@Override
	public void initData() {

		// Until this runs, city keeps its field default.
		city = SJLMApp.getAppData(getActivity()).getCity();

	}

	@Override
	public void initView() {

		viewFinder = new ViewWrapper(rootView);
		// The title bar's buttons report to onClick, where the back button finishes the activity.
		new ViewHelper(rootView).setSubtitleResource(R.string.string_eatplay).setButtonClickListener(this).hideIcon();
		viewFinder.selectView(R.id.eatplay_search_cancel).setOnClick(this);
		viewFinder.selectView(R.id.location).setOnClick(this);
		viewFinder.selectView(R.id.select_classify).setOnClick(this);
		viewFinder.selectView(R.id.search).setOnClick(this);
		viewFinder.selectView(R.id.change_city).setOnClick(this);
		viewFinder.selectView(R.id.select_shop_area).setOnClick(this);
		viewFinder.selectView(R.id.select_area).setOnClick(this);

		viewFinder.selectView(R.id.tv_city_info).setText(city);

		shopAdapter = new RecommendAdapter(getActivity());
		shopXListView = (XListView) rootView.findViewById(R.id.nearby_shop);
		// Pull-to-load stays off until a first page arrives with exactly 10 shops.
		shopXListView.setPullLoadEnable(false);

		shopXListView.setAdapter(shopAdapter);
		shopXListView.setRefreshListener(this);
		viewFinder.selectView(R.id.nearby_shop).setAdapter(shopAdapter);

		((TextView) viewFinder.selectView(R.id.et_eatplay_keyword).getView())
				.setOnEditorActionListener(new KeywordEditorListener(this));

		// The area list is requested before the first shop page.
		loadCityList();

		// This first request sends an empty keyword and no areaCode; its "initShop" tag makes the
		// reply replace the list just as a loadShops reply does.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		map.put("keyword", "");
		map.put("classifyId", classifyId);
		map.put("classifyTwoId", classifyTwoId);
		map.put("city", city);
		map.put("sort", sort);
		map.put("page", "1");
		map.put("scope", scope);
		map.put("lng", SJLMApp.getAppData(getActivity()).getLongitude() + "");
		map.put("lat", SJLMApp.getAppData(getActivity()).getLatitude() + "");

		Log.e("keyword", keyword + "");
		Log.e("classifyId", classifyId);
		Log.e("classifyTwoId", classifyTwoId);
		Log.e("city", city);
		Log.e("sort", sort);
		Log.e("page", page + "");
		Log.e("scope", scope);
		Log.e("lng", SJLMApp.getAppData(getActivity()).getLongitude() + "");
		Log.e("lat", SJLMApp.getAppData(getActivity()).getLatitude() + "");

		viewFinder.request().setTag("initShop").showLoading(false).setParams(map).get(ApiUrls.getNearShopsUrl, EatPlayFragment.this);

	}

	/**
	 * Asks for the districts of the stored city code; the "getCityListInfo" reply rebuilds
	 * cityAreas, areaList and the area adapter.
	 */
	public void loadCityList() {

		HashMap<String, String> citymap = new HashMap<String, String>();
		citymap.put("cCode", SJLMApp.getAppData(getActivity()).getCityCode());
		viewFinder.request().setTag("getCityListInfo").showLoading(false).setParams(citymap).get(ApiUrls.getNearAreaListUrl, EatPlayFragment.this);

	}

	/**
	 * Runs on pull-to-refresh and on every onResume, reloading both the area list and page 1 of
	 * the shops.
	 */
	@Override
	public void onRefresh() {
		loadCityList();
		loadShops();
	}

	/**
	 * The page is advanced before the request and is not rolled back if it fails. A failed page
	 * disables pull-to-load instead. This request resends the selected areaCode.
	 */
	@Override
	public void onLoadMore() {

		page += 1;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		map.put("keyword", keyword + "");
		map.put("classifyId", classifyId);
		map.put("classifyTwoId", classifyTwoId);
		map.put("city", city);
		map.put("sort", sort);
		map.put("page", page + "");
		map.put("scope", scope);
		map.put("areaCode", areaCode);
		map.put("lng", SJLMApp.getAppData(getActivity()).getLongitude() + "");
		map.put("lat", SJLMApp.getAppData(getActivity()).getLatitude() + "");

		viewFinder.request().setTag("addShop").setParams(map).get(ApiUrls.getNearShopsUrl, EatPlayFragment.this);
	}

	public void loadShops() {

		// City is re-read from the stored app data and keyword from the trimmed search box on
		// every reload.
		city = SJLMApp.getAppData(getActivity()).getCity();
		keyword = viewFinder.selectView(R.id.et_eatplay_keyword).getTrimmedText();
		// Page goes back to 1 so that a later onLoadMore asks for page 2.
		page = 1;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		map.put("keyword", keyword + "");
		map.put("classifyId", classifyId);
		map.put("classifyTwoId", classifyTwoId);
		map.put("city", city);
		map.put("sort", sort);
		map.put("page", "1");
		map.put("scope", scope);
		map.put("areaCode", areaCode);
		map.put("lng", SJLMApp.getAppData(getActivity()).getLongitude() + "");
		map.put("lat", SJLMApp.getAppData(getActivity()).getLatitude() + "");

		viewFinder.request().setTag("initShop").setParams(map).get(ApiUrls.getNearShopsUrl, EatPlayFragment.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		onRefresh();
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String responseString, VolleyError error, String tag) {
		if (tag.equals("classifyTwo")) {
			if (ApiResultHelper.handleResult(getActivity(), isSuccess, responseString, error)) {
				JSONArray iterator = JSONObject.parseObject(responseString).getJSONArray("data");
				// The reply replaces the list wholesale and is pushed into the current subcategory
				// adapter.
				classifyTwos = new ArrayList<ENearClassifyTwo>();

				classifyTwos = JSONArray.parseArray(iterator.toJSONString(), ENearClassifyTwo.class);
				classifyTwoAdapter.setClassifies(classifyTwos);
			}
		}
		if (tag.equals("getCityListInfo")) {
			if (ApiResultHelper.handleResult(getActivity(), isSuccess, responseString, error)) {
				cityAreas = new ArrayList<AreaItem>();
				JSONArray iterator = JSONObject.parseObject(responseString).getJSONArray("data");
				Log.e("县区的信息", iterator.toJSONString());
				// These four fixed entries come first so list positions 0 to 3 map to scope "0" to
				// "3" in AreaPopupItemListener; server districts start at position 4.
				cityAreas.add(new AreaItem("全城", null));
				cityAreas.add(new AreaItem("1km", null));
				cityAreas.add(new AreaItem("5km", null));
				cityAreas.add(new AreaItem("10km", null));
				// The whole JSON text, values included, is lower-cased with the default locale
				// before it is mapped onto AreaItem.
				cityAreas.addAll(JSONObject.parseArray(iterator.toJSONString().toLowerCase(Locale.getDefault()),
						AreaItem.class));
				// The popup listener reads names and codes from these copies, not from cityAreas.
				areaList = copyAreas(cityAreas);
				// The first reply creates the adapter and attaches it if the area popup's list
				// view already exists; later replies push the new list into the existing adapter.
				if (areaAdapter != null)
					areaAdapter.setData(areaList);
				else {
					areaAdapter = new ListItemAdapter(getActivity(), cityAreas);
					if (areaListView != null)
						areaListView.setAdapter(areaAdapter);
				}
				Log.e("县区的信息", "nnn" + areaList.get(0).getName());
			}
		}

		if (tag.equals("initShop")) {

			// Both pull indicators stop whether the request succeeded or not.
			stopRefresh();

			if (ApiResultHelper.handleResult(getActivity(), isSuccess, responseString, error)) {

				JSONArray iterator = JSONObject.parseObject(responseString).getJSONArray("data");

				shopList = new ArrayList<ForYourSelect>();
				shopList = JSONObject.parseArray(iterator.toJSONString(), ForYourSelect.class);
				shopAdapter.setItems(shopList);

				// A full page of 10 suggests more may follow, so pull-to-load is enabled; a
				// shorter page leaves it as it was.
				if (shopList.size() == 10) {
					shopXListView.setPullLoadEnable(true);
				}
			} else {
				// On failure the list is emptied and further paging is turned off.
				shopList = new ArrayList<ForYourSelect>();
				shopAdapter.setItems(shopList);
				shopXListView.setPullLoadEnable(false);
			}
		} else if (tag.equals("addShop")) {

			stopRefresh();

			if (ApiResultHelper.handleResult(getActivity(), isSuccess, responseString, error)) {

				JSONArray iterator = JSONObject.parseObject(responseString).getJSONArray("data");

				// The new page is appended to shopList, which any earlier "initShop" reply has
				// set, on success or failure.
				shopList.addAll(JSONObject.parseArray(iterator.toJSONString(), ForYourSelect.class));
				shopAdapter.setItems(shopList);

			} else {
				shopXListView.setPullLoadEnable(false);
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 3002 matches the request started from change_city in onClick; both results carry their
		// pick under the "city" extra, a SortModel for 3001 and an AreaItem for 3002.
		switch (requestCode) {
		case 3001:
			if (resultCode == getActivity().RESULT_OK) {
				SortModel city = (SortModel) data.getSerializableExtra("city");
				viewFinder.selectView(R.id.tv_city_info).setText(city.getCname());
				this.city = city.getCname();
				loadShops();
			}
			break;
		case 3002:
			if (resultCode == getActivity().RESULT_OK) {
				AreaItem city = (AreaItem) data.getSerializableExtra("city");
				// The chosen district's name is shown in the city label and its code becomes
				// areaCode; scope is not changed here.
				viewFinder.selectView(R.id.tv_city_info).setText(city.getName());
				String name = city.getName();
				areaCode = city.getCode();
				Log.e("选中的区域code", areaCode);

				loadShops();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.image_title_back_btn:
			getActivity().finish();
			break;
		case R.id.select_classify:
			showClassifyPopup(v);
			break;
		case R.id.select_shop_area:
			showAreaPopup(v);
			break;
		case R.id.search:// 搜索
			loadShops();
			break;
		case R.id.change_city:

			Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
			// AreaSelectActivity receives the shown city name and the stored city code.
			intent.putExtra("city", viewFinder.selectView(R.id.tv_city_info).getTrimmedText());
			intent.putExtra("cCode", SJLMApp.getAppData(getActivity()).getCityCode());
			startActivityForResult(intent, 3002);
			break;
		case R.id.select_area:
			clearPlaceholder(v);
			break;
		}
	}

	private void showClassifyPopup(View v) {

		// Built only once, so the category list and the popup size are fixed at that time.
		if (classifyPopup == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			classifyPopupView = layoutInflater.inflate(R.layout.eat_play_popup_classify, null);

			classifyListView = (ListView) classifyPopupView.findViewById(R.id.listview_classify);
			classifyTwoListView = (ListView) classifyPopupView.findViewById(R.id.listview_classify_two);

			// Categories are a fixed local list with ids "0" and "28" to "35"; position 0 is the
			// "all" entry that ClassifyItemClickListener handles on its own.
			classifyMaps = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("classifyName", "全部分类");
			map.put("classifyId", "0");
			map.put("iconUp", R.drawable.xiala);
			map.put("iconDown", R.drawable.shnagla);
			classifyMaps.add(map);

			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("classifyName", "KTV");
			map2.put("classifyId", "28");
			map2.put("iconUp", R.drawable.xcshnagla);
			map2.put("iconDown", R.drawable.xcxiala);
			classifyMaps.add(map2);

			Map<String, Object> map3 = new HashMap<String, Object>();
			map3.put("classifyName", "美食");
			map3.put("classifyId", "29");
			map3.put("iconUp", R.drawable.ensshnagla);
			map3.put("iconDown", R.drawable.ensxiala);
			classifyMaps.add(map3);

			Map<String, Object> map4 = new HashMap<String, Object>();
			map4.put("classifyName", "酒店");
			map4.put("classifyId", "30");
			map4.put("iconUp", R.drawable.fushnagla);
			map4.put("iconDown", R.drawable.fuxiala);
			classifyMaps.add(map4);

			Map<String, Object> map5 = new HashMap<String, Object>();
			map5.put("classifyName", "丽人");
			map5.put("classifyId", "31");
			map5.put("iconUp", R.drawable.gshnagla);
			map5.put("iconDown", R.drawable.gxiala);
			classifyMaps.add(map5);

			Map<String, Object> map6 = new HashMap<String, Object>();
			map6.put("classifyName", "电影");
			map6.put("classifyId", "32");
			map6.put("iconUp", R.drawable.xfshangla);
			map6.put("iconDown", R.drawable.xfxiala);
			classifyMaps.add(map6);

			Map<String, Object> map7 = new HashMap<String, Object>();
			map7.put("classifyName", "旅游");
			map7.put("classifyId", "33");
			map7.put("iconUp", R.drawable.lvshangla);
			map7.put("iconDown", R.drawable.lvxiala);
			classifyMaps.add(map7);

			Map<String, Object> map8 = new HashMap<String, Object>();
			map8.put("classifyName", "休闲娱乐");
			map8.put("classifyId", "34");
			map8.put("iconUp", R.drawable.xgshangla);
			map8.put("iconDown", R.drawable.xxiala);
			classifyMaps.add(map8);

			Map<String, Object> map9 = new HashMap<String, Object>();
			map9.put("classifyName", "生活服务");
			map9.put("classifyId", "35");
			map9.put("iconUp", R.drawable.zshangla);
			map9.put("iconDown", R.drawable.zxiala);
			classifyMaps.add(map9);

			classifyAdapter = new ClassifyAdapter(getActivity(), classifyMaps);
			classifyListView.setAdapter(classifyAdapter);

			classifyTwoAdapter = new NearClassifyTwoAdapter(getActivity());
			classifyTwoListView.setAdapter(classifyTwoAdapter);

			// Height is screen height minus 135 dp minus the status bar: with a 1920 px screen,
			// 135 dp at 405 px and a 72 px status bar it is 1443 px.
			classifyPopup = new PopupWindow(classifyPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
					ScreenUtils.getScreenHeight(getActivity()) - DensityUtils.dip2px(getActivity(), 135.0F)
							- ScreenUtils.getStatusBarHeight(getActivity()));
		}

		classifyPopup.setFocusable(true);
		classifyPopup.setOutsideTouchable(true);
		// A non-null background lets outside touches and the back key dismiss the popup on older
		// platforms.
		classifyPopup.setBackgroundDrawable(new BitmapDrawable());
		WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

		// Drops below the clicked view, shifted 5 dp left and 5 dp down.
		classifyPopup.showAsDropDown(v, -DensityUtils.dip2px(getActivity(), 5.0F), DensityUtils.dip2px(getActivity(), 5.0F));

		// New listener objects replace the previous ones on each show.
		classifyListView.setOnItemClickListener(new ClassifyItemClickListener(this));
		classifyTwoListView.setOnItemClickListener(new ClassifyTwoItemClickListener(this));

	}

	private void showAreaPopup(View v) {

		if (areaPopup == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			areaPopupView = layoutInflater.inflate(R.layout.eat_play_popup_area, null);

			areaListView = (ListView) areaPopupView.findViewById(R.id.listview_area);

			// If the area list has not arrived yet, the adapter is still null at this point. It is
			// then set on this list view when the area list arrives.
			areaListView.setAdapter(areaAdapter);

			areaPopup = new PopupWindow(areaPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// The item listener is attached once, together with the popup.
			areaListView.setOnItemClickListener(new AreaPopupItemListener(this));
		}

		areaPopup.setFocusable(true);
		areaPopup.setOutsideTouchable(true);
		areaPopup.setBackgroundDrawable(new BitmapDrawable());
		WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

		// Anchored to the area_anchor view rather than the clicked view, and shifted 64 dp left.
		areaPopup.showAsDropDown(viewFinder.selectView(R.id.area_anchor).getView(),
				-DensityUtils.dip2px(getActivity(), 64.0F), 0);

	}

	private void clearPlaceholder(View v) {
	}

	/**
	 * Ends both pull indicators and stamps the header with the current local time.
	 */
	private void stopRefresh() {
		shopXListView.stopRefresh();
		shopXListView.stopLoadMore();
		shopXListView.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * Makes new AreaItem objects carrying each entry's name and code, so the two lists never share
	 * items; an empty input gives an empty list.
	 */
	private List<AreaItem> copyAreas(List<AreaItem> sublist) {

		List<AreaItem> copies = new ArrayList<AreaItem>();

		for (int i = 0; i < sublist.size(); i++) {
			AreaItem copy = new AreaItem();
			copy.setName(sublist.get(i).getName());
			copy.setCode(sublist.get(i).getCode());
			copies.add(copy);
		}
		return copies;
	}

}
