/*
 * Lists the first-level categories. initView binds a ClassifyOneAdapter and issues a GET carrying
 * only the access token, and onAccessComplete parses the reply's data array into EClassifyOne
 * items for the adapter. No intent extras are needed, so initData does nothing.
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
import com.norviro.redcard.adapter.ClassifyOneAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.EClassifyOne;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：Eat&Play更多分类
 */
public class EMoreClassifyActivity extends BaseActivity implements OnClickListener, AccessCallback{
	private ViewWrapper helper;
	private List<EClassifyOne> classifies;
	private ClassifyOneAdapter adapter;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_more_classify);
	}

	/**
	 * Empty because this screen takes no input from its intent.
	 */
	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		helper = new ViewWrapper(this);
		new ViewHelper(this).hideIcon()
		.setSubtitle("更多分类")
		.setButtonClickListener(this);
		adapter = new ClassifyOneAdapter(this);
		helper.selectView(R.id.lv_classify)
		.setAdapter(adapter);
		HashMap<String, String> params = new HashMap<>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		// Sent as a GET, with no loading indicator and no tag, since it is the only request here.
		helper.request().showLoading(false).setParams(params).get(ApiUrls.getClassifyOneOfChwlUrl, this);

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
		// Only a successful reply reaches the adapter; on failure the list stays as it was.
		if (ApiResultHelper.handleResult(this, success, result, error)) {
			JSONArray array=JSONObject.parseObject(result).getJSONArray("data");
			classifies=new ArrayList<EClassifyOne>();
			// The parsed list replaces the empty list created above and is passed to the adapter
			// whole.
			classifies=JSONArray.parseArray(array.toJSONString(), EClassifyOne.class);
			adapter.setClasses(classifies);
		}
	}

}
