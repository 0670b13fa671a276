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
			activity.chatListener = new ChatCreatedListener( activity );
			// The listener is added before createChat, so the chat created here gets it too: the
			// friend's messages come to this chat once it stands for the friend's address.
			activity.chatManager.addChatListener( activity.chatListener );
			activity.chat = activity.chatManager.createChat( SingleChatActivity.friendCode + "@203.0.113.10", null );
		} catch ( Exception e ) {
			e.printStackTrace();
		}

	}
}
