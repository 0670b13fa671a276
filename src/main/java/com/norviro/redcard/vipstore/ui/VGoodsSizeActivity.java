/*
 * Shows the specifications of one good: it reads the good's id from the intent, requests that
 * good's specifications once the views are set up, and hands the parsed list to GoodsSizeAdapter
 * for the list view.
 */
package com.norviro.redcard.vipstore.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.GoodsSizeAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.VDetailsSize;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VGoodsSizeActivity extends BaseActivity implements
		View.OnClickListener,AccessCallback {
	private ViewWrapper viewHelper;
	private List<VDetailsSize> sizeList;
	private GoodsSizeAdapter sizeAdapter;
	String goodId;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		this.setContentView(R.layout.v_good_size_dialog);
	}

	@Override
	public void initData() {

		// Sent to the server as the goodsId parameter.
		goodId = getIntent().getStringExtra("goodId");

	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);
		new ViewHelper(this).hideIcon().setSubtitle("商品规格")
				.setButtonClickListener(this);
		sizeAdapter = new GoodsSizeAdapter(this);
		viewHelper.selectView(R.id.lv_content).setAdapter(sizeAdapter);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("goodsId", goodId);
		// The request has no tag, so onAccessComplete ignores accessTag and treats any reply as
		// the specification list.
		viewHelper.request().showLoading(false).setParams(params).get(ApiUrls.getGoodsSpecificationsOfMemberMallUrl, this);
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			this.finish();
			break;
		
		default:
			break;
		}
	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String accessTag) {
		// When the reply fails, the adapter keeps whatever items it had before.
		if (ApiResultHelper.handleResult(this, success, result, error)) {
			JSONObject obj = JSONObject.parseObject(result);
			JSONArray dataArray=obj.getJSONArray("data");
			sizeList=new ArrayList<VDetailsSize>();
			// The parsed list replaces the empty one made above and becomes the adapter's full
			// item set.
			sizeList = JSONArray.parseArray(dataArray.toJSONString(), VDetailsSize.class);
			sizeAdapter.setItems(sizeList);
			
		}
	}
	

}
