package com.norviro.redcard;

import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.listeners.IncomingChatListener;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.utils.Logger;

import java.util.Iterator;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.OfflineMessageManager;

/**
 * Background thread of the main screen: listens for chats, stores the notices that came while
 * the user was offline, goes online and then closes the loading dialog.
 */
class InitThread extends Thread {

	final MainActivity activity;

	InitThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// The listener comes first: a server without offline retrieval hands the stored
			// messages over as soon as the user is online.
			activity.chatListener = new IncomingChatListener();
			XmppManager.getConnectedConnection().getChatManager().addChatListener(activity.chatListener);
			try {
				// Uses the same connected connection that the chat listener was added to.
				OfflineMessageManager offlineMessageManager = new OfflineMessageManager(XmppManager.getConnectedConnection());
				Iterator<Message> it = offlineMessageManager.getMessages();
				ChatDao chatDao = new ChatDao(activity);
				while (it.hasNext()) {
					Message message = it.next();
					String type = message.getSubject();
					Logger.debug("收到离线消息, Received from 【" + message.getFrom() + "】 message: " + message.getBody());
					// Notices (subjects 3 to 5) are stored; 5 also shows a notification.
					if (type == null) {
						continue;
					}
					if (type.startsWith("3") || type.startsWith("4") || type.startsWith("5")) {
						// Only the first character of the subject is passed on as the type, e.g.
						// "52" becomes "5".
						activity.deliverChatMessage(chatDao, type.substring(0, 1), message.getBody());
					}
					if (type.startsWith("5")) {
						activity.showPushNotification(message.getBody());
					}
				}
				// Reached only after every message was handled; if the loop throws, the messages
				// stay on the server.
				offlineMessageManager.deleteMessages();
			} catch (Exception e) {
				// e.g. item-not-found from a server without offline retrieval (XEP-0013).
				e.printStackTrace();
			}
			// Runs even when the offline step failed, but not when adding the chat listener
			// failed.
			XmppManager.setPresenceState(0);
		} catch (Exception e) {
			// No connection to the chat server.
			e.printStackTrace();
		}
		// Runs whether or not the chat server was reached, so the badge and the dialog are handled
		// either way.
		if (SJLMApp.offlineMessageCount > 0) {
			activity.uiHandler.sendEmptyMessage(2);
		}
		// Message 4 dismisses the loading dialog.
		activity.uiHandler.sendEmptyMessage(4);
	}
}
