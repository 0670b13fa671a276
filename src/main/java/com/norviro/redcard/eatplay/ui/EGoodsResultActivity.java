/*
 * Shows search results for the keyword passed in the intent. initView builds the title from the
 * keyword, binds a GoodsAdapter and posts the keyword with the stored longitude, latitude and city
 * behind a blocking dialog. onAccessComplete parses the reply's data array into EGoodsResult items
 * and hands the list to the adapter.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.GoodsAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.EGoodsResult;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：eat&play搜索结果界面
 */
public class EGoodsResultActivity extends BaseActivity implements OnClickListener, AccessCallback{
	private ViewWrapper helper;
	/**
	 * Filled only by a successful reply; it stays null until then.
	 */
	private List<EGoodsResult> results; // 明细展示的集合
	private String keyword; // 搜索的内容
	private GoodsAdapter adapter;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_goods_result);
	}

	@Override
	public void initData() {
		keyword = getIntent().getStringExtra("keyword");
	}

	@Override
	public void initView() {
		helper = new ViewWrapper(this);
		new ViewHelper(this).hideIcon()
		.setSubtitle(keyword+"的搜索结果")
		.setButtonClickListener(this);
		adapter = new GoodsAdapter(this);
		helper.selectView(R.id.listview).setAdapter(adapter);
		// 请求数据
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("keyword", keyword);
		// Coordinates are turned into strings by concatenation, so they are sent in Java's default
		// decimal form.
		params.put("lng", SJLMApp.getAppData(this).getLongitude()+"");
		params.put("lat", SJLMApp.getAppData(this).getLatitude()+"");
		params.put("city", SJLMApp.getAppData(this).getCity());
		// searchType is fixed at "1" for this screen.
		params.put("searchType", "1");
		// No tag is set, because this is the only request the screen makes.
		helper.request().setParams(params).showDialog("正在搜索...", false).post(ApiUrls.searchOfChwlUrl, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error,String tag) {
		// The tag is not checked, since only one request exists; on failure the list is left as it
		// was.
		if (ApiResultHelper.handleResult(this, success, result, error)) {
			JSONArray array=JSONObject.parseObject(result).getJSONArray("data");
			results=new ArrayList<EGoodsResult>();
			// The parsed list replaces the empty list created on the line above.
			results=JSONObject.parseArray(array.toJSONString(), EGoodsResult.class);
			adapter.setGoods(results);
		}
	}

}
