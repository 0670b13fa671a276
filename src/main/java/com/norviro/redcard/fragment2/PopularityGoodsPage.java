/*
 * Shows a paged product grid for one brand or third-level category, requested with sort code "5"
 * by default. The constructor picks the filter key and endpoint from filterType and makes this
 * page the handler for the pull-to-refresh view's refresh and load-more callbacks. init loads page
 * 1 through initList only the first time. Each GET carries the token, sort, page and filter pair
 * and is tagged "init", "refresh" or "add", so onAccessComplete knows whether to replace or append
 * goods. release counts calls, and from the second call after an init it swaps the sort code
 * between "5" and "6" and reloads page 1.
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
import com.norviro.redcard.adapter.GoodsListAdapter;
import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.entitys.GoodList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.widget.LoadMoreListener;
import com.norviro.redcard.widget.OnFooterRefreshListener;
import com.norviro.redcard.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PopularityGoodsPage extends ActivityView implements AccessCallback, LoadMoreListener, OnFooterRefreshListener {
	private Activity activity;
	
	private View view;
	private ViewWrapper request = null;
	private boolean needsInit = true;
	PullToRefreshView refreshView;
	private int pageNumber = 1;
	
	GoodsListAdapter adapter;
	List<GoodList> goods;
	
	private String filterValue;
	private int filterType;
	private String filterKey = "";
	
	/**
	 * Only "5" or "6" is ever assigned; release swaps between them.
	 */
	private String sortType="5";
	
	/**
	 * Set only for filterType 2 or 3; any other type leaves it null and filterKey at its initial
	 * value.
	 */
	private String apiUrl;
	
	public PopularityGoodsPage(Activity activity,String filterValue,int filterType) {
		super(activity);
		this.activity = activity;
		this.filterValue = filterValue;
		this.filterType = filterType;
		
		//根据不同类型，请求不同接口
		if(filterType==2){
			// Type 2 sends the value as brandId to the brand endpoint; type 3 sends it as
			// classifyThreeId to the category endpoint.
			filterKey = "brandId";
			apiUrl = ApiUrls.getBrandGoodsListUrl;
		}else if(filterType==3){
			filterKey = "classifyThreeId";
			apiUrl = ApiUrls.getGoodsListByClassifyThreeIdUrl;
		}
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.tab_common_page, null);
		request = new ViewWrapper(view);
		
		
		//下拉刷新
		refreshView = (PullToRefreshView)view.findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setLoadMoreListener(this);
		// Stamps the header time once at construction; a finished refresh stamps it again.
		refreshView.setLastUpdated(new Date().toLocaleString());
	
	}

	@Override
	public View createView() {
		return view;
	}

	@Override
	public void init() {
		if(needsInit){
			initList();
		}
		// Reset on every init, so after it the first release does nothing and later ones flip the
		// sort.
		tabClickCount = 0;
	}

	@Override
	public void release() {
		tabClickCount++;
		
		// Trace: init sets 0, the first release makes it 1 with no reload, the second makes it 2
		// and flips "5" to "6", and the third flips back to "5".
		if(tabClickCount>1){
			if(sortType.equals("5")){
				sortType = "6";
			}else if(sortType.equals("6")){
				sortType = "5";
			}
			// Reloads page 1 under the new sort, tagged "init", so the grid is replaced rather
			// than extended.
			loadFirstPage();
		}
	}

	//该tab点击次数
	private int tabClickCount;
	
	@Override
	public String getName() {
		return "人气";
	}

	@Override
	public void onResume() {
	}
	
	/**
	 * This resets pageNumber, so a later load-more after a sort flip continues from page 2 of
	 * the new sort.
	 */
	public void loadFirstPage(){
		pageNumber = 1;
		
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("accessToken",SJLMApp.getAppData(activity).getAccesstoken() );    
		params.put("sort", sortType);  
		params.put("page", "1");
		params.put(filterKey,filterValue);
		
		// Sent as a GET; the reply comes back to onAccessComplete under the "init" tag.
		request.request().setTag("init").setParams(params).get(this.apiUrl,this);
	}

	public void initList(){
		adapter = new GoodsListAdapter(activity);
		request.selectView(R.id.grid_list).setAdapter(adapter);
		loadFirstPage();
		// Cleared after the first load is sent, so later init calls keep the adapter and the
		// grid's contents.
		this.needsInit = false;
	}

	@Override
	public void onAccessComplete(boolean apiResult, String content,
			VolleyError error, String tag) {
		// tag is the one set with setText when the request was made, which tells a first
		// load, a refresh and an append apart.
		if(tag.equals("init")){
			// First load or sort change: a success replaces goods and may enable load-more, a
			// failure disables it.
			boolean ok = ApiResultHelper.handleResult(this.activity, apiResult, content, error);
			
			if(ok){
				JSONObject jsonObject = JSONObject.parseObject( content );
				JSONArray rows = jsonObject.getJSONArray("data");
				goods = new ArrayList<GoodList>();
				// The parsed page replaces every earlier page.
				goods = JSONArray.parseArray(rows.toJSONString(), GoodList.class);
				adapter.setGoods(goods);
				
				// Exactly 10 rows enables load-more; any other count leaves the setting as it was.
				if( goods.size() == 10 ){
					refreshView.setLoadMoreEnable(true);
				}
			}else{
				refreshView.setLoadMoreEnable(false);
			}
	}else if(tag.equals("refresh")){
			//刷新完毕 并设置刷新时间
			refreshView.onRefreshComplete(new Date().toLocaleString());
			// Checked after the pull animation is ended and time-stamped, so a failed refresh
			// still stops the spinner.
			boolean ok = ApiResultHelper.handleResult(this.activity, apiResult, content, error);
			
			if(ok){
				JSONObject jsonObject = JSONObject.parseObject( content );
				JSONArray rows = jsonObject.getJSONArray("data");
				goods = new ArrayList<GoodList>();
				goods = JSONArray.parseArray(rows.toJSONString(), GoodList.class);
				adapter.setGoods(goods);
				if( goods.size() == 10 ){
					refreshView.setLoadMoreEnable(true);
				}
			}else{
				refreshView.setLoadMoreEnable(false);
			}	
		}else if(tag.equals("add")){
			//加载更多完成
			refreshView.onLoadMoreComplete();
			
			boolean ok = ApiResultHelper.handleResult(this.activity, apiResult, content, error);
			
			if(ok){
				JSONObject jsonObject = JSONObject.parseObject( content );
				JSONArray rows = jsonObject.getJSONArray("data");
				// Appends to the goods from the last init or refresh, and the adapter receives the
				// whole grown list.
				goods.addAll(JSONArray.parseArray(rows.toJSONString(), GoodList.class));
				adapter.setGoods(goods);
			}else{
				// A failed append disables load-more without lowering pageNumber.
				refreshView.setLoadMoreEnable(false);
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		// Pull-to-refresh restarts paging at 1 and tags the reply "refresh" so that the header
		// animation gets ended.
		pageNumber = 1;
		
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("accessToken",SJLMApp.getAppData(activity).getAccesstoken() );    
		params.put(filterKey,filterValue );   
		params.put("sort", sortType);      
		params.put("page", "1");
		request.request().setTag("refresh").setParams(params).get(apiUrl,this);
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		// Raised before sending: after page 1, the first load-more asks for page 2, the next for
		// page 3.
		pageNumber++;
		
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("accessToken",SJLMApp.getAppData(activity).getAccesstoken() ); 
		params.put(filterKey,filterValue );   
		params.put("sort", sortType);       
		params.put("page", "" + pageNumber);
		request.request().setTag("add").setParams(params).get(apiUrl,this);
	}
}
