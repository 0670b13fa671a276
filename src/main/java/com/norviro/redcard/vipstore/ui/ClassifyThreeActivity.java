/*
 * Loads a grid of third-level classes for one second-level class and displays it. initData reads
 * "classifyName" for the title and "classifyId". initView sends that id as "classifyTwoId" with
 * the access token, and onAccessComplete passes the parsed "data" array to the adapter.
 */
package com.norviro.redcard.vipstore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.VipClassifyThreeAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.VClassThree;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyThreeActivity extends BaseActivity implements View.OnClickListener,AccessCallback{

	private String classifyName = "";
	private ViewWrapper helper;
	private int classifyId;
	private VipClassifyThreeAdapter adapter;
	private List<VClassThree> classList;
	
	@Override
	public void initView() {
		helper = new ViewWrapper(this);
		ViewHelper viewHelper = new ViewHelper(this);
		viewHelper.hideIcon().setButtonClickListener(this).setSubtitle(classifyName);
		adapter = new VipClassifyThreeAdapter(this);
		helper.selectView(R.id.good_gridview)
		.setAdapter(adapter);
		
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		// A missing "classifyId" extra sends "0", because getIntExtra falls back to 0.
		data.put("classifyTwoId", "" + classifyId);
		// No tag is set because this screen sends only one kind of request, and the callback does
		// not check requestType.
		helper.request()
			.setParams(data)
			.showLoading(false)
			.get(ApiUrls.getClassifyThreeUrl, this);
		
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		classifyName = intent.getStringExtra("classifyName");
		classifyId = intent.getIntExtra("classifyId", 0);
		
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_classify);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			this.finish();
			break;
		}
	}
	
	@Override
	public void onAccessComplete(boolean success, String json, VolleyError error,
			String requestType) {
		// Each successful response replaces the whole class list; on failure the grid is left
		// unchanged.
		if (ApiResultHelper.handleResult(this, success, json, error)) {
			classList = new ArrayList<VClassThree>();
			classList = JSONArray.parseArray(
					JSONObject.parseObject(json).getJSONArray("data").toJSONString(), 
					VClassThree.class);
			adapter.setClasses(classList);
		}
		
	}

}
