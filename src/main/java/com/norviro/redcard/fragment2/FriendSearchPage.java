/*
 * Shows a searchable list of the user's friends. init calls loadFriends, which binds the search
 * box and clear button and posts the friend-list request with the access token, then asks the
 * contacts fragment to switch to this page's title. onAccessComplete parses the response's data
 * array into shownFriends, or uses an empty list on failure, and initList copies that into
 * allFriends and binds a new adapter. After that, each text change posts FilterFriendsTask, which
 * rebuilds shownFriends from allFriends.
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
import com.norviro.redcard.adapter.FriendSearchAdapter;
import com.norviro.redcard.chat.fragment.ContactsFragment;
import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.entitys.MyFriend;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendSearchPage extends ActivityView implements AccessCallback{

	private Activity activity;
	private View view;
	ViewWrapper request = null;
	
	EditText searchInput;
	
	List<MyFriend> shownFriends = new ArrayList<MyFriend>();
	/**
	 * Unfiltered source that the filter task reads; only initList fills it, from the loaded list.
	 */
	ArrayList<MyFriend> allFriends = new ArrayList<MyFriend>();
	
	FriendSearchAdapter friendAdapter;
	
	ImageView clearButton;
	
	ContactsFragment chatListener;
	
	Handler handler = new Handler();
	/**
	 * Created once with this page as owner and posted again on every text change.
	 */
	Runnable filterTask = new FilterFriendsTask(this);
	
	String title = "好友";
	
	private boolean firstLoad = true;
	
	public FriendSearchPage(Activity activity,ContactsFragment chatListener){
		super(activity);
		this.activity = activity;
		this.chatListener = chatListener;
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.chat_select_page, null);
		request = new ViewWrapper(view);
	}
	
	
	private void setAllFriends(List<MyFriend> chatUserList) {
		
		if (chatUserList != null) {
			// Cleared only when a list is given, so a null argument keeps the previous friends.
			allFriends.clear();
			for (int j = 0; j < chatUserList.size(); j++) {
				allFriends.add(chatUserList.get(j));
			}
		}
	}
	
	private void initList(){
		// Copies the loaded rows into the unfiltered list before shownFriends goes to the adapter,
		// because each filter run clears shownFriends and refills it from allFriends.
		setAllFriends(shownFriends);
		friendAdapter = new FriendSearchAdapter(activity);
        request.selectView(R.id.listView).setAdapter(friendAdapter);
        friendAdapter.setFriends(shownFriends);
	}
	
	private void bindSearchInput(){
	    searchInput = (EditText)view.findViewById(R.id.search_txt);
	    searchInput.addTextChangedListener(new SearchTextWatcher(this)); 
	}
	   
	private void bindClearButton(){
	   clearButton = (ImageView)view.findViewById(R.id.clear_button);
	   clearButton.setOnClickListener(new ClearButtonClickListener(this));
	}

	@Override
	public View createView() {
		return view;
	}

	@Override
	public String getName() {
		return this.title;
	}

	@Override
	public void init() {
		loadFriends();
		
		chatListener.switchTab(this.title);
	}

	@Override
	public void onResume() {
		
	}

	public void loadFriends(){
		// Views are looked up here, not in the constructor, so searchInput and clearButton are
		// null until loadFriends runs.
		bindSearchInput();
		bindClearButton();
		
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("accessToken",SJLMApp.getAppData(activity).getAccesstoken() );    
		request.request().showLoading(false).setParams(params).post(ApiUrls.getMyFriendListUrl, this);
	}

	@Override
	public void release() {
		
	}

	@Override
	public void onAccessComplete(boolean apiResult, String content,
			VolleyError error, String tag) {
		boolean ok = ApiResultHelper.handleResult( activity, apiResult, content, error);
		if(ok){
			   JSONObject jsonObj = JSONObject.parseObject(content);
			   JSONArray rows = jsonObj.getJSONArray("data");
			   // Replaces the list reference; initList runs next so that allFriends and the
			   // adapter see the new rows.
			   shownFriends = JSONObject.parseArray(rows.toJSONString(), MyFriend.class);
			   this.initList();
			   firstLoad = false;
		}else{
			   // On failure the list is still built, from an empty one, which also clears
			   // allFriends.
			   shownFriends = new ArrayList<MyFriend>();
			   this.initList();
		}
	}
	
}
