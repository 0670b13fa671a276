/*
 * Shows the goods that match the keyword passed in the intent. initView sends the search request
 * at once, and onAccessComplete parses the reply's data array into results and hands it to the
 * adapter. A tapped row opens the goods details for the entry at the same position in results.
 */
package com.norviro.redcard.vipstore.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.GoodSearchResultAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.GoodList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.Navigator;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VSearchResultActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AccessCallback {
    private ViewWrapper helper;//视图帮助类
    private String keyword;
    private GoodSearchResultAdapter resultAdapter;
    List<GoodList> results;
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vsearch_result);
	}

	@Override
	public void initData() {
		// The keyword becomes both the title text and the search parameter.
		keyword = getIntent().getStringExtra("keyword");
	}

	@Override
	public void initView() {
		helper = new ViewWrapper(this);
		//设置控件
		new ViewHelper(this).hideIcon().setSubtitle(keyword+"的搜索结果").setButtonClickListener(this);
		resultAdapter = new GoodSearchResultAdapter(this);
        helper.selectView(R.id.lv_good_search).setAdapter(resultAdapter);
        helper.selectView(R.id.lv_good_search).setOnItemClick(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
        params.put("keyword", keyword);
        // The request carries no tag; onAccessComplete accepts any reply that handleResult reports
        // as successful.
        helper.request().setParams(params).showDialog("正在搜索...", false).post(ApiUrls.searchGoodsUrl, this);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error,
			String tag) {
		  if (ApiResultHelper.handleResult(this, success, result, error)) {
	            //请求成功时解析商品列表
	            JSONObject jsonObj = JSONObject.parseObject(result);
	            JSONArray goodsJSONArray = jsonObj.getJSONArray("data");
	            results = new ArrayList<GoodList>();
	            // The array is serialised back to text and parsed as GoodList entries; results is
	            // replaced on each reply and keeps the adapter's row order.
	            results = JSONArray.parseArray(goodsJSONArray.toJSONString(), GoodList.class);
	            resultAdapter.setGoods(results);
	        }
		
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.btn_titlebar_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped row's position, used as an index into results, which is set only
		// after a reply has been parsed.
		Navigator.openVGoodDetails(this, results.get(arg2).getGoodsId());
		
	}
}
