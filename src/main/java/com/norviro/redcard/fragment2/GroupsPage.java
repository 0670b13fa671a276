/*
 * Lists the user's chat groups and filters them by name as the user types. init binds the search
 * box and the clear button, issues a GET and switches the ContactsFragment to this tab. The reply
 * replaces shownGroups, and initList copies it into allGroups. FilterGroupsTask, queued by
 * GroupSearchWatcher, later refills shownGroups from allGroups, so allGroups holds the full set
 * and shownGroups holds what the adapter shows.
 */
package com.norviro.redcard.fragment2;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.GroupListAdapter;
import com.norviro.redcard.chat.fragment.ContactsFragment;
import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.entitys.GroupList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupsPage extends ActivityView implements AccessCallback {
	private View view;
	ViewWrapper viewWrapper = null;
	private boolean firstLoad = true;
	String title = "群组";
	GroupListAdapter adapter;
	EditText searchInput;
	List<GroupList> shownGroups = new ArrayList<GroupList>();
	ArrayList<GroupList> allGroups = new ArrayList<GroupList>();
	private Activity activity;
	ContactsFragment contacts;
	/**
	 * The Handler is bound to the looper of the thread that constructs the page, and filterTask
	 * runs there when GroupSearchWatcher posts it.
	 */
	Handler handler = new Handler();
	Runnable filterTask = new FilterGroupsTask(this);
	
	ImageView clearButton;
	/**
	 * Appends without clearing; a successful load empties allGroups before it is called.
	 */
	private void copyToAllGroups(List<GroupList> groups){
		for (int i = 0; i < groups.size(); i++)
			allGroups.add(groups.get(i));
	}
	private void initList(){
		// Items are copied rather than the list being shared, because FilterGroupsTask clears
		// shownGroups and would otherwise empty its own source.
		copyToAllGroups(shownGroups);
		adapter = new GroupListAdapter(activity);
		viewWrapper.selectView(R.id.groups_groupList).setAdapter(adapter);
		// The adapter receives the shownGroups instance itself, so the filter's in-place changes
		// appear after notifyDataSetChanged.
		adapter.setGroups(shownGroups);
	}
	private void bindSearchInput()
	{
		searchInput = (EditText)view.findViewById(R.id.chatGroupSearchInput);
		searchInput.addTextChangedListener(new GroupSearchWatcher(this));
	}
	private void bindClearButton()
	{
		clearButton = (ImageView) view.findViewById(R.id.groupClearButton);
		clearButton.setOnClickListener(new GroupClearButtonListener(this));
	}
	public GroupsPage(Activity activity,ContactsFragment contactsFragment)
	{
		super(activity);
		this.activity = activity;
		this.contacts = contactsFragment;
		view = LayoutInflater.from(activity).inflate(R.layout.chat_groups, null);
		viewWrapper = new ViewWrapper(view);
	}
	@Override
	public View createView()
	{
		return view;
	}
	
	@Override
	public String getName()
	{
		return title;
	}
	
	@Override
	public void init()
	{
		loadGroups();
		contacts.switchTab(title);
	}
	
	@Override
	public void onResume() {
		
	}
	
	public void loadGroups(){
		// The search bindings are made before the reply arrives, so typing works while groups
		// load. Until then the filter just sees an empty allGroups.
		bindSearchInput();
		bindClearButton();
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("accessToken", SJLMApp.getAppData(activity).getAccesstoken());
		viewWrapper.request().showLoading(false).setParams(values).get(ApiUrls.getCharGroupInfoUrl, this);
	}
	@Override
	public void release(){
	}
	@Override
	public void onAccessComplete(boolean success, String json,
			VolleyError error,String tag) {
		if(ApiResultHelper.handleResult(activity, success, json, error)){
			JSONObject obj = JSONObject.parseObject(json);
			JSONArray jsonArray=obj.getJSONArray("data");
			// The reply replaces shownGroups with a new list, which initList hands to a new
			// adapter. allGroups is emptied first so that a reload does not duplicate groups.
			shownGroups = new ArrayList<GroupList>();
			shownGroups = JSONObject.parseArray(jsonArray.toJSONString(), GroupList.class);
			allGroups.clear();
			initList();
			firstLoad = false;
		}else{
			// On failure, allGroups is left as it is, and a new adapter over an empty list
			// replaces the shown groups.
			shownGroups = new ArrayList<GroupList>();
			initList();
		}
	}
}
