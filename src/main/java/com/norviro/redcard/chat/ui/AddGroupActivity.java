/*
 * Searches groups by keyword and lists the matches, using the same layout and flow as the friend
 * search. initView sets up the title bar, the search button, the result adapter and the keyboard
 * submit listener. searchGroups checks the keyword and posts it with the access token to the
 * group-search endpoint. onAccessComplete turns the reply's "data" array into GroupList items for
 * the adapter. viewFinder and resultAdapter are created in initView, so searches rely on it having
 * run first.
 */
package com.norviro.redcard.chat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.AddGroupAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.GroupList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加群 搜索群结果界面
 */
public class AddGroupActivity extends BaseActivity implements
        View.OnClickListener, AccessCallback {

    private ViewWrapper viewFinder;
    private AddGroupAdapter resultAdapter;
    /**
     * Last successfully parsed list of groups; it is overwritten on each handled reply.
     */
    private List<GroupList> groupResults;

    /**
     * 查找群
     */
    public void searchGroups() {
        String queryGroupName = viewFinder.selectView(R.id.edit_search)
                .getTrimmedText();
        // An empty keyword shows a toast and stops here without any network call.
        if (StringUtils2.isEmpty(queryGroupName)) {
            ToastUtils.show(this, getString(R.string.input_query));
        } else {//调用网络接口搜索群
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
            params.put("keyword", queryGroupName);
            // The request carries no tag; onAccessComplete treats any reply as group search
            // results.
            viewFinder.request().setParams(params).showDialog("正在搜索...", false)
                    .post(ApiUrls.searchGroupUrl, this);
        }
    }

    @Override
    public void initView() {
        viewFinder = new ViewWrapper(this);
        new ViewHelper(this).setButtonClickListener(this)
                .setSubtitleResource(R.string.add_group_hint).hideIcon();

        viewFinder.selectView(R.id.btn_search).setOnClick(this);
        resultAdapter = new AddGroupAdapter(this);
        // The result list keeps the id add_friend because this screen reuses activity_add_friend.
        viewFinder.selectView(R.id.add_friend).setAdapter(resultAdapter);
        EditText editText = (EditText) viewFinder.selectView(R.id.edit_search)
                .getView();
        // Pressing the keyboard's submit key is handled by AddGroupSubmitListener, which receives
        // this activity.
        editText.setOnEditorActionListener(new AddGroupSubmitListener(this));
    }

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_friend);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onAccessComplete(boolean isProcessed, String rspData,
                                 VolleyError error, String tag) {
        // Only a reply that handleResult accepts is parsed; on failure the adapter keeps what it
        // showed before.
        if (ApiResultHelper.handleResult(this, isProcessed, rspData, error)) {
            JSONObject jsonResult = JSONObject.parseObject(rspData);
            JSONArray data = jsonResult.getJSONArray("data");
            groupResults = new ArrayList<GroupList>();
            // The "data" array is serialized back to a string and bound to GroupList objects,
            // replacing the empty list made on the line above.
            groupResults = JSONArray
                    .parseArray(data.toJSONString(), GroupList.class);
            //设置搜索结果
            resultAdapter.setGroups(groupResults);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the activity, search runs searchGroups, and other ids do nothing.
        switch (v.getId()) {
            case R.id.btn_titlebar_back://返回
                finish();
                break;
            case R.id.btn_search://搜索
                searchGroups();
                break;

            default:
                break;
        }

    }
}
