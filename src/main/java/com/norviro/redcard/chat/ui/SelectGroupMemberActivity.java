/*
 * Loads the user's friend list from the server, sorts it by the pinyin of each friend's name and
 * shows it in a multi-select list for choosing group members. initView sets up the title bar and
 * posts the request with the stored access token. onAccessComplete parses the "data" array, tags
 * each entry with sort letters through assignSortLetters, sorts the list and binds the adapter.
 * The title bar's right button hands the selected entries to CreateGroupActivity, which can only
 * happen once a response has created the adapter.
 */
package com.norviro.redcard.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.BlackListMultiAdapter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGroupMemberActivity extends BaseActivity implements
		OnClickListener,AccessCallback {
	/**
	 * Sends the friend-list request and delivers the response to this activity's onAccessComplete.
	 */
	private ViewWrapper requester;

	private BlackListMultiAdapter adapter;

	private ListView listView;

	/**
	 * Raw parsed entries; sortedList holds those same objects after sort letters are assigned and
	 * the list is sorted.
	 */
	private List<BlackList> blackLists;
	private List<BlackList> sortedList;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser pinyinUtils;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator sortComparator;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_chat_group_member_select);
	}

	@Override
	public void initView() {
		this.requester = new ViewWrapper(this);
		//标题栏的初始化
		ViewHelper vh = new ViewHelper(this);
		vh.setTitle("选择群员").setIconResource(R.drawable.ic_back)
				.setButtonClickListener(this).setRightListener(this);
		
		pinyinUtils = CharacterParser.getInstance();
		sortComparator = new PinyinComparator();
		
		listView=(ListView) findViewById(R.id.lv_group_member);
		Map<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		// The loading indicator is off, and the response comes back through the AccessCallback
		// this activity implements.
		requester.request().showLoading(false)
		.setParams(params).post(ApiUrls.getMyFriendListUrl, this);
		
	}
	@Override
	public void onAccessComplete(boolean isSuccess, String jsonResult,
			VolleyError error, String requestTag) {
		// The list is parsed and shown only when handleResult accepts the response; otherwise the
		// list stays empty and adapter stays null.
		if(ApiResultHelper.handleResult(this, isSuccess, jsonResult, error)){
			JSONObject resultJsonObject = JSONObject.parseObject(jsonResult);
			JSONArray data = resultJsonObject.getJSONArray("data");
			blackLists = new ArrayList<BlackList>();
			blackLists = JSONObject.parseArray(data.toJSONString(), BlackList.class);
			//根据a-z进行排序源数据
			sortedList = assignSortLetters(blackLists);
			Collections.sort(sortedList, sortComparator);
			adapter = new BlackListMultiAdapter(this, sortedList);
			listView.setAdapter(adapter);
		}
	}
	/**
	 * 按好友名的拼音为每一项设置排序字母
	 */
	private List<BlackList> assignSortLetters(List<BlackList> blackLists) {
		List<BlackList> mSortList = new ArrayList<BlackList>();
		
		for (int i = 0; i < blackLists.size(); i++) {
			BlackList group = new BlackList();
			group = blackLists.get(i);
			// 汉字转换成拼音
			String pinyin = pinyinUtils.toPinyin(blackLists.get(i).getFriendName());
			String firstLetter="";
			String sc="";
			if(!StringUtils2.isEmpty(pinyin)){
				firstLetter = pinyin.substring(0, 1).toUpperCase();
				// sortAll keeps as many pinyin characters as the name has characters; e.g. a
				// two-character name whose pinyin is "ZHANGSAN" gives firstLetter "Z" and sortAll
				// "ZH".
				sc=pinyin.substring(0,blackLists.get(i).getFriendName().length()).toUpperCase();
			}
				// 正则表达式，判断首字母是否是英文字母
				if (firstLetter.matches("[A-Z]")) {
					group.setSortLetters(firstLetter.toUpperCase());
					group.setSortAll(sc.toString());
				} else {
					group.setSortLetters("#");
					group.setSortAll("#");
				}
			mSortList.add(group);
		}
		return mSortList;
	}

	@Override
	public void initData() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;
		case R.id.right_layout:
			// A null adapter means the list never loaded; that case and an empty selection both
			// show the prompt instead of opening the next screen.
			List<BlackList> userGroup=adapter==null?null:adapter.getSelectedItems();
			if(userGroup==null||userGroup.size()==0){
				ToastUtils.show(this, "请选择群成员");
			}else{
				Intent intent=new Intent(SelectGroupMemberActivity.this,CreateGroupActivity.class);
				// The whole selection is passed under the "userGroup" key, cast to Serializable so
				// it can go into the extra.
				intent.putExtra("userGroup",(Serializable) userGroup);
				startActivity(intent);
			}
			
			break;
		}
	}

}
