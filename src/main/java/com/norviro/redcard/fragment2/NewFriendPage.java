/*
 * Lists NewFriend records in a pull-to-refresh XListView, fetched page by page with GET requests
 * that carry only the access token and a page number. init builds the list, starts the first
 * request and then tells the ContactsFragment to switch to this page's title. Responses return
 * through onAccessComplete, where the "init" tag replaces the friends list and "add" appends to
 * it. setupList must run before any response arrives, since the callback uses listView and
 * adapter.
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
import com.norviro.redcard.adapter.NewFriendAdapter;
import com.norviro.redcard.chat.fragment.ContactsFragment;
import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.entitys.NewFriend;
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

public class NewFriendPage extends ActivityView implements AccessCallback,
        RefreshListener
{

    private View view;
    private NewFriendAdapter adapter;
    private Activity activity;
    private ViewWrapper requester = null;
    private boolean firstLoad = true;
    /**
     * Used both as the tab name from getName and as the key passed to switchTab in init.
     */
    String title = "新的好友";
    private XListView listView = null;
    /**
     * Page number sent with each request; loadFirstPage resets it to 1 and onLoadMore advances it
     * first.
     */
    private int page = 1;
    ContactsFragment tabCallback;

    List<NewFriend> friends;

    public NewFriendPage(Activity activity, ContactsFragment callback)
    {
        super(activity);
        this.activity = activity;
        this.tabCallback = callback;
        view = LayoutInflater.from(activity).inflate(R.layout.controller_new_friend, null);
        requester = new ViewWrapper(view);
    }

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
        return this.title;
    }

    @Override
    public void init()
    {
        setupList();
        // Called after setupList, so the list exists before the ContactsFragment switches tabs.
        tabCallback.switchTab(title);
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
        params.put("page", page + "");
        requester.request().setTag("add").setParams(params)
                .get(ApiUrls.getNewFriendsListUrl, this);
    }

    @Override
    public void release()
    {

    }

    public void setupList()
    {
        adapter = new NewFriendAdapter(activity);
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
        p.put("page", "1");
        requester.request().setTag("init").setParams(p)
                .get(ApiUrls.getNewFriendsListUrl, this);
        // Cleared whenever a first-page request is sent, whether or not it later succeeds.
        firstLoad = false;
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

                friends = new ArrayList<NewFriend>();
                // The data array is written back to JSON text and parsed into NewFriend objects.
                friends = JSONObject.parseArray(data.toJSONString(),
                        NewFriend.class);
                adapter.setFriends(friends);

                // A full page of 10 suggests more may follow: 10 rows enables load-more, fewer
                // leaves it unchanged.
                if (friends.size() == 10)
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
                friends.addAll(JSONObject.parseArray(data.toJSONString(),
                        NewFriend.class));
                adapter.setFriends(friends);
            }
            else
            {
                listView.setPullLoadEnable(false);
            }
        }
    }

}
