/*
 * Displays member mall orders fetched with type 1 in a paged XListView with pull-to-refresh.
 * initList() prepares the list and fetches page 1, onRefresh() fetches page 1 anew and
 * onLoadMore() fetches the page after the last one. onAccessComplete branches on the request tag,
 * replacing the orders for "init" and appending for "add". The append branch needs orders set by
 * an earlier first page.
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
import com.norviro.redcard.adapter.VipOrderAdapter;
import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.entitys.VOrder;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.widget.RefreshListener;
import com.norviro.redcard.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Tab listing unpaid orders.
 */
public class UnpaidOrdersTab extends ActivityView implements AccessCallback,
        RefreshListener {

    private Activity activity;
    private View view;
    private ViewWrapper requestBuilder = null;
    /**
     * Never changed after this assignment, so init() always runs initList().
     */
    private boolean loaded = true; // when set, init() builds the list

    private XListView listView = null;
    private VipOrderAdapter adapter;
    /**
     * One-based page most recently fetched; loadFirstPage returns it to 1 and onLoadMore
     * increments it before fetching.
     */
    private int page = 1;
    /**
     * Orders on screen: replaced by each first-page result and lengthened by each further page.
     */
    List<VOrder> orders;

    public UnpaidOrdersTab(Activity activity) {
        super(activity);

        this.activity = activity;
        this.view = LayoutInflater.from(activity).inflate(
                R.layout.foreigntrade_order_listview, null);
        this.requestBuilder = new ViewWrapper(this.view);
    }

    private void loadFirstPage() {
        page = 1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(activity).getAccesstoken());
        params.put("type", "1");
        params.put("page", "1");
        // The "init" tag tells onAccessComplete to replace the list with this page.
        this.requestBuilder.request().setTag("init").setParams(params).post(ApiUrls.getMyOrderOfMemberMallUrl, this);
    }

    /**
     * Shared by both response branches, so it ends the refresh and the load-more animations
     * together and writes the current local time into the header.
     */
    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime((new Date()).toLocaleString());
    }

    @Override
    public View createView() {
        return this.view;
    }

    @Override
    public String getName() {
        return "未付款";
    }

    @Override
    public void init() {
        if (loaded) {
            initList();
        }
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onLoadMore() {
        // Incremented up front, so with page 1 on screen this fetches page=2.
        page++;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(activity).getAccesstoken());
        params.put("type", "1");
        params.put("page", "" + page);
        this.requestBuilder.request().setTag("add").setParams(params).post(ApiUrls.getMyOrderOfMemberMallUrl, this);
    }

    @Override
    public void release() {

    }

    public void initList() {
        adapter = new VipOrderAdapter(activity);
        this.listView = (XListView) view.findViewById(R.id.listview);
        // Load-more starts disabled and is only turned on by a first page of exactly ten orders.
        this.listView.setPullLoadEnable(false);

        this.listView.setAdapter(this.adapter);
        this.listView.setRefreshListener(this);

        loadFirstPage();
    }


    @Override
    public void onAccessComplete(boolean success, String response, VolleyError error, String tag) {
        if (tag.equals("init")) {
            finishLoading();
            if (!ApiResultHelper
                    .checkResult(activity, success, response, error)) {
                listView.setPullLoadEnable(false);
                return;
            }

            JSONArray jsonList = JSONObject.parseObject(response).getJSONArray(
                    "data");
            orders = new ArrayList<>();
            orders = JSONArray.parseArray(jsonList.toJSONString(),
                    VOrder.class);
            adapter.setOrders(orders);

            // Exactly ten orders mark a full page: 10 turns load-more on, while 6 leaves it
            // untouched.
            if (orders.size() == 10) {
                listView.setPullLoadEnable(true);
            }

        } else if (tag.equals("add")) {
            finishLoading();
            // Appended pages are checked with handleResult, and a failed one switches load-more
            // off.
            if (!ApiResultHelper.handleResult(activity, success, response, error)) {
                listView.setPullLoadEnable(false);
                return;
            }

            JSONArray jsonList = JSONObject.parseObject(response).getJSONArray(
                    "data");
            // orders is set by then, because load-more turns on only after a first page is stored,
            // and the adapter receives the complete accumulated list.
            this.orders.addAll(JSONArray.parseArray(jsonList.toJSONString(),
                    VOrder.class));
            this.adapter.setOrders(orders);

        }
    }




}
