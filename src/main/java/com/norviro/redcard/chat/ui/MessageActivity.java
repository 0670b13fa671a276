/*
 * Lists the user's chat partners from the local ChatDao cache and handles leaving the app.
 * initData sends message 5 to syncHandler and starts an OfflineMessageLoader. initView binds the
 * adapter and calls refreshFriends, which only posts message 0 to refreshHandler. Pressing back
 * twice within 2000 ms finishes the screen, removes chatListener from the XMPP chat manager when a
 * connection exists, and kills the process.
 */
package com.norviro.redcard.chat.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.MessageFriendAdapter;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.listeners.IncomingChatListener;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.FriendList;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面,存放软件聊天方面的内容
 */

public class MessageActivity extends BaseActivity implements OnClickListener {

	/** 自定义控件 */
	private ViewWrapper viewHelper;
	/** 朋友数据集合 */
	List<FriendList> friends = new ArrayList<FriendList>();
	/** 朋友列表adapter */
	MessageFriendAdapter friendAdapter;

	/** 聊天侦听器 */
	IncomingChatListener chatListener;

	/** 读取好友列表(cache) */
	final List<FriendList> loadFriends() {
		// Reads the list stored for the current user id; the empty list created here is replaced
		// by whatever the DAO returns.
		List<FriendList> friends = new ArrayList<FriendList>();
		ChatDao dao = new ChatDao(this);
		friends = dao.getFriendList(SJLMApp.getAppData(MessageActivity.this)
				.getUserId());
		return friends;
	}

	Dialog dialog;

	/** 刷新朋友Handler */
	private Handler refreshHandler = new MessageRefreshHandler(this);
	/**
	 * Starts at 0, so the first back press only shows the hint toast.
	 */
	private long lastBackPressTime = 0;

	/** 刷新好友列表 */
	public void refreshFriends() {
		refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public void createActivity(Bundle paramBundle) {
		setContentView(R.layout.fragment_chat_list);
	}

	@Override
	public void initData() {
		// syncHandler is set by a field initializer, so it already exists when initData runs, even
		// though it is declared below.
		syncHandler.sendEmptyMessage(5);
		OfflineMessageLoader offlineMessageLoader = new OfflineMessageLoader(
				this);
		offlineMessageLoader.start();
	}

	/** 加载动画 */
	Handler syncHandler = new MessageLoadingHandler(this);

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);
		// 关闭监听
		viewHelper.selectView(R.id.action).setOnClick(this);
		friendAdapter = new MessageFriendAdapter(this);
		friendAdapter.selectable = true;

		viewHelper.selectView(R.id.chat_list).setAdapter(friendAdapter);

		// 刷新朋友
		refreshFriends();
	}

	@Override
	public void onBackPressed() {
		// For example, a press at 10000 ms stores that time; a second press at 11500 ms is 1500 ms
		// later, within 2000, and exits, while one at 12500 ms shows the toast again and restarts
		// the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			lastBackPressTime = System.currentTimeMillis();
			ToastUtils.show(this, "再按一次退出程序");
		} else {
			finish();
			if (XmppManager.getConnection() != null) {
				XmppManager.getConnection().getChatManager()
						.removeChatListener(chatListener);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 左侧返回事件
		case R.id.action: {
			finish();
			break;
		}

		}
	}
	
}
