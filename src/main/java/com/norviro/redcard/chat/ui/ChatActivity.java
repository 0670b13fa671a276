/*
 * Hosts four fragments (messages, contacts, friend circle, people search) in the R.id.fragm
 * container and switches between them with four radio-button tabs. initData builds the fragments
 * and reads the "what" extra; createActivity sets the layout and the static instance; initView
 * adds and shows the first fragment and may jump to another tab. fragmclick performs each switch
 * by showing one fragment and hiding the rest. onResume re-selects the last tab and posts the
 * unread message count to UnreadBadgeHandler.
 */
package com.norviro.redcard.chat.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.chat.fragment.ContactsFragment;
import com.norviro.redcard.chat.fragment.FriendCircleFragment;
import com.norviro.redcard.chat.fragment.MessageFragment;
import com.norviro.redcard.chat.fragment.PeopleSearchFragment;
import com.norviro.redcard.chat.listeners.IncomingChatListener;
import com.norviro.redcard.dao.BaseFramActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.Throttle;

/**
 * 聊天主入口类 包含消息 好友 朋友圈 搜索四个操作入口
 *
 */
public class ChatActivity extends BaseFramActivity implements
        AccessCallback {

    /**
     * Set to the most recently created ChatActivity in createActivity; this class never clears it.
     */
    public static ChatActivity instance = null;
    public Fragment[] fragments;
    private FragmentManager fragmentManager;
    //prepare tab buttons
    private int[] tabButtonIds = {R.id.tab_message, R.id.tab_friend,
            R.id.tab_rp, R.id.tab_connection};
    private RadioButton[] tabButtons;
    ViewWrapper viewFinder;
    /**
     * Stays false until initView has committed the first fragment; fragmclick ignores taps before
     * that.
     */
    private boolean initialized;
    /**
     * -1 means no tab has been chosen through fragmclick yet, so onResume skips re-clicking.
     */
    private int selectedIndex = -1;
    //启动时决定要切换到的标签
    private String launchType;
    View contentView = null;

    /**
     * Receives the unread count as the message's what value from updateMessageBadge.
     */
    private Handler msgHandler = new UnreadBadgeHandler(this);

    @Override
    public void initData() {
        // "Rank" later opens tab 3 and "friend" opens tab 1; other values stay on the first tab.
        launchType = getIntent().getStringExtra("what");
        viewFinder = new ViewWrapper(this);
        fragmentManager = getSupportFragmentManager();
        fragments = new Fragment[4];
        fragments[0] = new MessageFragment();
        fragments[1] = new ContactsFragment();
        fragments[2] = new FriendCircleFragment();
        fragments[3] = new PeopleSearchFragment();
        tabButtons = new RadioButton[tabButtonIds.length];
    }

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        instance = this;
    }

    //创建Fragement
    @Override
    public void initView() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only fragments[0] is added here, under tag "0"; the others are added lazily in
        // fragmclick.
        transaction.add(R.id.fragm, fragments[0], "0");
        for (int i = 0; i < fragments.length; i++) {
            tabButtons[i] = (RadioButton) findViewById(tabButtonIds[i]);
            if (i == 0) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
        initialized = true;
        // The tab is switched by a simulated click on its radio button.
        if (launchType.equals("Rank")) {
            // 跳转到"排行榜"菜单
            viewFinder.wrap(tabButtons[3]).click();
        } else if (launchType.equals("friend")) {
            // 跳转到"好友" 菜单
            viewFinder.wrap(tabButtons[1]).click();
        }

    }

    /**
     * Reads the static unread count kept by IncomingChatListener and sends it as an empty message
     * whose what is that count.
     */
    public void updateMessageBadge() {
        int msgNum = IncomingChatListener.unreadCount;
        Logger.info("MsgNum-->" + msgNum);
        msgHandler.sendEmptyMessage(msgNum);
    }


    /**
     * onFragmentClick 事件
     */
    public void fragmclick(View v) {
        // Ignores clicks before initView finishes and clicks when Throttle reports that its 200
        // interval has not elapsed.
        if (!initialized || !Throttle.isIntervalElapsed(200)) {
            return;
        }
        int index = v.getId();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Matches the clicked view id against the tab ids: e.g. tapping tab_friend sets
        // selectedIndex to 1, adds fragments[1] under tag "1" if it is not yet added, shows it and
        // checks its button, while the other three are hidden and unchecked.
        for (int i = 0; i < tabButtonIds.length; i++) {
            if (tabButtonIds[i] == index) {
                selectedIndex = i;
                // Any exception from the add step is swallowed so the show and check below still
                // run.
                try {
                    if (!fragments[i].isAdded()) {
                        transaction.add(R.id.fragm, fragments[i], i + "");
                    }
                } catch (Exception e) {
                }
                transaction = transaction.show(fragments[i]);
                tabButtons[i].setChecked(true);
            } else {
                transaction = transaction.hide(fragments[i]);
                tabButtons[i].setChecked(false);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAccessComplete(boolean processed, String rspData,
                                 VolleyError error, String tag) {
        // Only replies tagged "getNewFriendNum" are handled; the count is read as the first
        // element of "data".
        if (tag.equals("getNewFriendNum")) {
            if (ApiResultHelper.checkResult(this, processed, rspData, error)) {
                JSONObject result = JSONObject.parseObject(rspData);
                JSONArray data = result.getJSONArray("data");
                int newFriendNum = data.getIntValue(0);
            }
        }
    }

    @Override
    protected void onResume() {
        // Re-clicks the last selected tab before refreshing the badge and calling super.onResume.
        if (selectedIndex != -1) {
            tabButtons[selectedIndex].performClick();
        }
        updateMessageBadge();
        super.onResume();
    }



}
