/*
 * Handles a click on a friend row. When the host is a ChatActivity it first clears the stored
 * unread count for this pair of ids, resets the shared static unread counter and refreshes the
 * badge. It then opens one of three chats: a friend chat when the adapter is selectable, a group
 * chat for entries with unknown sex, or a single chat otherwise.
 */
package com.norviro.redcard.adapter;

import android.util.Log;
import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.listeners.IncomingChatListener;
import com.norviro.redcard.chat.ui.ChatActivity;
import com.norviro.redcard.entitys.FriendList;
import com.norviro.redcard.utils.Navigator;

class MessageFriendClickListener implements View.OnClickListener {
	final MessageFriendAdapter adapter;
	private final int position;
	private final FriendList friend;
	private final boolean unknownSex;

	MessageFriendClickListener(MessageFriendAdapter adp, int pos, FriendList friend,
			boolean unknownSex) {
		this.adapter = adp;
		this.position = pos;
		this.friend = friend;
		this.unknownSex = unknownSex;
	}

	@Override
	public void onClick(View v) {
		Log.e("有木有新消息", adapter.friends.get(position).getHaveNewMessage()+"");
		//有木有新消息的处理
		if (adapter.activity instanceof ChatActivity) {
			// clear the unread count
			ChatDao mChatDao = new ChatDao(adapter.activity);
			// Writes 0 as the new message count for the row's own id and friend id, read from the
			// adapter's current list.
			mChatDao.updateNewMessageCount(adapter.friends.get(position).getMyId(), adapter.friends.get(position).getFriendId(), 0);
			IncomingChatListener.unreadCount = 0;
			((ChatActivity)adapter.activity).updateMessageBadge();
		}
		if (adapter.selectable) {
			String type = "";
			// Account type 5 maps to "0" and 6 to "1"; any other type sends an empty string.
			if (SJLMApp.getAppData(adapter.activity).getAccountType() == 5) {
				type = "0";
			} else if (SJLMApp.getAppData(adapter.activity).getAccountType() == 6) {
				type = "1";
			}
			Navigator.openChatWithFriend(adapter.activity,
					friend.getFriendCode(), friend.getFriendName(),
					friend.getFriendImage(), type);
		} else if (unknownSex) {
			Navigator.openGroupChat(adapter.activity, friend.getFriendName(),
					friend.getFriendCode());
		} else {
			// This branch reads the adapter's list at the stored position, while the other two use
			// the entry captured at bind time.
			Navigator.openSingleChat(adapter.activity, "chat",
					adapter.friends.get(position).getFriendName(),
					adapter.friends.get(position).getFriendCode(),
					adapter.friends.get(position).getFriendImage());

		}

	}
}
