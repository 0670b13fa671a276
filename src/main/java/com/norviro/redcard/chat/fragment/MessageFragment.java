/*
 * Shows the message screen: a list of at most two push-message summaries read through ChatDao, and
 * a friend list for the signed-in user. initView builds both adapters and fills the push list
 * once. Each onResume calls refresh, which posts to RefreshHandler, and the handler reloads both
 * lists from the database when it runs. The title icon opens an add menu, and its scanner item
 * returns through onActivityResult with request code 1.
 */
package com.norviro.redcard.chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.MessageFriendAdapter;
import com.norviro.redcard.adapter.PushAdapter;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.ui.AddFriendActivity;
import com.norviro.redcard.chat.ui.FindFriendActivity;
import com.norviro.redcard.chat.ui.SelectGroupMemberActivity;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.entitys.ChatMsg;
import com.norviro.redcard.entitys.FriendList;
import com.norviro.redcard.entitys.PushMessage;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.ui.MipcaActivityCapture;
import com.norviro.redcard.utils.DensityUtils;
import com.norviro.redcard.utils.QrCodeUtils;
import com.norviro.redcard.utils.TimeUtil;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements OnClickListener {

	private View rootView;
	private ViewWrapper viewHelper;
	private PopupWindow addMenu;
	private View addMenuView;
	PushAdapter pushAdapter;
	MessageFriendAdapter friendAdapter;
	List<FriendList> friends = new ArrayList<FriendList>();

	/**
	 * The popup is built on first use and reused after that, so the three item listeners are
	 * attached only once.
	 */
	private void showAddMenu(View parent) {
		if (addMenu == null) {
			LayoutInflater menuInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			addMenuView = menuInflater.inflate(R.layout.menu_add, null);
			addMenu = new PopupWindow(addMenuView, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			LinearLayout addFriend = (LinearLayout) addMenuView.findViewById(R.id.addFriendMenu);
			LinearLayout createGroup = (LinearLayout) addMenuView.findViewById(R.id.createGroupMenu);
			LinearLayout scanSchedule2 = (LinearLayout) addMenuView.findViewById(R.id.scanSchedule2);
			addFriend.setOnClickListener(this);
			createGroup.setOnClickListener(this);
			scanSchedule2.setOnClickListener(this);
		}

		addMenu.setFocusable(true);
		addMenu.setOutsideTouchable(true);
		addMenu.setBackgroundDrawable(new BitmapDrawable());

		WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		// The x offset is zero, so only the negated 13 dp y offset moves the popup up from its
		// usual drop-down spot.
		int top = DensityUtils.dip2px(getActivity(), 0.0F);
		int left = DensityUtils.dip2px(getActivity(), 13.0F);
		addMenu.showAsDropDown(parent, -top, -left);
	}

	/**
	 * Reads the latest stored push of type "3" and of type "4" for the current user and turns each
	 * into one summary: type "3" first under 商家推送, then type "4" under 平台推送. A type with no stored
	 * push is skipped, so the list has 0 to 2 entries. Any exception outside the per-message
	 * parsing makes the method return null.
	 */
	final List<PushMessage> loadPushMessages() {
		try {
			ChatDao dao = new ChatDao(getActivity());
			ChatMsg lastMerchantMsg = dao.getLastPushMsg(SJLMApp.getAppData(getActivity()).getUserId(), "3");
			ChatMsg lastPlatformMsg = dao.getLastPushMsg(SJLMApp.getAppData(getActivity()).getUserId(), "4");

			List<PushMessage> messages = new ArrayList<PushMessage>();

			if (lastMerchantMsg != null) {
				String subject = lastMerchantMsg.getMsg();
				String time = lastMerchantMsg.getDate();
				try {
					// Keeps only the text before the first "@", so "Sale@x" becomes "Sale". The
					// subject is cut before the time is parsed, so a time that is not a number
					// leaves the cut subject with the raw time string. A null message skips both
					// steps.
					subject = subject.split("@")[0];
					time = TimeUtil.formatTime(Long.parseLong(time));
				} catch (Exception e) {
					e.printStackTrace();
				}
				messages.add(new PushMessage("0000000001", "", "商家推送", subject, time));
			}
			if (lastPlatformMsg != null) {
				String subject = lastPlatformMsg.getMsg();
				String time = lastPlatformMsg.getDate();
				try {
					subject = subject.split("@")[0];
					time = TimeUtil.formatTime(Long.parseLong(time));
				} catch (Exception e) {
					e.printStackTrace();
				}
				messages.add(new PushMessage("0000000001", "", "平台推送", subject, time));
			}
			return messages;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the current user's friend list from ChatDao on every call; nothing is cached.
	 */
	final List<FriendList> loadFriends() {
		List<FriendList> friends = new ArrayList<FriendList>();
		ChatDao dao = new ChatDao(getActivity());

		return dao.getFriendList(SJLMApp.getAppData(getActivity()).getUserId());

	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_message, null);
		return rootView;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(rootView);
		new ViewHelper(rootView).setSubtitleResource(R.string.title_message).setButtonClickListener(this)
				.setIconClickListener(this).setIconResource(R.drawable.icon_add);
		viewHelper.selectView(R.id.headButton).setOnClick(this);

		// 推送消息列表
		pushAdapter = new PushAdapter(getActivity());
		viewHelper.selectView(R.id.listPushMessages).setAdapter(pushAdapter);
		// The push list is filled once here. The friend adapter starts empty and is filled only
		// when RefreshHandler runs.
		pushAdapter.setMessages(loadPushMessages());

		// 好友列表
		friendAdapter = new MessageFriendAdapter(getActivity());
		viewHelper.selectView(R.id.listFriends).setAdapter(friendAdapter);
	}

	/**
	 * It is created in the field initializer, so the handler is bound to the looper of the thread
	 * that constructs the fragment.
	 */
	private RefreshHandler refreshHandler = new RefreshHandler(this);

	/**
	 * Posts a message instead of loading directly, so the database reads happen on a later pass of
	 * the handler's message loop; the adapters must exist by then.
	 */
	public void refresh() {
		refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Code 1 matches the scanner started from this fragment's add menu.
		case 1: // 加好友扫描
			if (resultCode == getActivity().RESULT_OK) {
				Bundle bundle = data.getExtras();
				String result = bundle.getString("result");
				QrCodeUtils.handleResult(getActivity(), result);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.scanSchedule2:
			addMenu.dismiss();
			intent = new Intent();
			intent.setClass(getActivity(), MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 1);
			break;
		case R.id.headButton:
			startActivity(new Intent(getActivity(), FindFriendActivity.class));
			break;
		case R.id.btn_titlebar_back:
			getActivity().finish();
			break;
		// The title icon opens the add menu. Its items are handled by the cases below, and each
		// one dismisses addMenu.
		case R.id.icon:
			showAddMenu(v);
			break;
		case R.id.addFriendMenu:
			intent = new Intent(getActivity(), AddFriendActivity.class);
			startActivity(intent);
			addMenu.dismiss();
			break;

		case R.id.createGroupMenu:
			intent = new Intent(getActivity(), SelectGroupMemberActivity.class);
			startActivity(intent);
			addMenu.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first, which is what first fills the friend list
		// after initView.
		refresh();
	}
}
