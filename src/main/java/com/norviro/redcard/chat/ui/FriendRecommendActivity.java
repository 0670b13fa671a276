/*
 * Lets the user pick one of their friends to recommend to the friend whose code arrived as
 * aFriendCode. initView loads the friend list under the getfriend tag. The reply is parsed, given
 * pinyin sort keys by sortFriends, sorted with PinyinComparator and shown in a single-choice
 * adapter. The title bar icon then sends the chosen code and the source code under the recommend
 * tag, after rejecting an empty selection or a pick of the same person.
 */
package com.norviro.redcard.chat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.BlackListSingleAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.BlackList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.CharacterParser;
import com.norviro.redcard.utils.PinyinComparator;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐好友
 */
public class FriendRecommendActivity extends BaseActivity implements View.OnClickListener,
		AccessCallback {

	private List<BlackList> friends = new ArrayList<BlackList>();
	private CharacterParser characterParser;
	private List<BlackList> sortedFriends = new ArrayList<BlackList>();
	private PinyinComparator pinyinComparator;
	private ListView listView;
	private BlackListSingleAdapter adapter;
	/**
	 * The friend being recommended; it is sent as a_friend_code and compared against the selection
	 * so a friend is not recommended to themself.
	 */
	private String sourceFriendCode;

	private ViewWrapper viewHelper;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		this.setContentView(R.layout.a_add_friend);
	}

	@Override
	public void initData() {
		sourceFriendCode = getIntent()
				.getStringExtra("aFriendCode");
	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);
		new ViewHelper(this).setSubtitle("选择推荐好友").setIconResource(R.drawable.light_icon_more)
				.setButtonClickListener(this).setIconClickListener(this);

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		listView = (ListView) this.findViewById(R.id.a_add_friend_lv);

		HashMap<String, String> params = new HashMap<>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		viewHelper.request().setTag("getfriend").showLoading(false).setParams(params).get(ApiUrls.getMyFriendListUrl, this);
	}

	// 对List进行排序，实现首字母索引
	private List<BlackList> sortFriends(List<BlackList> obj) {
		List<BlackList> mSortList = new ArrayList<BlackList>();
		// Each entry is updated in place: ca ends up as the same object taken from obj, so the
		// returned list holds the original entries with sort keys added.
		for (int i = 0; i < obj.size(); i++) {
			// 汉字转换成拼音
			BlackList ca = new BlackList();
			ca = obj.get(i);// 保存BlackList对象
			String pinyin = characterParser.toPinyin(obj.get(i).getFriendName());
			String sortString = "";
			String sortAll = "";
			// sortString is the first pinyin letter in upper case, and sortAll is the first
			// name-length characters of the pinyin. For example, if toPinyin gives "zhangsan" for
			// a two-character name, sortString is "Z" and sortAll is "ZH".
			if (!StringUtils2.isEmpty(pinyin)) {
				sortString = pinyin.substring(0, 1).toUpperCase();// 获取拼音首字母并转成大写
				sortAll = pinyin.substring(0, obj.get(i).getFriendName().length())
						.toUpperCase();
			}
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				ca.setSortLetters(sortString.toUpperCase());// 存放首字母并转成大写
				ca.setSortAll(sortAll.toString());
			} else {
				ca.setSortLetters("#");// 不是字母的存放为#
				ca.setSortAll("#");
			}
			mSortList.add(ca);
		}
		return mSortList;
	}

	@Override
	public void onAccessComplete(boolean success, String results, VolleyError err,
			String action) {
		if (action.equals("getfriend")) {
			if (ApiResultHelper.handleResult(this, success, results, err)) {
				JSONObject data = JSONObject.parseObject(results);
				JSONArray list = data
						.getJSONArray("data");
				friends = new ArrayList<>();
				friends = JSONObject.parseArray(list.toJSONString(),
						BlackList.class);
				sortedFriends = sortFriends(friends);
				Collections.sort(sortedFriends, pinyinComparator);// 按照首字母进行排序
				// The adapter is created only after a successful load, and onClick checks for it
				// to tell whether a selection is possible.
				adapter = new BlackListSingleAdapter(this, sortedFriends);
				listView.setAdapter(adapter);
			}
		}

		// A successful recommendation only shows a toast; the screen stays open.
		if (action.equals("recommend")) {
			if (ApiResultHelper.handleResult(this, success, results, err)) {
				ToastUtils.show(this , "已完成推荐");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:// 返回键
			this.finish();
			break;
		case R.id.icon:
			// Before the friend list loads there is no adapter, so the icon is refused with the
			// same prompt as an empty selection.
			if (adapter == null) {
				ToastUtils.show(this ,  "请选择好友");
				return;
			}
			String selectedFriendCode = adapter.getSelectedFriendCode();
			if (StringUtils2.isEmpty(selectedFriendCode)) {
				ToastUtils.show(this ,  "请选择好友");
				return;
			} else if (selectedFriendCode.equals(sourceFriendCode)) {
				ToastUtils.show(this , "同一个人不可以推荐哟");
				return;
			}
			HashMap<String, String> params = new HashMap<>();
			params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
			params.put("a_friend_code",
					sourceFriendCode);
			params.put("b_friend_code",
					selectedFriendCode);
			viewHelper.request().setTag("recommend").showDialog("正在提交推荐...", false).setParams(params)
					.post(ApiUrls.recommendFriendsUrl, this);
			break;
		default:
			break;
		}
	}
}
