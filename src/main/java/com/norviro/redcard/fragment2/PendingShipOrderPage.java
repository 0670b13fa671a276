/*
 * Shows the member's orders of type "2" in a pull-to-refresh list, loaded page by page. initList
 * builds the adapter and list and requests page 1 tagged "init"; refresh repeats that request, and
 * load-more asks for the next page tagged "add". onAccessComplete branches on the tag, replacing
 * the orders for "init" and appending for "add". Each branch first stops the list's refresh and
 * load-more indicators, and a failed request switches load-more off.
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
import com.norviro.redcard.adapter.VipOrderAdapter;
import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.entitys.VOrder;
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

public class PendingShipOrderPage extends ActivityView implements AccessCallback, RefreshListener {

	private Activity activity;
	private View view;
	private ViewWrapper request = null;
	private VipOrderAdapter adapter;
	private boolean needsInit = true;
	private XListView listView = null;
	List<VOrder> orders;
	/**
	 * Page last asked for; reset to 1 by loadFirstPage and raised by one on each load-more before
	 * the request goes out.
	 */
	private int pageNumber = 1;
	
	public PendingShipOrderPage(Activity activity) {
		super(activity);
		this.activity = activity;
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.tab_order_page, null);
		request = new ViewWrapper(view);
	}
	
	private void loadFirstPage(){
		// Because refresh goes through here too, paging restarts, and the next load-more after a
		// refresh asks for page 2.
		pageNumber = 1;
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("accessToken",SJLMApp.getAppData(activity).getAccesstoken() );  
		params.put("type","2" ); //2请求待发货订单
		params.put("page", "1");
		request.request().setTag("init").setParams(params).post(ApiUrls.getMyOrderOfMemberMallUrl,this);
	}
	
	private void finishLoading(){
		// Both indicators are stopped because either kind of request may be the one that just
		// finished.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(new Date().toLocaleString());
	}
	
	@Override
	public View createView() {
		return this.view;
	}

	@Override
	public String getName() {
		return "待发货";
	}

	@Override
	public void init() {
		if(needsInit){
			initList();
		}
	}

	@Override
	public void release() {
	}

	@Override
	public void onResume() {
	}
	
	public void initList(){
		adapter = new VipOrderAdapter(activity);
		listView = (XListView) view.findViewById(R.id.l_refresh_list);
		// Load-more stays off until page 1 comes back with exactly 10 rows.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);

		loadFirstPage();
	}

	@Override
	public void onAccessComplete(boolean apiResult, String content,
			VolleyError error, String tag) {	
		// The tag given to setTag when sending tells a page-1 load apart from an appended page.
		if(tag.equals("init")){
			this.finishLoading();
			boolean ok = ApiResultHelper.checkResult(this.activity, apiResult, content, error);
			
			if(ok){
				JSONObject jsonObject = JSONObject.parseObject(content);
				JSONArray rows = jsonObject.getJSONArray("data");
				orders = new ArrayList<VOrder>();
				// Replaces every earlier page with the parsed rows.
				orders = JSONArray.parseArray(rows.toJSONString(), VOrder.class);
				adapter.setOrders(orders);
				// A full page of 10 rows enables load-more; with 7 rows the setting is left as it
				// was.
				if(orders.size() == 10){
					listView.setPullLoadEnable(true);
				}
			}else{
				listView.setPullLoadEnable(false);
			}
		}else if(tag.equals("add")){
		    //加载更多完毕
			this.finishLoading();
			boolean ok = ApiResultHelper.handleResult(activity, apiResult, content, error);
			
			if(ok){
				JSONObject jsonObject = JSONObject.parseObject( content );
				JSONArray rows = jsonObject.getJSONArray("data");
				// New rows are appended to the list from the last "init" reply, and the adapter
				// gets the whole list again.
				orders.addAll(JSONArray.parseArray(rows.toJSONString(), VOrder.class));
				adapter.setOrders(orders);     
			}else{
				listView.setPullLoadEnable(false);
			}	   
		}
	}

	@Override
	public void onRefresh() {
		loadFirstPage(); 
	}

	@Override
	public void onLoadMore() {
		// Incremented first: page 1 is followed by requests for 2, 3 and so on.
		pageNumber++;
		
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("accessToken",SJLMApp.getAppData(activity).getAccesstoken() ); 
		params.put("type","2" ); //2请求待发货订单
		params.put("page", "" + pageNumber);
		
		request.request().setTag("add").setParams(params).post(ApiUrls.getMyOrderOfMemberMallUrl,this);
	}
}
