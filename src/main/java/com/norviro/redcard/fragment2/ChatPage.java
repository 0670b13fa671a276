/*
 * Shows a list of nearby users that can be narrowed by sex and distance. The constructor inflates
 * the page and wires the sex buttons, the distance buttons and the ContactsFragment's filter
 * toggle to onClick. init builds the adapter and fires the first search. onClick only stores
 * sexFilter and distanceFilter and restyles the buttons. The request that uses them goes out when
 * the filter panel is closed again, and onAccessComplete fills the adapter with the result, or
 * with an empty list on failure.
 */
package com.norviro.redcard.fragment2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.MyFriendAdapter;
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

//附近的人
public class ChatPage extends ActivityView implements View.OnClickListener,AccessCallback {
	private View rootView;
	private ViewWrapper viewWrapper = null;
	private boolean firstLoad = true;
	String title = "附近的人";
	private Activity activity;
	ContactsFragment contacts;
	private MyFriendAdapter adapter;
	List<MyFriend> friends;
	
	/**
	 * These are the values sent as the "sex" and "distance" parameters. The defaults are the same
	 * strings that the "all" button and the first distance button store in onClick.
	 */
	private String sexFilter = "2";
	private String distanceFilter = "5";
	public ChatPage(Activity activity,ContactsFragment contactsFragment)
	{
		super(activity);
		this.activity = activity;
		this.contacts = contactsFragment;
		rootView = LayoutInflater.from(activity).inflate(R.layout.chat_friends, null);
		viewWrapper=new ViewWrapper(rootView);
		
		viewWrapper.selectView(R.id.chatAllButton).setOnClick(this);
		viewWrapper.selectView(R.id.chatGirlsButton).setOnClick(this);
		viewWrapper.selectView(R.id.chatBoysButton).setOnClick(this);
		viewWrapper.selectView(R.id.oneKm).setOnClick(this);
		viewWrapper.selectView(R.id.fiveKm).setOnClick(this);
		viewWrapper.selectView(R.id.thirtyKm).setOnClick(this);
		// This local shadows the rootView field and holds the ContactsFragment's own view. That
		// fragment must already have created its view, or getView() returns null here.
		View rootView = contactsFragment.getView();
		LinearLayout filterArea = (LinearLayout)rootView.findViewById(R.id.chatFilterArea);
		// actionText is the toggle's label, which onClick switches between the filter caption and
		// the confirm caption.
		actionText = (TextView)rootView.findViewById(R.id.chatFilterText);
		filterArea.setOnClickListener(this);
	}
	
	@Override
	public View createView()
	{
		return rootView;
	}
	
	@Override
	public String getName()
	{
		return title;
	}
	
	@Override
	public void init()
	{
		initList();
		// After loading, tells the ContactsFragment to show the tab named by this page's title.
		contacts.switchTab(title);
	}
	@Override
	public void onResume() {
	}
	@Override
	public void release(){
	}
	/**
	 * Creates a fresh adapter on each call, binds it to the list and starts a search with the
	 * current filters.
	 */
	public void initList(){
		adapter = new MyFriendAdapter(activity);
		viewWrapper.selectView(R.id.myordersListView).setAdapter(adapter);
		loadNearFriends();
		firstLoad = false;
	}	
	TextView actionText;
	private boolean filterVisible;
	
