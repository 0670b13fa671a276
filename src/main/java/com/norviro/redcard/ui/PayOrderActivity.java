/*
 * Lists the user's spending bills as PayOrder rows in a pull-to-refresh XListView, fetching them
 * by GET from the spending-bills endpoint one page at a time. loadOrders requests page 1 under the
 * tag "init", and onLoadMore requests the next page under "add". onAccessComplete parses the
 * reply's "data" array and either replaces orders or extends it, then hands the whole list to the
 * adapter. After every reply, load-more is enabled only if the request succeeded and the latest
 * page held exactly 10 rows.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.OrderAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.PayOrder;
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

public class PayOrderActivity extends BaseActivity implements View.OnClickListener, AccessCallback, RefreshListener {

    OrderAdapter orderAdapter;
    private XListView listView = null;
    List<PayOrder> orders;

    /**
     * Starts at 0, but loadOrders sets it to 1 before load-more can fire, since load-more stays
     * disabled until a page has arrived.
     */
    private int page;
    private ViewWrapper requester;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.pay_order_activity);
    }

    @Override
    public void initView() {
        requester = new ViewWrapper(this);

        ViewHelper helper = new ViewHelper(this);
        helper.hideIcon()
                .setSubtitleResource(R.string.mypayorder)
                .setButtonClickListener(this);

        orderAdapter = new OrderAdapter(this);
        listView = (XListView) findViewById(R.id.payorder_listview);
        listView.setPullLoadEnable(false);
        listView.setAdapter(orderAdapter);
        listView.setRefreshListener(this);
        loadOrders();

    }

    @Override
    public void initData() {

    }

    public void loadOrders() {
        // A refresh starts paging over, so the next load-more asks for page 2.
        page = 1;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
        params.put("page", "1");
        requester.request().setTag("init")
                .setParams(params)
                .get(ApiUrls.getSpendingBillsUrl, this);
    }

    @Override
    public void onRefresh() {
        loadOrders();
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request is sent: after the first screen, this asks for
        // page 2, then page 3, and so on until a refresh.
        page++;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
        params.put("page", page + "");
        requester.request().setTag("add")
                .setParams(params)
                .get(ApiUrls.getSpendingBillsUrl, this);
    }

    /**
     * Ends whichever of the refresh or load-more animations is running and stamps the header with
     * the current local time.
     */
    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(new Date().toLocaleString());
    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError err, String tag) {
        if (tag.equals("init")) {
            finishLoading();
            if (ApiResultHelper.handleResult(this, success, result, err)) {
                JSONArray ar = JSONObject.parseObject(result).getJSONArray("data");
                orders = new ArrayList<PayOrder>();
                // The parsed list replaces the empty ArrayList created just above, so a refresh
                // drops any pages that were appended earlier.
                orders = JSONArray.parseArray(ar.toJSONString(), PayOrder.class);

                orderAdapter.setOrders(orders);
                // Ten rows counts as a full page. For example, 10 rows enables load-more and 6
                // rows disables it.
                if (orders.size() == 10) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
            } else {
                // A failed first page also turns load-more off, so the user has to pull to refresh
                // to try again.
                listView.setPullLoadEnable(false);
            }
        } else if (tag.equals("add")) {
            finishLoading();
            if (ApiResultHelper.handleResult(this, success, result, err)) {
                JSONArray ar = JSONObject.parseObject(result).getJSONArray("data");
                List<PayOrder> more = JSONArray.parseArray(ar.toJSONString(), PayOrder.class);
                // Rows are appended in place. The adapter then receives the same list, now holding
                // every page loaded so far.
                orders.addAll(more);

                orderAdapter.setOrders(orders);
                // A page with fewer than 10 rows is the last one; turn load-more off.
                listView.setPullLoadEnable(more.size() == 10);
            } else {
                listView.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button is handled.
        switch (v.getId()) {
            case R.id.btn_titlebar_back:
                finish();
                break;
        }
    }
}
