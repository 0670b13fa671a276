/*
 * Runs one keyword search and shows the matching shops in a single list. The keyword comes from
 * the launching intent and is used both in the subtitle and in the POST to the search URL, along
 * with the stored location, the city and a searchType of "2". A dialog is shown while the search
 * runs. The reply replaces the adapter's items, and the title bar's back button finishes the
 * activity.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.RecommendAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.ForYourSelect;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EShopResultActivity extends BaseActivity implements
        View.OnClickListener, AccessCallback {

    private String keyword;

    private RecommendAdapter resultAdapter;

    private List<ForYourSelect> results;

    private ViewWrapper viewFinder;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_eshop_more_result);
    }

    @Override
    public void initData() {
        keyword = getIntent().getStringExtra("keyword");
    }

    @Override
    public void initView() {
        viewFinder = new ViewWrapper(this);

        // A null keyword would show as "null" here, because string concatenation turns null into
        // that text.
        new ViewHelper(this).hideIcon()
                .setSubtitle(keyword + "的搜索结果").setButtonClickListener(this);

        resultAdapter = new RecommendAdapter(this);

        viewFinder.selectView(R.id.lv_more_result).setAdapter(resultAdapter);

        HashMap<String, String> par = new HashMap<String, String>();
        par.put("accessToken", SJLMApp.getAppData(this)
                .getAccesstoken());
        par.put("keyword", keyword);
        par.put("lng", SJLMApp.getAppData(this)
                .getLongitude() + "");
        par.put("lat", SJLMApp.getAppData(this)
                .getLatitude() + "");
        par.put("city", SJLMApp.getAppData(this)
                .getCity());
        par.put("searchType", "2");
        // No tag is set here, and onAccessComplete ignores the tag, so it handles whatever reply
        // arrives on this callback.
        viewFinder.request().setParams(par).showDialog("正在搜索...", false).post(ApiUrls.searchOfChwlUrl, this);

    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {
        // On failure nothing more happens here, and the adapter is left untouched.
        if (ApiResultHelper.handleResult(this, success, result, error)) {
            JSONArray forYourSelected = JSONObject.parseObject(result)
                    .getJSONArray("data");
            results = new ArrayList<ForYourSelect>();
            // The "data" array maps to the same ForYourSelect type the shop list uses, so
            // RecommendAdapter can show it unchanged.
            results = JSONObject.parseArray(forYourSelected.toJSONString(),
                    ForYourSelect.class);
            resultAdapter.setItems(results);
        }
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

}
