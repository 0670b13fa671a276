/*
 * Attaches a new MessageReceiver to every chat the chat manager reports, whether created locally
 * or remotely. The receiver is built around this listener so that it can reach the single-chat
 * activity.
 */
package com.norviro.redcard.chat.ui;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

class ChatCreatedListener implements ChatManagerListener {
	final SingleChatActivity activity;

	ChatCreatedListener( SingleChatActivity activity ) {
		this.activity = activity;
	}


	@Override
	public void chatCreated( Chat chat, boolean createdLocally ) {
		chat.addMessageListener( new MessageReceiver( this ) );
	}
}
