/*
 * Shows one sorted, paged list of goods, filtered either by an ad label or by a third-level
 * category. init builds the list once and loads page 1 with tag "init". Pull-to-refresh reloads
 * page 1 with tag "refresh", and load-more asks for the next page with tag "add". onAccessComplete
 * uses the tag to decide whether to replace or append goods. release flips between this tab's two
 * sort codes and reloads.
 */
package com.norviro.redcard.fragment2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.GoodListAdapter;
import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.entitys.GoodList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.widget.RefreshListener;
import com.norviro.redcard.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ClassifyAllFragment extends ActivityView implements AccessCallback, RefreshListener {
	private Activity activity;
	private View view;
	private ViewWrapper viewWrapper = null;
	private boolean firstLoad = true;
	GoodListAdapter adapter;
	private String filterValue;
	private String apiUrl;
	List<GoodList> goods;
	private XListView listView = null;
	private int pageNumber = 1;
	private int filterType;
	private String filterKey = "";
	private String sortType = "1";
	
	public ClassifyAllFragment(Activity activity,String filterValue,int filterType){
		super(activity) ;
		this.activity = activity;
		this.filterValue = filterValue;
		this.filterType = filterType;
		view = LayoutInflater.from(activity).inflate(R.layout.myorder_all, null);
		viewWrapper = new ViewWrapper(view);
		// filterType picks both the parameter name and the endpoint. 0 uses "ADId" with the label
		// list, and 3 uses "classifyThreeId" with the category list. Any other value leaves
		// filterKey empty and apiUrl null.
		if(filterType==0){
			filterKey = "ADId";  
			apiUrl = ApiUrls.getLabelGoodsInfoListUrl; 
		} else if(filterType==3){
			filterKey = "classifyThreeId";
			apiUrl = ApiUrls.getGoodsListByClassifyThreeIdUrl;
		}
	}
	/**
	 * Closes both the refresh and the load-more indicators, because this helper serves replies to
	 * either gesture, then shows the local time of this reply.
	 */
	private void updateRefreshTime(){
		listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(new Date().toLocaleString());
	}
	@Override
	public View createView()
	{
		return view;
	}
	
	@Override
	public String getName()
	{
		return "价格";
	}
	
	@Override
	public void init()
	{
		// firstLoad stops the adapter and the refresh listener from being rebuilt each time the
		// page is shown.
		if(firstLoad)
			initList();
	}
	@Override
	public void onRefresh() {
		pageNumber = 1;
    	HashMap<String, String> values = new HashMap<String, String>();
		values.put("accessToken", SJLMApp.getAppData(activity).getAccesstoken());
		values.put(filterKey, filterValue);
		values.put("sort",sortType);
		values.put("page", "1");
		viewWrapper.request().setTag("refresh").setParams(values).post(apiUrl, this);
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onLoadMore() {
		// pageNumber grows before the request is sent, so after page 1 the first load-more asks
		// for page 2. Refresh and loadFirstPage reset it to 1.
		pageNumber ++;
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("accessToken", SJLMApp.getAppData(activity).getAccesstoken());
		values.put(filterKey, filterValue);
		values.put("sort",sortType);
		values.put("page", pageNumber+"");
		viewWrapper.request().setTag("add").setParams(values).post(apiUrl, this);
	}

	// switches between the two sort orders and reloads the first page
	@Override
	public void release() {
		// Skipped until initList has created the adapter and list that the response handler writes
		// to. For example, "1" becomes "2" and the first page is requested in the new order.
		if(!firstLoad){
			if(sortType.equals("1")){
				sortType="2";
			}else if(sortType.equals("2")){
				sortType="1";
			}
			loadFirstPage();
		}
	}
		public void initList(){
			adapter = new GoodListAdapter(activity,filterType);
			listView = (XListView) view.findViewById(R.id.myordersListView);
			// Load-more stays off until a first page comes back full.
			listView.setPullLoadEnable(false);
			listView.setAdapter(adapter);
			listView.setRefreshListener(this);
			loadFirstPage();
			firstLoad = false;
		}
		public void loadFirstPage(){
			pageNumber = 1;
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("accessToken", SJLMApp.getAppData(activity).getAccesstoken());
			values.put(filterKey, filterValue);
			values.put("sort",sortType);
			values.put("page", "1");
			viewWrapper.request().setTag("init").setParams(values).post(apiUrl, this);
		}
		
	@Override
	public void onAccessComplete(boolean success, String json,
			VolleyError error,String tag) {
		if(tag.equals("init")){
			if(ApiResultHelper.handleResult(activity, success, json, error)){
				JSONObject obj = JSONObject.parseObject(json);
				JSONArray jsonArray=obj.getJSONArray("data");
				goods = new ArrayList<GoodList>();
				goods = JSONArray.parseArray(jsonArray.toJSONString(), GoodList.class);
				adapter.setGoods(goods);
				// A reply of exactly 10 items counts as a full page, and only then is load-more
				// enabled. For example, 7 items leaves it off.
				if(goods.size()==10){
					listView.setPullLoadEnable(true);
				}
			}else{
				listView.setPullLoadEnable(false);
			}
		}else if(tag.equals("refresh")){
			updateRefreshTime();
			if(ApiResultHelper.handleResult(activity, success, json, error)){
				JSONObject obj = JSONObject.parseObject(json);
				JSONArray jsonArray=obj.getJSONArray("data");
				goods = new ArrayList<GoodList>();
				goods = JSONArray.parseArray(jsonArray.toJSONString(), GoodList.class);
				adapter.setGoods(goods);
				if(goods.size()==10){
					listView.setPullLoadEnable(true);
				}
			}else{
				listView.setPullLoadEnable(false);
			}
		}else if(tag.equals("add")){
			updateRefreshTime();
			if(ApiResultHelper.handleResult(activity, success, json, error)){
				JSONObject obj = JSONObject.parseObject(json);
				JSONArray jsonArray=obj.getJSONArray("data");
				// Appends to the list built by the last init or refresh reply, so the adapter
				// keeps every page loaded so far. A failed page turns load-more off.
				goods.addAll(JSONArray.parseArray(jsonArray.toJSONString(), GoodList.class));
				
				adapter.setGoods(goods);
				}else{
				
			listView.setPullLoadEnable(false);
			}
		}
	}

}
