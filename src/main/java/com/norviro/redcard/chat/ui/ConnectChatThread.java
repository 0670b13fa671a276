package com.norviro.redcard.chat.ui;

import com.norviro.redcard.chat.session.XmppManager;

/**
 * Background thread that opens a Smack chat with the current friend and registers a listener for
 * chats created on this connection.
 */
class ConnectChatThread extends Thread {

	final SingleChatActivity activity;

	ConnectChatThread( SingleChatActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {

		try {
			// Any exception here, including no connected connection, is only printed; the activity
			// fields then stay as they were.
			activity.chatManager = XmppManager.getConnectedConnection().getChatManager();
			activity.chat = activity.chatManager.createChat( SingleChatActivity.friendCode + "@203.0.113.10", null );
			activity.chatListener = new ChatCreatedListener( activity );
			// The listener is added after createChat, so it is not called for the chat created on
			// the line before.
			activity.chatManager.addChatListener( activity.chatListener );
		} catch ( Exception e ) {
			e.printStackTrace();
		}

	}
}
