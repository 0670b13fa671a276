/*
 * Lets the user pick a city from an alphabetical list, showing the city passed in the "city" extra
 * at the top. initView asks the server for the city list with pCode "0"; the response is turned
 * into SortModel rows carrying a first pinyin letter, sorted and shown. The side bar, item clicks
 * and search box hand their events to listeners built with this activity, and filterCities narrows
 * sortedCities by a keyword.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.adapter.SortedCityListAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.SortModel;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.CharacterParser;
import com.norviro.redcard.utils.SortModelComparator;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.ClearEditText;
import com.norviro.redcard.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CityActivity extends BaseActivity implements View.OnClickListener, AccessCallback {
	private ViewWrapper viewHelper;
	ListView listView;
	SortedCityListAdapter adapter;
	String cityName;
	List<SortModel> cities;
	private List<SortModel> sortedCities;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private SortModelComparator pinyinComparator;

	/**
	 * 右边竖条栏
	 */
	private SideBar sideBar;
	private TextView letterOverlay;
	/**
	 * 搜索栏
	 */
	private ClearEditText searchEdit;

	/**
	 * Builds new rows that copy only name and code, so other parsed fields are dropped; the pinyin
	 * must be non-empty since its first character is taken without a check.
	 */
	private List<SortModel> buildSortList(List<SortModel> collections) {
		List<SortModel> sortList = new ArrayList<SortModel>();
		for (int i = 0; i < collections.size(); i++) {
			SortModel item = new SortModel();
			item.setCname(collections.get(i).getCname());
			item.setCcode(collections.get(i).getCcode());
			String pinyin = characterParser.toPinyin(collections.get(i).getCname());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// Names whose pinyin starts with A-Z go under that letter, e.g. pinyin "beijing" gives
			// "B"; anything else goes under "#".
			if (sortString.matches("[A-Z]")) {
				item.setSortLetters(sortString.toUpperCase());
			} else {
				item.setSortLetters("#");
			}
			sortList.add(item);
		}
		return sortList;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param keyword
	 */
	void filterCities(String keyword) {
		// 城市列表尚未加载时不过滤
		if (adapter == null)
			return;
		List<SortModel> result = new ArrayList<SortModel>();
		if (TextUtils.isEmpty(keyword)) {
			// With an empty keyword, result aliases sortedCities, so the following sort reorders
			// it in place.
			result = sortedCities;
		} else {
			result.clear();
			for (SortModel item : sortedCities) {
				String name = item.getCname();
				// Keeps a city if its name contains the keyword or its pinyin begins with it,
				// case-sensitively.
				if (name.indexOf(keyword.toString()) != -1 || characterParser.toPinyin(name).startsWith(keyword.toString())) {
					result.add(item);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(result, pinyinComparator);
		adapter.setCities(result);
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_city);
	}

	@Override
	public void initData() {
		cityName = getIntent().getStringExtra("city");
	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);
		new ViewHelper(this).hideIcon().setSubtitle("城市")
				.setButtonClickListener(this);
		// 设置当前所在城市
		viewHelper.selectView(R.id.currentLocationName).setText(cityName);
		characterParser = CharacterParser.getInstance();
		// 按拼音排序的比较器
		pinyinComparator = new SortModelComparator();
		sideBar = (SideBar) findViewById(R.id.sideBar);
		letterOverlay = (TextView) findViewById(R.id.dialogLetter);
		sideBar.setLetterOverlay(letterOverlay);
		sideBar.setOnLetterChangeListener(new CitySideBarListener(this));
		listView = (ListView) findViewById(R.id.actv_list);
		listView.setOnItemClickListener(new CityItemClickListener(this));
		searchEdit = (ClearEditText) findViewById(R.id.filter_edit);
		searchEdit.addTextChangedListener(new CitySearchWatcher(this));
		// 请求城市列表
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pCode", "0");
		// The list request is sent last, after every view and listener is in place.
		viewHelper.request().showLoading(false).setParams(params)
				.post(ApiUrls.getCityListUrl, this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onAccessComplete(boolean success, String jsonString,
			VolleyError error, String tag) {
		if (ApiResultHelper.handleResult(CityActivity.this, success, jsonString,
				error)) {
			JSONObject json = JSONObject.parseObject(jsonString);
			JSONArray rows = json.getJSONArray("data");
			cities = new ArrayList<SortModel>();
			// The whole JSON text, keys and values, is lower-cased with the default locale before
			// parsing, so Latin letters in city names and codes arrive in lower case.
			cities = JSONObject.parseArray(
					rows.toJSONString().toLowerCase(Locale.getDefault()),
					SortModel.class);
			sortedCities = buildSortList(cities);
			// 根据a-z进行排序源数据
			Collections.sort(sortedCities, pinyinComparator);
			// A new adapter is made on each successful load, after which filterCities stops
			// returning early.
			adapter = new SortedCityListAdapter(this, sortedCities);
			listView.setAdapter(adapter);
		}
	}
}
