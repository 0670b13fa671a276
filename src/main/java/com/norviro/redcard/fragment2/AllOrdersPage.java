/*
 * Lists orders requested with type code "0" in a pull-to-refresh XListView, one server page at a
 * time. init builds the list and sends the first request, and pull gestures then come back through
 * onRefresh and onLoadMore. Every request posts to the same order URL and returns through
 * onAccessComplete, which replaces the list on the "init" tag and appends on the "add" tag.
 * setupList must run before any response arrives, since the callback uses listView and adapter.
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
import com.norviro.redcard.adapter.OrderListAdapter;
import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.entitys.Order;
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

public class AllOrdersPage extends ActivityView implements AccessCallback,
        RefreshListener
{
    private View view;
    OrderListAdapter adapter;
    private Activity activity;
    private ViewWrapper requester = null;
    private XListView listView = null;
    /**
     * Page number sent to the server, starting at 1; loadFirstPage resets it and onLoadMore
     * advances it.
     */
    private int page = 1;
    private boolean firstLoad = true;
    List<Order> orders;

    public AllOrdersPage(Activity activity)
    {
        super(activity);
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(
                R.layout.activity_main_mall_chwl, null);
        // listView stays null until setupList looks it up in this inflated view.
        requester = new ViewWrapper(view);
    }

    /**
     * Stops both indicators because a response may answer either gesture, and stamps the header
     * with the local time.
     */
    private void stopRefreshing()
    {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(new Date().toLocaleString());
    }

    @Override
    public View createView()
    {
        return this.view;
    }

    @Override
    public String getName()
    {
        return "全部";
    }

    @Override
    public void init()
    {
        if (firstLoad)
        {
            setupList();
        }
    }

    @Override
    public void onRefresh()
    {
        loadFirstPage();
    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onLoadMore()
    {
        // Advanced before the request, so the first load-more after a fresh load asks for page 2.
        page++;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(activity)
                .getAccesstoken());
        params.put("type", "0");
        params.put("page", page + "");
        requester.request().setTag("add").setParams(params)
                .post(ApiUrls.getMyOrderOfChwlUrl, this);
    }

    @Override
    public void release()
    {

    }

    public void setupList()
    {
        adapter = new OrderListAdapter(activity);
        listView = (XListView) view.findViewById(R.id.idle_list);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        listView.setRefreshListener(this);
        loadFirstPage();
    }

    public void loadFirstPage()
    {
        page = 1;
        HashMap<String, String> p = new HashMap<String, String>();
        p.put("accessToken",
                SJLMApp.getAppData(activity).getAccesstoken());
        p.put("type", "0");
        p.put("page", page + "");
        requester.request().setTag("init").setParams(p)
                .post(ApiUrls.getMyOrderOfChwlUrl, this);
    }

    @Override
    public void onAccessComplete(boolean isSuc, String jsonContent,
            VolleyError error, String tag)
    {
        if (tag.equals("init"))
        {
            // Runs before the result check so the indicators stop on failure too.
            stopRefreshing();
            if (ApiResultHelper.handleResult(activity, isSuc, jsonContent,
                    error))
            {
                JSONObject content = JSONObject.parseObject(jsonContent);
                JSONArray data = content.getJSONArray("data");
                orders = new ArrayList<Order>();
                // The data array is written back to JSON text and parsed into Order objects.
                orders = JSONArray.parseArray(data.toJSONString(),
                        Order.class);
                adapter.setOrders(orders);
                // A full page of 10 suggests more may follow: 10 rows enables load-more, fewer
                // leaves it unchanged.
                if (orders.size() == 10)
                {
                    listView.setPullLoadEnable(true);
                }
            }
            else
            {
                // A failed first load stops paging until a refresh returns a full page.
                listView.setPullLoadEnable(false);
            }
        }
        else if (tag.equals("add"))
        {
            stopRefreshing();
            if (ApiResultHelper.handleResult(activity, isSuc, jsonContent,
                    error))
            {
                JSONObject content = JSONObject.parseObject(jsonContent);
                JSONArray data = content.getJSONArray("data");
                // New rows join the list from the last "init" response, and the adapter receives
                // the whole list again.
                orders.addAll(JSONArray.parseArray(data.toJSONString(),
                        Order.class));
                adapter.setOrders(orders);
            }
            else
            {
                // A failed extra page ends paging until a refresh returns a full page.
                listView.setPullLoadEnable(false);
            }
        }
    }

}
