/*
 * Lists the user's blacklisted friends sorted by the pinyin of their names, with a letter side bar
 * for jumping and a search box for filtering. initView sends the blacklist request;
 * onAccessComplete tags each entry with sort letters, sorts by pinyinComparator and installs the
 * adapter. filterByKeyword then narrows sortedBlackList by a keyword and re-sorts the result.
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
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.BlackListAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.BlackList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.CharacterParser;
import com.norviro.redcard.utils.PinyinComparator;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.ClearEditText;
import com.norviro.redcard.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BlackListActivity extends BaseActivity implements View.OnClickListener, AccessCallback {
	private ViewWrapper viewHelper;
	ListView listView;
	BlackListAdapter adapter;
	private List<BlackList> blackList = new ArrayList<BlackList>();
	private List<BlackList> sortedBlackList = new ArrayList<BlackList>();

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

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
	 * Sets sort keys on the given entries themselves, not on copies, since item is reassigned to
	 * the list's own element; the returned list holds the same objects.
	 */
	private List<BlackList> buildSortList(List<BlackList> collections) {
		List<BlackList> sortList = new ArrayList<BlackList>();
		for (int i = 0; i < collections.size(); i++) {
			BlackList item = new BlackList();
			item = collections.get(i);
			String pinyin = characterParser.toPinyin(collections.get(i).getFriendName());
			String sortString = "";
			String sortAllString = "";
			if (!StringUtils2.isEmpty(pinyin)) {
				sortString = pinyin.substring(0, 1).toUpperCase();
				// sortAll is the upper-cased pinyin prefix as long as the name's character count;
				// if toPinyin gave "zhangsan" for a two-character name, sortString is "Z" and
				// sortAll "ZH".
				sortAllString = pinyin.substring(0, collections.get(i).getFriendName().length()).toUpperCase();
			}
			// A first letter outside A-Z, for instance a digit, or an empty pinyin, files the
			// entry under "#" for both keys.
			if (sortString.matches("[A-Z]")) {
				item.setSortLetters(sortString.toUpperCase());
				item.setSortAll(sortAllString.toString());
			} else {
				item.setSortLetters("#");
				item.setSortAll("#");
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
	void filterByKeyword(String keyword) {
		List<BlackList> result = new ArrayList<BlackList>();
		// An empty keyword shows everything; result then is sortedBlackList itself, so the sort
		// below reorders the master list in place.
		if (TextUtils.isEmpty(keyword)) {
			result = sortedBlackList;
		} else {
			result.clear();
			for (BlackList item : sortedBlackList) {
				String name = item.getFriendName();
				// A name matches if it contains the keyword or its pinyin starts with it; the
				// pinyin test is case-sensitive.
				if (name.indexOf(keyword.toString()) != -1 || characterParser.toPinyin(name).startsWith(keyword.toString())) {
					result.add(item);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(result, pinyinComparator);
		// Before the blacklist has loaded there is no adapter, so typing early only sorts.
		if (adapter != null)
			adapter.setBlackLists(result);
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_black_list);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		new ViewHelper(this).hideIcon()
				.setSubtitleResource(R.string.frag_more_settings_blacklist)
				.setButtonClickListener(this);
		viewHelper = new ViewWrapper(this);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sideBar);
		letterOverlay = (TextView) findViewById(R.id.dialogLetter);
		sideBar.setLetterOverlay(letterOverlay);
		sideBar.setOnLetterChangeListener(new BlackListSideBarListener(this));
		listView = (ListView) findViewById(R.id.actv_list);
		listView.setOnItemClickListener(new BlackListItemClickListener(this));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		viewHelper.request().setParams(params).showLoading(false)
				.post(ApiUrls.getBlackListUrl, this);
		searchEdit = (ClearEditText) findViewById(R.id.filter_edit);
		searchEdit.addTextChangedListener(new BlackListSearchWatcher(this));
	}

	@Override
	public void onAccessComplete(boolean success, String jsonString,
			VolleyError error, String tag) {
		// Any response is treated as the blacklist, since this screen issues only one request and
		// does not check the tag.
		if (ApiResultHelper.handleResult(this, success, jsonString, error)) {
			JSONObject json = JSONObject.parseObject(jsonString);
			JSONArray rows=json.getJSONArray("data");
			blackList = new ArrayList<BlackList>();
		    blackList=JSONArray.parseArray(rows.toJSONString(),BlackList.class);
			// Each load rebuilds sort keys and creates a new adapter, replacing whatever filter
			// result was on screen.
			sortedBlackList = buildSortList(blackList);
			// 根据a-z进行排序源数据
			Collections.sort(sortedBlackList, pinyinComparator);
			adapter = new BlackListAdapter(this, sortedBlackList);
			listView.setAdapter(adapter);
		}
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

}
