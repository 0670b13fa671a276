/*
 * Reloads the friend list through the activity on any message, whatever its code, and hands the
 * list to the friend adapter on this handler's thread.
 */
package com.norviro.redcard.chat.ui;

import android.os.Handler;
import android.os.Message;

import com.norviro.redcard.utils.Logger;

class MessageRefreshHandler extends Handler {

	final MessageActivity activity;

	MessageRefreshHandler(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.friends = activity.loadFriends();
		activity.friendAdapter.setFriends(activity.friends);
		Logger.info("MessageActivity refresh!");
	}
}
