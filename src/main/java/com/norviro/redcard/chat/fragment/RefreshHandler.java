/*
 * Handler that, for any message whatever its what value, reloads the fragment's friends and push
 * summaries into its adapters and then logs the refresh.
 */
package com.norviro.redcard.chat.fragment;

import android.os.Handler;
import android.os.Message;

import com.norviro.redcard.utils.Logger;

class RefreshHandler extends Handler{
	final MessageFragment fragment;
	RefreshHandler(MessageFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		fragment.friends = fragment.loadFriends();
		fragment.friendAdapter.setFriends(fragment.friends);
		fragment.pushAdapter.setMessages(fragment.loadPushMessages());
		Logger.debug("messagefragment refresh!");
	}
}
