/*
 * Shows a paged list of ranking rows fetched from the ranking-list API for a typed keyword and the
 * filter choices on screen (sex, ranking type, area range, time window). createView keeps the
 * inflated view, and initView wires each option to onClick and the list to onRefresh and
 * onLoadMore before calling loadData. Filter clicks only change fields and colors; loadData sends
 * the search, first fetching the user's region codes from the profile API when none are held in
 * SJLMApp. Every response comes back through onAccessComplete, which tells the three kinds of
 * request apart by their tag.
 */
package com.norviro.redcard.chat.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.RankListAdapter;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.RankList;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.XListView;
import com.norviro.redcard.widget.RefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PeopleSearchFragment extends BaseFragment implements View.OnClickListener, AccessCallback, RefreshListener {

	private View rootView; // 缓存fragment的View
	private ViewWrapper finder;
	/**
	 * True while the filter panel is shown; the registRight2 button flips it, and flipping it back
	 * to false runs a new search.
	 */
	private boolean filterOpen;
	private RankListAdapter adapter;
	private XListView listView = null;
	/**
	 * 1-based page of results; loadData resets it to 1 and onLoadMore raises it before each
	 * request, so after two pulls it is 3.
	 */
	private int page = 1;
	/**
	 * Set to 0 by the left_btn2 button and to 1 by registRight, and sent as the sex parameter.
	 */
	private int sex = 0; // 性别
	/**
	 * Read from search_tv on each loadData and kept for onLoadMore, so text typed after the last
	 * search is not used when more pages load.
	 */
	private String keyword = ""; // 搜索内容
	private int type = 1; // 1 距离最近 2 喜欢最多
	private int areaType = 1; // 1 全市 2 城市 3县市 4 镇
	private int time = 1; // 0 1小时内 1 今天 2 3天内 3 1周内 4 2周内

	/**
	 * The list last given to the adapter: replaced by a first-page response, copied and extended
	 * by a load-more response.
	 */
	List<RankList> rankList = new ArrayList<RankList>(); // 列表数据

	/**
	 * Called for both "init" and "add" responses, whether they succeed or not, so the pull header
	 * and footer spinners end and the header shows the time of the last answer.
	 */
	private void stopLoading() {
		listView.stopRefresh(); // 停止刷新
		listView.stopLoadMore(); // 停止加载
		listView.setRefreshTime(new Date().toLocaleString());
	}

	public PeopleSearchFragment() {

	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; initView searches the stored rootView, so createView must run
		// before initView.
		rootView = inflater.inflate(R.layout.activity_peoplesearch, null);
		return rootView;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		// Every option, the filter toggle registRight2 and the search button send their clicks to
		// onClick.
		finder = new ViewWrapper(rootView);
		new ViewHelper(rootView).setButtonClickListener(this).setSubtitleResource(R.string.discover_iPeopleSearch);
		finder.selectView(R.id.registRight2).setOnClick(this);
		finder.selectView(R.id.left_btn2).setOnClick(this);
		finder.selectView(R.id.registRight).setOnClick(this);
		finder.selectView(R.id.range_model_near).setOnClick(this);
		finder.selectView(R.id.range_model_like).setOnClick(this);
		finder.selectView(R.id.range_people_allOfCity).setOnClick(this);
		finder.selectView(R.id.range_people_city).setOnClick(this);
		finder.selectView(R.id.range_people_area).setOnClick(this);
		finder.selectView(R.id.range_people_droptown).setOnClick(this);
		finder.selectView(R.id.time_one_hour).setOnClick(this);
		finder.selectView(R.id.time_today).setOnClick(this);
		finder.selectView(R.id.time_tree_day).setOnClick(this);
		finder.selectView(R.id.time_one_week).setOnClick(this);
		finder.selectView(R.id.time_two_week).setOnClick(this);
		finder.selectView(R.id.search).setOnClick(this);
		adapter = new RankListAdapter(getActivity());
		listView = (XListView) rootView.findViewById(R.id.rankList);
		// Load-more stays off until a first page comes back with a full 10 rows.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		// 搜索
		((EditText) finder.selectView(R.id.search_tv).getView())
				.setOnEditorActionListener(new SearchEditorListener(this));
		// Runs last because loadData uses finder and listView, both set just above.
		loadData();
	}

	/**
	 * Starts a search from page 1, or, when SJLMApp holds no region code yet, first asks for the
	 * user's profile; the "personInfo" answer stores the codes and calls back into this method.
	 */
	public void loadData() {
		String province = SJLMApp.provinceCode;
		String city = SJLMApp.cityCode;
		String area = SJLMApp.areaCode;
		// The profile is fetched only when all three codes are empty; a single non-empty code,
		// e.g. a city code alone, is enough to search.
		if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(area)) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
			finder.request().setTag("personInfo").setParams(param).get(ApiUrls.personalDetailsUrl, this);
		} else {
			page = 1;
			keyword = finder.selectView(R.id.search_tv).getTrimmedText();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
			params.put("page",page);
			params.put("sex",sex);
			params.put("keyword",keyword);
			params.put("type",type);
			params.put("areaType",areaType);
			params.put("time",time);
			params.put("pCode",province);
			params.put("cCode",city);
			params.put("aCode",area);
			// Coordinates are turned into their decimal text before sending.
			params.put("lng",SJLMApp.getAppData(getActivity()).getLongitude()+"");
			params.put("lat",SJLMApp.getAppData(getActivity()).getLatitude()+"");
			// Only this first-page request shows a progress dialog; load-more requests are silent.
			finder.request().showDialog("正在搜索...", true).setTag("init").setObjectParams(params).post(ApiUrls.getRankingListUrl, this);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reruns the search from page 1 with the current field text and filters.
		loadData();
	}

	/**
	 * Asks for the next page with the filters from the last search. The region codes are sent
	 * as in loadData.
	 */
	@Override
	public void onLoadMore() {
		// Raised before the request is sent; the "add" response appends whatever rows this page
		// holds.
		page = page + 1;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		params.put("page", page);
		params.put("sex", sex);
		params.put("keyword", keyword);
		params.put("type", type);
		params.put("areaType", areaType);
		params.put("time", time);
		params.put("pCode", SJLMApp.provinceCode);
		params.put("cCode", SJLMApp.cityCode);
		params.put("aCode", SJLMApp.areaCode);
		params.put("lng", SJLMApp.getAppData(getActivity()).getLongitude()+""); // 用户经度
		params.put("lat", SJLMApp.getAppData(getActivity()).getLatitude()+""); // 用户纬度
		finder.request().setTag("add").setObjectParams(params).post(ApiUrls.getRankingListUrl, this);
	}

	@Override
	public void onAccessComplete(boolean success, String jsonCallback, VolleyError error, String requestCode) {
		if (requestCode.equals("init")) {
			stopLoading();
			if (ApiResultHelper.handleResult(getActivity(), success, jsonCallback, error)) {
				JSONObject object = JSONObject.parseObject(jsonCallback);
				JSONArray array = object.getJSONArray("data");
				rankList = new ArrayList<RankList>();
				rankList = JSONObject.parseArray(array.toJSONString(),RankList.class);
				adapter.setRankList(rankList);
				// Exactly 10 rows counts as a full page and turns load-more on; e.g. 7 rows does
				// not enable it.
				if(rankList.size() == 10) {
					listView.setPullLoadEnable(true);
				}
			} else {
				// On a failed first page the list is emptied and load-more is switched off.
				rankList = new ArrayList<RankList>();
				adapter.setRankList(rankList);
				listView.setPullLoadEnable(false);
			}
		}
		// 加载更多列表中数据
		else if (requestCode.equals("add")) {
			stopLoading();
			if (ApiResultHelper.handleResult(getActivity(), success, jsonCallback, error)) {
				// The earlier rows are copied into a new list before the page is added, so the
				// list the adapter holds is not changed until setRankList hands it the merged one.
				JSONObject object = JSONObject.parseObject(jsonCallback);
				JSONArray array = object.getJSONArray("data");
				// The rows of the new page are appended to the rows already shown.
				rankList = new ArrayList<RankList>(rankList);
				rankList.addAll(JSONObject.parseArray(array.toJSONString(),RankList.class));
				adapter.setRankList(rankList);
			} else {
				// A failed page switches load-more off, ending further pulls for this search.
				listView.setPullLoadEnable(false);
			}
		}
		// 获取个人信息中的省市区编码
		else if (requestCode.equals("personInfo")) {
			// This response does not call stopLoading; the spinners end only through the "init"
			// answer of the search it may start.
			if (ApiResultHelper.handleResult(getActivity(), success, jsonCallback, error)) {
				JSONObject object = JSONObject.parseObject(jsonCallback);
				JSONObject obj = object.getJSONObject("data");
				String province = obj.getString("provinceCode");
				String city = obj.getString("cityCode");
				String area = obj.getString("areaCode");
				// The region codes are kept in SJLMApp, and loadData reads them back from there.
				// If all three come back empty, no search is run.
				SJLMApp.provinceCode = province;
				SJLMApp.cityCode = city;
				SJLMApp.areaCode = area;
				if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city) || !TextUtils.isEmpty(area)) {
					loadData();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Filter options only store their value and recolor buttons; nothing is sent until
		// loadData runs through the search button, the keyboard search action, a refresh or
		// closing the filter panel.
		switch (v.getId()) {
		// 返回键
		case R.id.btn_titlebar_back:
			getActivity().finish();
			break;
		// 全市
		case R.id.range_people_allOfCity:
			// The chosen option of a group gets text color 0xFFF00808 and the rest 0xFF373737; the
			// time and ranking-type groups below follow the same pattern.
			areaType = 1;
			finder.selectView(R.id.range_people_allOfCity).setTextColor(0xFFF00808);
			finder.selectView(R.id.range_people_city).setTextColor(0xFF373737);
			finder.selectView(R.id.range_people_area).setTextColor(0xFF373737);
			finder.selectView(R.id.range_people_droptown).setTextColor(0xFF373737);
			break;
		// 城市
		case R.id.range_people_city:
			areaType = 2;
			finder.selectView(R.id.range_people_allOfCity).setTextColor(0xFF373737);
			finder.selectView(R.id.range_people_city).setTextColor(0xFFF00808);
			finder.selectView(R.id.range_people_area).setTextColor(0xFF373737);
			finder.selectView(R.id.range_people_droptown).setTextColor(0xFF373737);
			break;
		// 县/市
		case R.id.range_people_area:
			areaType = 3;
			finder.selectView(R.id.range_people_allOfCity).setTextColor(0xFF373737);
			finder.selectView(R.id.range_people_city).setTextColor(0xFF373737);
			finder.selectView(R.id.range_people_area).setTextColor(0xFFF00808);
			finder.selectView(R.id.range_people_droptown).setTextColor(0xFF373737);
			break;
		// 镇/村
		case R.id.range_people_droptown:
			areaType = 4;
			finder.selectView(R.id.range_people_allOfCity).setTextColor(0xFF373737);
			finder.selectView(R.id.range_people_city).setTextColor(0xFF373737);
			finder.selectView(R.id.range_people_area).setTextColor(0xFF373737);
			finder.selectView(R.id.range_people_droptown).setTextColor(0xFFF00808);
			break;
		case R.id.time_one_hour:
			time = 0;
			finder.selectView(R.id.time_one_hour).setTextColor(0xFFF00808);
			finder.selectView(R.id.time_today).setTextColor(0xFF373737);
			finder.selectView(R.id.time_tree_day).setTextColor(0xFF373737);
			finder.selectView(R.id.time_one_week).setTextColor(0xFF373737);
			finder.selectView(R.id.time_two_week).setTextColor(0xFF373737);
			break;
		case R.id.time_today:
			time = 1;
			finder.selectView(R.id.time_one_hour).setTextColor(0xFF373737);
			finder.selectView(R.id.time_today).setTextColor(0xFFF00808);
			finder.selectView(R.id.time_tree_day).setTextColor(0xFF373737);
			finder.selectView(R.id.time_one_week).setTextColor(0xFF373737);
			finder.selectView(R.id.time_two_week).setTextColor(0xFF373737);
			break;
		case R.id.time_tree_day:
			time = 2;
			finder.selectView(R.id.time_one_hour).setTextColor(0xFF373737);
			finder.selectView(R.id.time_today).setTextColor(0xFF373737);
			finder.selectView(R.id.time_tree_day).setTextColor(0xFFF00808);
			finder.selectView(R.id.time_one_week).setTextColor(0xFF373737);
			finder.selectView(R.id.time_two_week).setTextColor(0xFF373737);
			break;
		case R.id.time_one_week:
			time = 3;
			finder.selectView(R.id.time_one_hour).setTextColor(0xFF373737);
			finder.selectView(R.id.time_today).setTextColor(0xFF373737);
			finder.selectView(R.id.time_tree_day).setTextColor(0xFF373737);
			finder.selectView(R.id.time_one_week).setTextColor(0xFFF00808);
			finder.selectView(R.id.time_two_week).setTextColor(0xFF373737);
			break;
		case R.id.time_two_week:
			time = 4;
			finder.selectView(R.id.time_one_hour).setTextColor(0xFF373737);
			finder.selectView(R.id.time_today).setTextColor(0xFF373737);
			finder.selectView(R.id.time_tree_day).setTextColor(0xFF373737);
			finder.selectView(R.id.time_one_week).setTextColor(0xFF373737);
			finder.selectView(R.id.time_two_week).setTextColor(0xFFF00808);
			break;
		case R.id.left_btn2:
			// The chosen sex button gets a selected background and white text, while the other
			// loses its background and gets 0xFF565656 text.
			sex = 0;
			finder.selectView(R.id.left_btn2).setBackgroundResource(R.drawable.chat_button_select);
			finder.selectView(R.id.left_btn2).setTextColor(0xFFFFFFFF);
			finder.selectView(R.id.registRight).setBackground((Drawable) null);
			finder.selectView(R.id.registRight).setTextColor(0xFF565656);
			break;
		case R.id.registRight:
			sex = 1;
			finder.selectView(R.id.left_btn2).setBackground((Drawable) null);
			finder.selectView(R.id.left_btn2).setTextColor(0xFF565656);
			finder.selectView(R.id.registRight).setBackgroundResource(R.drawable.chat_button_radiu_select);
			finder.selectView(R.id.registRight).setTextColor(0xFFFFFFFF);
			break;
		// 距离最近
		case R.id.range_model_near:
			type = 1;
			finder.selectView(R.id.range_model_near).setTextColor(0xFFF00808);
			finder.selectView(R.id.range_model_like).setTextColor(0xFF373737);
			break;
		// 喜欢最多
		case R.id.range_model_like:
			type = 2;
			finder.selectView(R.id.range_model_near).setTextColor(0xFF373737);
			finder.selectView(R.id.range_model_like).setTextColor(0xFFF00808);
			break;
		// 条件
		case R.id.registRight2:
			// Closing the panel shows the title bar again and searches with the choices made;
			// opening it only swaps the two layouts.
			if (filterOpen) {
				finder.selectView(R.id.filter_layout).setVisibility(View.GONE);
				finder.selectView(R.id.title_layout).setVisibility(View.VISIBLE);
				filterOpen = false;
				// R.id.iv_right_text is the label whose text switches between "筛选" and "确定".
				finder.selectView(R.id.iv_right_text).setText("筛选");
				loadData();
			} else {
				finder.selectView(R.id.filter_layout).setVisibility(View.VISIBLE);
				finder.selectView(R.id.title_layout).setVisibility(View.GONE);
				filterOpen = true;
				finder.selectView(R.id.iv_right_text).setText("确定");
			}
			break;
		// 搜索
		case R.id.search:
			// Same path as the keyboard's search action: a new first-page search with the trimmed
			// field text.
			loadData();
			break;
		default:
			break;
		}
	}
}
