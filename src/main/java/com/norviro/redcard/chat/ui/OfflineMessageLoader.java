/*
 * Background thread that reads the offline messages waiting on the XMPP server once and stores the
 * ones that qualify in the local chat database. Messages from the friend whose single chat is open
 * are not stored. After the loop it deletes the messages from the server and sets presence. It
 * then signals syncHandler, with 2 when the offline count is positive and 4 at the end, and
 * registers the live chat listener.
 */
package com.norviro.redcard.chat.ui;


import com.alibaba.fastjson.JSONObject;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.listeners.IncomingChatListener;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.OfflineMessageManager;

class OfflineMessageLoader extends Thread {
	
	final MessageActivity activity;
	
	OfflineMessageLoader(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 接收离线消息
		OfflineMessageManager offlineMessageManager = new OfflineMessageManager(XmppManager.getConnectedConnection());
		try {
			Iterator<org.jivesoftware.smack.packet.Message> it = offlineMessageManager.getMessages();
			// The count starts at the server's total, and each stored message then adds one more.
			SJLMApp.offlineMessageCount = offlineMessageManager.getMessageCount();
			Logger.debug("离线消息数量: "+ SJLMApp.offlineMessageCount);
			@SuppressWarnings("unused")
			HashMap<String, ArrayList<org.jivesoftware.smack.packet.Message>> offlineMsgs = new HashMap<String, ArrayList<org.jivesoftware.smack.packet.Message>>();
			org.jivesoftware.smack.packet.Message message = null;
			
			ChatDao chatDao = new ChatDao(activity);
			
			while (it.hasNext()) {
				message = it.next();
				Logger.debug("收到离线消息, Received from 【" + message.getFrom() + "】 message: " + message.getBody());
				Logger.info("收到离线消息, Received from 【" + message.getFrom() + "】 message: " + message.getBody());
				// Only messages with a body and a subject starting with "6" are handled; a
				// message without a subject is skipped.
				if(!StringUtils2.isEmpty(message.getBody()) && message.getSubject() != null && message.getSubject().startsWith("6")) {
					String body = message.getBody();
					if(!StringUtils2.isEmpty(body)){
						String myCode = SJLMApp.getAppData(activity).getUserId();
						String type = message.getSubject();
						
						// The body is read as JSON with the fields image, name, userCode, time and
						// content. A body that is not JSON throws into the catch, which skips the
						// server delete and the presence change.
						JSONObject jsonObject = JSONObject.parseObject(body);
						String avator = jsonObject.getString("image");
						String name = jsonObject.getString("name");
						String userCode = jsonObject.getString("userCode");
						String time = jsonObject.getString("time");
						String latestText = jsonObject.getString("content");
						
						// A null friendCode means no single chat is open. Otherwise messages from
						// that friend are skipped here.
						if(SingleChatActivity.friendCode == null || !userCode.equals(SingleChatActivity.friendCode)) {
							//把聊天内容保存到数据库
							chatDao.insertChatMsg(myCode, userCode, name, avator, body, time, type, "IN");
							
							//把最后一条聊天记录把存到联系人表中
							String databaseLatest = "";
							// The preview saved with the contact depends on the subject prefix.
							// "6,1," keeps the content, "6,3," and "6,2," store fixed bracketed
							// labels, and any other prefix stores an empty string.
							if(type.startsWith("6,1,")) {
								databaseLatest = latestText;
							}else{
								if(type.startsWith("6,3,")) databaseLatest = "[图片]";
								else if(type.startsWith("6,2,")) databaseLatest = "[语音]";
							}
							
							chatDao.insertMerchantMsg(myCode, userCode, databaseLatest, time, avator, name);
							
							SJLMApp.offlineMessageCount++;
						
						}else if(SingleChatActivity.friendCode.equals(userCode)){
							
						}
					}else {
						return;
					}
				}
				
			}
			// The delete runs only after the whole loop, so a failure partway through leaves every
			// message on the server.
			offlineMessageManager.deleteMessages();
			
			XmppManager.setPresenceState(0);
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		// Since the count begins at the server total, this branch runs whenever the server had any
		// offline message, even if none was stored.
		if(SJLMApp.offlineMessageCount > 0) {
			activity.syncHandler.sendEmptyMessage(2);
			activity.refreshFriends();
		}
		// The live listener is added after the offline pass, including when that pass failed.
		activity.chatListener = new IncomingChatListener();
		XmppManager.getConnectedConnection().getChatManager().addChatListener(activity.chatListener);
		activity.syncHandler.sendEmptyMessage(4);
	}
}
