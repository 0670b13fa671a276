/*
 * Searches for friends and groups by keyword and shows both result sets in two lists on one
 * screen. initView wires the search button and the keyboard search action to searchFriends, which
 * posts the trimmed keyword with the access token. onAccessComplete then fills the friend and
 * group adapters from the response's data object. Each completed search replaces both lists, and a
 * failed one empties them, so results from an earlier keyword do not stay on screen.
 */
package com.norviro.redcard.chat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.FriendAdapter;
import com.norviro.redcard.adapter.GroupAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.FindGroup;
import com.norviro.redcard.entitys.MyFriend;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查找好友
 */
public class FindFriendActivity extends BaseActivity implements View.OnClickListener, AccessCallback {

	
	/**
	 * These hold the friends and groups from the latest response; both are reassigned on every
	 * callback and handed to the adapters.
	 */
	private List<MyFriend> friends;
	private List<FindGroup> groups;
	
	FriendAdapter friendAdapter;
	GroupAdapter groupAdapter;
	
	private ViewWrapper viewHelper;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.a_find);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		viewHelper=new ViewWrapper(this);
		// The title bar's back button reports to onClick through this listener, where
		// btn_titlebar_back finishes the screen.
		new ViewHelper(this).setButtonClickListener(this).setSubtitle("查找好友").hideIcon();
		
		viewHelper.selectView(R.id.a_find_btn).setOnClick(this);
		
		friendAdapter=new FriendAdapter(this);
		viewHelper.selectView(R.id.a_find_lv_friend).setAdapter(friendAdapter);
		
		groupAdapter=new GroupAdapter(this);
		viewHelper.selectView(R.id.a_find_lv_group).setAdapter(groupAdapter);
		
		((EditText)viewHelper.selectView(R.id.a_find_et_key).getView()).setOnEditorActionListener(new SearchEditorActionListener(this));//输入法搜索键触发搜索
	}

	/**
	 * 根据输入的关键字搜索好友和帮群
	 */
	public void searchFriends(){
		String searchKey=viewHelper.selectView(R.id.a_find_et_key).getTrimmedText();
		// An empty key stops here with a toast and sends no request.
		if(StringUtils2.isEmpty(searchKey)){
			ToastUtils.show(this, "请输入搜索关键字");
			return;
		}
		HashMap<String,String> params=new HashMap<>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("keyword", searchKey);
		viewHelper.request().showDialog("正在搜索...", false).setParams(params).post(ApiUrls.searchFriendUrl, this);
	}
	
	@Override
	public void onAccessComplete(boolean success, String results,
			VolleyError err, String action) {
		// No action tag is set on the search request, so every callback here is treated as a
		// search result.
		if(ApiResultHelper.handleResult(this, success, results, err)){
			JSONObject data=JSONObject.parseObject(results).getJSONObject("data");
			//好友列表查询出来后显示到好友列表
			String friendList = data.getString("friendList");
			// An empty friendList string skips parsing, and the adapter gets a fresh empty list
			// instead.
			if(!StringUtils2.isEmpty(friendList)){
				friends=new ArrayList<>();
				friends=JSONArray.parseArray(friendList, MyFriend.class);
				friendAdapter.setFriends(friends);
			}
			else {
				friends=new ArrayList<>();
				friendAdapter.setFriends(friends);
			}
			
			//帮群列表查询出来后显示到帮群列表
			String groupList = data.getString("groupList");
			if(!StringUtils2.isEmpty(groupList)){
				groups=new ArrayList<>();
				groups=JSONArray.parseArray(groupList, FindGroup.class);
				groupAdapter.setGroups(groups);
			}
			else {
				groups=new ArrayList<>();
				groupAdapter.setGroups(groups);
			}
		}
		else {
			// On any failure both lists are cleared, so results of an earlier search do not remain
			// visible.
			friends=new ArrayList<>();
			friendAdapter.setFriends(friends);
			groups=new ArrayList<>();
			groupAdapter.setGroups(groups);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back://返回
			this.finish();
			break;
		case R.id.a_find_btn://提交查找
			searchFriends();
			break;
		default:
			break;
		}
	}
}