	/**
	 * Posts the token, both filters and the stored longitude and latitude. The filters are read at
	 * send time, so a change made in onClick applies only to the next call.
	 */
	public void loadNearFriends()
	{
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("accessToken", SJLMApp.getAppData(activity).getAccesstoken());
		values.put("sex", sexFilter);
		values.put("distance", distanceFilter);
		values.put("lng", SJLMApp.getAppData(activity).getLongitude()+"");
		values.put("lat", SJLMApp.getAppData(activity).getLatitude()+"");
		viewWrapper.request().showDialog("正在搜索...",false).setParams(values).post(ApiUrls.getNearFriendsListUrl, this);
	}
	@Override
	public void onAccessComplete(boolean success, String json,
			VolleyError error,String tag) {
		// When handleResult accepts the reply, the "data" array is mapped to MyFriend objects.
		// Otherwise the adapter gets an empty list, so a failed search clears what was shown
		// before.
		if(ApiResultHelper.handleResult(activity, success, json, error)){
			JSONObject obj = JSONObject.parseObject(json);
			JSONArray jsonArray=obj.getJSONArray("data");
			friends = new ArrayList<MyFriend>();
			friends = JSONObject.parseArray(jsonArray.toJSONString(), MyFriend.class);
			adapter.setFriends(friends);
		}else{
			friends = new ArrayList<MyFriend>();
			adapter.setFriends(friends);
		}
	}
	@Override
	public void onClick(View v) {
		// Each sex case restyles all three buttons so only the chosen one is highlighted. Each
		// distance case recolours all three labels so only the chosen one stands out. None of
		// these cases sends a request.
		switch (v.getId()) {
		case  R.id.chatAllButton:
		{
			viewWrapper.selectView(R.id.chatAllButton).setBackgroundResource(R.drawable.pink_bg_l_r_md);
			viewWrapper.selectView(R.id.chatAllButton).setTextColor(0xffffffff);
			viewWrapper.selectView(R.id.chatGirlsButton).setBackgroundResource(R.drawable.white_bg_l_r_md);
			viewWrapper.selectView(R.id.chatGirlsButton).setTextColor(0xff565656);
			viewWrapper.selectView(R.id.chatBoysButton).setBackgroundResource(R.drawable.white_bg_l_r);
			viewWrapper.selectView(R.id.chatBoysButton).setTextColor(0xff565656);
			sexFilter = "2";
			break;
		}
		case  R.id.chatGirlsButton:
		{
			viewWrapper.selectView(R.id.chatAllButton).setBackgroundResource(R.drawable.pink_bg_l_r);
			viewWrapper.selectView(R.id.chatAllButton).setTextColor(0xff565656);
			viewWrapper.selectView(R.id.chatGirlsButton).setBackgroundResource(R.drawable.pink_bg_m);
			viewWrapper.selectView(R.id.chatGirlsButton).setTextColor(0xffffffff);
			viewWrapper.selectView(R.id.chatBoysButton).setBackgroundResource(R.drawable.white_bg_l_r);
			viewWrapper.selectView(R.id.chatBoysButton).setTextColor(0xff565656);
			sexFilter = "0";
			break;
		}
		case  R.id.chatBoysButton:
		{
			viewWrapper.selectView(R.id.chatAllButton).setBackgroundResource(R.drawable.pink_bg_l_r);
			viewWrapper.selectView(R.id.chatAllButton).setTextColor(0xff565656);
			viewWrapper.selectView(R.id.chatGirlsButton).setBackgroundResource(R.drawable.white_bg_l_r_md);
			viewWrapper.selectView(R.id.chatGirlsButton).setTextColor(0xff565656);
			viewWrapper.selectView(R.id.chatBoysButton).setBackgroundResource(R.drawable.blue_bg_l_r);
			viewWrapper.selectView(R.id.chatBoysButton).setTextColor(0xffffffff);
			sexFilter = "1";
			break;
		}
		case  R.id.oneKm:
		{
			viewWrapper.selectView(R.id.oneKm).setTextColor(0xfff00808);
			viewWrapper.selectView(R.id.fiveKm).setTextColor(0xff373737);
			viewWrapper.selectView(R.id.thirtyKm).setTextColor(0xff373737);
			distanceFilter = "5";
			break;
		}
		case  R.id.fiveKm:
		{
			viewWrapper.selectView(R.id.oneKm).setTextColor(0xff373737);
			viewWrapper.selectView(R.id.fiveKm).setTextColor(0xfff00808);
			viewWrapper.selectView(R.id.thirtyKm).setTextColor(0xff373737);
			distanceFilter = "10";
			break;
		}
		case  R.id.thirtyKm:
		{
			viewWrapper.selectView(R.id.oneKm).setTextColor(0xff373737);
			viewWrapper.selectView(R.id.fiveKm).setTextColor(0xff373737);
			viewWrapper.selectView(R.id.thirtyKm).setTextColor(0xfff00808);
			distanceFilter = "30";
			break;
		}
		case  R.id.chatFilterArea:
		{
			// Two-step toggle: the first click opens the filter panel, and the second hides it and
			// runs loadNearFriends. For example, tapping the boys button and then closing the
			// panel sends sex "1".
			if (filterVisible)
			{
				filterVisible = false;
				viewWrapper.selectView(R.id.filterArea).setVisibility(View.GONE);
				actionText.setText("筛选");
				loadNearFriends();
			}
			else
			{
				filterVisible = true;
				viewWrapper.selectView(R.id.filterArea).setVisibility(View.VISIBLE);
				actionText.setText("确定");
			}
			break;
		}
		default:
			break;
		}
	}
	
}
