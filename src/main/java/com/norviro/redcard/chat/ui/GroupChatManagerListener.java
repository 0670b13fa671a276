/*
 * Gives each chat reported as created, local or remote, its own GroupMessageListener, which
 * reaches the group activity through this listener.
 */
package com.norviro.redcard.chat.ui;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

class GroupChatManagerListener implements ChatManagerListener {
	final GroupChatActivity activity;

	GroupChatManagerListener( GroupChatActivity groupChatActivity ) {
		activity = groupChatActivity;
	}

	@Override
	public void chatCreated( Chat chat, boolean createdLocally ) {
		chat.addMessageListener( new GroupMessageListener( this ) );
	}

}
