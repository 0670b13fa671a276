/*
 * Lets the user type a keyword, posts it with the stored access token to the friend-search
 * endpoint, and shows the returned people in a list. initView wires the title-bar back button, the
 * search button and the keyboard action listener back to this activity. searchFriends checks the
 * input and sends the request. onAccessComplete parses the reply's "data" array into BlackList
 * items and hands them to the adapter. searchFriends and onAccessComplete depend on viewFinder and
 * resultAdapter, which only initView creates.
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
import com.norviro.redcard.adapter.FriendListAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.BlackList;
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
 * 搜索好友和加好友入口类
 */
public class AddFriendActivity extends BaseActivity implements
        View.OnClickListener, AccessCallback {

    private ViewWrapper viewFinder;
    private FriendListAdapter resultAdapter;
    /**
     * Holds the last successfully parsed search result; it is replaced, not merged, on each reply.
     */
    private List<BlackList> blackListResults;

    /**
     * 搜索好友
     */
    public void searchFriends() {
        //获取输入的搜索内容
        String queryFriendName = viewFinder.selectView(R.id.edit_search)
                .getTrimmedText();
        // A blank keyword only shows a prompt toast; no request is sent.
        if (StringUtils2.isEmpty(queryFriendName)) {
            ToastUtils.show(this, getString(R.string.input_query));
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
            params.put("keyword", queryFriendName);
            // No tag is set on this request, and onAccessComplete does not look at the tag, so
            // every reply this activity receives is read as a search result.
            viewFinder.request().setParams(params).showDialog("正在搜索...", false)
                    .post(ApiUrls.searchNotAddCityFriendUrl, this);
        }
    }

    @Override
    public void initView() {
        viewFinder = new ViewWrapper(this);
        new ViewHelper(this).setButtonClickListener(this)
                .setSubtitleResource(R.string.add_friend_title).hideIcon();
        //搜索键
        viewFinder.selectView(R.id.btn_search).setOnClick(this);
        resultAdapter = new FriendListAdapter(this);
        //设置搜索结果的适配器
        viewFinder.selectView(R.id.add_friend).setAdapter(resultAdapter);

        //处理输入法界面的搜索键
        EditText editText = (EditText) viewFinder.selectView(R.id.edit_search)
                .getView();
        // The keyboard's action key is handled by a separate listener class that is given this
        // activity.
        editText.setOnEditorActionListener(new AddFriendEditorActionListener(this));
    }

    @Override
    public void createActivity(Bundle savedInstanceState) {
        // Uses the same layout as AddGroupActivity, which is why both refer to the ids
        // edit_search, btn_search and add_friend.
        setContentView(R.layout.activity_add_friend);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onAccessComplete(boolean isProcessed, String rspData,
                                 VolleyError error, String tag) {
        // The reply is parsed only when handleResult returns true; otherwise the adapter keeps
        // showing the previous results.
        if (ApiResultHelper.handleResult(this, isProcessed, rspData, error)) {
            JSONObject jsonResult = JSONObject.parseObject(rspData);
            JSONArray data = jsonResult.getJSONArray("data");
            blackListResults = new ArrayList<BlackList>();
            // Round-trips the "data" array through a JSON string so fastjson can bind each element
            // to a BlackList; the empty list created just above is discarded.
            blackListResults = JSONArray.parseArray(data.toJSONString(),
                    BlackList.class);
            //设置搜索结果
            resultAdapter.setFriends(blackListResults);
        }
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen, the search button runs searchFriends, and any other
        // id is ignored.
        switch (v.getId()) {
            case R.id.btn_titlebar_back://回退键
                finish();
                break;
            case R.id.btn_search:
                searchFriends();
                break;

            default:
                break;
        }

    }
}
