/*
 * Lists the user's shared orders in a pull-to-refresh XListView, fetching them page by page by
 * POST from the share-order list endpoint. loadOrders runs from initView and on refresh, and posts
 * page 1 under the tag "init"; onLoadMore posts the next page under "add". Both replies reach
 * onAccessComplete, which parses the reply's "data" array into MyShowOrder objects. An "init"
 * reply replaces orders and an "add" reply appends to it, and the adapter is given the whole list
 * each time. Load-more starts disabled and is switched on only when a first page brings exactly 10
 * rows.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.MyShowOrderAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.MyShowOrder;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.RefreshListener;
import com.norviro.redcard.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyShowOrderActivity extends BaseActivity implements View.OnClickListener, AccessCallback, RefreshListener {

    private MyShowOrderAdapter orderAdapter;
    private XListView listView = null;
    /**
     * Replaced by each successful "init" reply and extended by each successful "add" reply.
     */
    List<MyShowOrder> orders;

    /**
     * The last page requested. loadOrders resets it to 1, and each load-more raises it first, so
     * the first pull-up asks for page 2.
     */
    private int page = 1;

    private ViewWrapper requester;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.my_show_order_activity);
    }

    @Override
    public void initView() {
        requester = new ViewWrapper(this);
        ViewHelper helper = new ViewHelper(this);
        helper.hideIcon()
                .setSubtitle("我的晒单")
                .setButtonClickListener(this);
        orderAdapter = new MyShowOrderAdapter(this);
        listView = (XListView) findViewById(R.id.show_order_list);
        // Load-more stays off until a first page of 10 rows suggests that more may follow.
        listView.setPullLoadEnable(false);
        listView.setAdapter(orderAdapter);
        listView.setRefreshListener(this);
        loadOrders();

    }

    @Override
    public void initData() {

    }

    public void loadOrders() {
        // Resetting here means the next load-more asks for page 2 again, whatever was loaded
        // before the refresh.
        page = 1;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
        params.put("page", "1");
        requester.request().setTag("init")
                .setParams(params)
                .post(ApiUrls.getShareOrderListUrl, this);
    }

    @Override
    public void onRefresh() {
        loadOrders();
    }

    @Override
    public void onLoadMore() {
        // The counter moves forward before the request is sent, whatever the reply turns out to
        // be.
        page++;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
        params.put("page", page + "");
        requester.request().setTag("add")
                .showLoading(true)
                .setParams(params)
                .post(ApiUrls.getShareOrderListUrl, this);
    }

    /**
     * Ends both the refresh and the load-more animations whichever request finished, and stamps
     * the header with the current local time.
     */
    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(new Date().toLocaleString());
    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError err, String tag) {
        // The tag set via setText tells a refresh ("init") from an append ("add").
        if (tag.equals("init")) {
            finishLoading();
            if(ApiResultHelper.handleResult(this, success, result, err)){
                JSONArray ar = JSONObject.parseObject(result).getJSONArray("data");
                orders = new ArrayList<MyShowOrder>();
                // The parsed list replaces the empty ArrayList created on the line above.
                orders = JSONArray.parseArray(ar.toJSONString(), MyShowOrder.class);
                orderAdapter.setOrders(orders);
                // Exactly 10 rows counts as a full page. Any other count leaves load-more as it
                // was, for example still off after initView if only 7 rows come back.
                if (orders.size() == 10) {
                    listView.setPullLoadEnable(true);
                }
            } else {
                // The old rows stay on screen, but load-more is turned off.
                listView.setPullLoadEnable(false);
            }
        } else if (tag.equals("add")) {
            finishLoading();
            if(ApiResultHelper.handleResult(this, success, result, err)){
                JSONArray ar = JSONObject.parseObject(result).getJSONArray("data");
                // New rows are appended to the existing list. Load-more stays on here even after a
                // short page, because only a failed reply turns it off.
                orders.addAll(JSONArray.parseArray(ar.toJSONString(), MyShowOrder.class));
                orderAdapter.setOrders(orders);
            } else {
                listView.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button is handled. It is wired through
        // ViewHelper.setButtonClickListener.
        switch (v.getId()) {
            case R.id.btn_titlebar_back:
                finish();
                break;
        }
    }
}
