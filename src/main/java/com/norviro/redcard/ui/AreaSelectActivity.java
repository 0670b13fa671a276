/*
 * Lets the user pick a district near a city. initView fires two requests. The personal-details
 * reply only stores the user's cityCode. The nearby-area request uses the cityCode from the
 * intent, and its reply is parsed into AreaItem objects, copied and shown in the list. The global
 * button returns the app's stored city as an AreaItem with an empty code, and item clicks go to
 * AreaItemClickListener.
 */
package com.norviro.redcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.AreaListAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.AreaItem;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AreaSelectActivity extends BaseActivity implements View.OnClickListener,AccessCallback {
	private ViewWrapper formHelper;
	private TextView cityText;
	private ListView listView;
	String cityName;
	/**
	 * Starts as the "cCode" extra. A personInfo reply later overwrites it, but by then the
	 * area-list params have already been built with the intent's value.
	 */
	String cityCode = null;
	List<AreaItem> areaList;
	/**
	 * A copy of areaList holding only name and code; this is the list the adapter shows.
	 */
	private List<AreaItem> mappedList;
	AreaListAdapter adapter;

	/**
	 * Builds new AreaItem objects carrying only the name and code, so the adapter's list shares no
	 * items with areaList. An empty input gives an empty result.
	 */
	private List<AreaItem> copyAreas(List<AreaItem> list) {
		List<AreaItem> result = new ArrayList<AreaItem>();
		for(int loop = 0; loop < list.size(); loop++) {
			AreaItem item = new AreaItem();
			item.setName(list.get(loop).getName());
			item.setCode(list.get(loop).getCode());
			result.add(item);
		}
		return result;
	}


	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_area_select);
	}


	@Override
	public void initData() {

		cityName = getIntent().getStringExtra("city");
		cityCode = getIntent().getStringExtra("cCode");

	}

	@Override
	public void initView() {
		formHelper = new ViewWrapper(this);
		new ViewHelper(this).hideIcon().setSubtitle("城市").setButtonClickListener(this);
		//访问网络获取数据

		formHelper.selectView(R.id.textview_auto_location).setText(cityName);	//自动定位的城市

		formHelper.selectView(R.id.button_global).setOnClick(this);
		// Shows the city stored in app data, which is the same city the global button returns.
		formHelper.selectView(R.id.textview_global).setText(SJLMApp.getAppData(this).getCity());

		HashMap<String,String> params = new HashMap<String, String>();
		params.put("accessToken",SJLMApp.getAppData(this).getAccesstoken());
		formHelper.request().setTag("personInfo").setParams(params).get(ApiUrls.personalDetailsUrl,AreaSelectActivity.this);


		cityText = (TextView) findViewById(R.id.text);
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new AreaItemClickListener(AreaSelectActivity.this));
		HashMap<String,String> params2 = new HashMap<String, String>();
		params2.put("cCode",cityCode);
		formHelper.request().setTag("getCityListInfo").showLoading(false).setParams(params2).post(ApiUrls.getNearAreaListUrl,AreaSelectActivity.this);


	}

	@Override
	public void onAccessComplete(boolean status, String data,VolleyError error, String action) {
		// Each branch checks its own tag before calling handleResult, so a reply with any other
		// tag is ignored.
		if(action.equals("getCityListInfo")){
			if(ApiResultHelper.handleResult(this, status, data,error)) {
				areaList = new ArrayList<AreaItem>() ;
				JSONObject jsonObject = JSONObject.parseObject(data);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				Log.e("县区的信息", jsonArray.toJSONString());
				// The whole array text is lower-cased before mapping to AreaItem, so keys and
				// values both change. For example, {"Code":"AB1"} becomes {"code":"ab1"}.
				areaList=JSONObject.parseArray(jsonArray.toJSONString().toLowerCase(Locale.getDefault()), AreaItem.class);
				
				// The first name is logged only when the returned list is not empty.
				Log.e("县区的信息", "nnn"+(areaList.isEmpty() ? "" : areaList.get(0).getName()) + areaList.size());
				mappedList = copyAreas(areaList);
				adapter = new AreaListAdapter(this, mappedList);
				// Each successful reply builds a new adapter that replaces any earlier one.
				listView.setAdapter(adapter);	
			}
			
		}
		if(action.equals("personInfo")){
			if(ApiResultHelper.handleResult(this, status, data,error)) {
				JSONObject jsonObject = JSONObject.parseObject(data);
				JSONObject jsonObject2 = jsonObject.getJSONObject("data");
				// The code is only stored here; nothing in this activity resends the list request
				// with it.
				cityCode = jsonObject2.getString("cityCode");
				Log.e("通过网络回调拿到的城市code", String.valueOf(cityCode));
			}
			
		}

	}


	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;
		case R.id.button_global:
			// The returned AreaItem has the app's stored city as its name and an empty code.
			AreaItem area = new AreaItem(SJLMApp.getAppData(this).getCity(), "");
			intent = new Intent();
			intent.putExtra("city", area);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}


}
