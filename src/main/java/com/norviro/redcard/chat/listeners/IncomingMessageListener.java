/*
 * Handles each message of a chat, routed by the subject's leading digit: single chat (1), group
 * (2, or any body naming a groupId), push messages (3, 4, 5) and merchant (6). Each branch parses
 * the JSON body with fastjson, writes history and list rows through ChatDao and mostly raises
 * SJLMApp.offlineMessageCount, while a chat open on screen skips some or all of that. Afterwards
 * any non-empty body raises IncomingChatListener.unreadCount and calls
 * MainActivity.showChatCircle, ChatActivity.updateMessageBadge and refresh on the first
 * MessageFragment.
 */
package com.norviro.redcard.chat.listeners;

import com.alibaba.fastjson.JSONObject;
import com.norviro.redcard.MainActivity;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.fragment.MessageFragment;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.chat.ui.ChatActivity;
import com.norviro.redcard.chat.ui.GroupChatActivity;
import com.norviro.redcard.chat.ui.SingleChatActivity;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.StringUtils2;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

class IncomingMessageListener implements MessageListener {

	final IncomingChatListener owner;

	IncomingMessageListener(IncomingChatListener incomingchatlistener) {
		super();
		owner = incomingchatlistener;
	}

	@Override
	public void processMessage(Chat chat, Message message) {
		String myId = StringUtils.parseName(XmppManager.getConnectedConnection().getUser());
		String from = message.getFrom();
		String messageBody = message.getBody();
		String type = message.getSubject();
		String userCode = "";
		Logger.verbose("subject" + type);
		Logger.verbose("user" + myId);
		Logger.verbose("body" + messageBody);
		Logger.verbose("from" + from);
		// Messages with no sender or no subject are dropped before anything is stored or counted.
		if (from == null || type == null) {
			return;
		}
		// The sender code is the text before "@" in the address, e.g. "1024@host/Android" gives
		// "1024".
		userCode = from.split("@")[0];
		Logger.verbose("userCode" + userCode);
		ChatDao chatDao = new ChatDao(SJLMApp.getInstance());
		String userId = SJLMApp.getAppData(SJLMApp.getInstance().getApplicationContext()).getUserId();
		// A group sends its members' messages on with the group in the body; a place keeps the
		// single chat's subject "1,6,".
		boolean group = type.startsWith("2") || messageBody != null && messageBody.contains("\"groupId\"");
		// The group test above reads as startsWith("2") or (a non-null body containing "groupId")
		// and is checked before subject 1, so a "1,..." body carrying a groupId takes the group
		// branch. A RuntimeException in any branch, e.g. from malformed JSON, is printed and ends
		// the call before the unread update.
		try {
		// 单聊
		if (type.startsWith("1") && !group) {
			if (StringUtils2.isEmpty(messageBody)) {
				return;
			}
			JSONObject jo = JSONObject.parseObject(messageBody);
			String cid = jo.getString("time");
			int rankingValue = jo.getIntValue("friendRanking");
			String headPath = jo.getString("friendImage");
			String nickname = jo.getString("friendName");
			String content = jo.getString("content");
			int sex = jo.getIntValue("friendSex");
			int age = jo.getIntValue("friendAge");
			String destance = jo.getString("friendDistance");

			// A single-chat message from the friend open in SingleChatActivity is not stored here;
			// any other sender gets a chat row and an updated friend-list entry.
			if (SingleChatActivity.friendCode != null && userCode.equals(SingleChatActivity.friendCode)) {
				if (SingleChatActivity.friendCode.equals(userCode)) {
				}
			} else {

				chatDao.insertChatMsg(userId, userCode, nickname, headPath, messageBody, cid, type, "IN");

				String lastMsg = "";
				// The list preview depends on the exact subject: "1,1," shows the text, "1,3," and
				// "1,2," show placeholders, and any other, e.g. "1,6,", leaves it empty.
				if (type.equals("1,1,")) {
					lastMsg = content;
				} else if (type.equals("1,3,")) {
					lastMsg = "[图片]";
				} else if (type.equals("1,2,")) {
					lastMsg = "[语音]";
				}

				chatDao.saveFriendList(userId, userCode, nickname, headPath, sex, age, 0, rankingValue, destance, lastMsg, cid, "IN", 1);

				SJLMApp.offlineMessageCount++;
			}
		}
		// 群聊
		else if (group) {
			if (StringUtils2.isEmpty(messageBody)) {
				return;
			}
			JSONObject jo = JSONObject.parseObject(messageBody);
			String cid = jo.getString("time");
			String content = jo.getString("content");
			int groupId = jo.getIntValue("groupId");
			String imagePath = jo.getString("friendImage");
			String nickName = jo.getString("friendName");
			String userNumber = jo.getString("friendCode");
			// This local holds the body's noMessage value passed to saveGroup, not the static
			// IncomingChatListener.unreadCount raised at the end.
			int unreadCount = jo.getIntValue("noMessage");
			String groupImage = jo.getString("groupImage");
			String groupName = jo.getString("groupName");
			// This branch is for the group that is open, which sends the messages on as the sender.
			// They go to GroupChatActivity's handler and are saved without adding to the offline
			// count.
			if (IncomingChatListener.currentChatUser != null && IncomingChatListener.currentChatUser.equals(groupId + "")) {

				// Both the open chat id and the sender code must equal groupId, e.g. groupId 57
				// with sender "57@..." passes; any other sender of the open group has nothing
				// stored here.
				if (IncomingChatListener.currentChatUser.equals(userCode)) {
					if (StringUtils2.isEmpty(messageBody)) {
						return;
					}
					int groupid = jo.getIntValue("groupId");
					// Array order is group id, time, body, subject, "IN", sender image, sender
					// code; GroupChatActivity's handler receives it with what 1.
					String[] data = new String[]{groupid + "", cid, messageBody, type, "IN", imagePath, userNumber};

					android.os.Message uiMessage = GroupChatActivity.handler.obtainMessage();
					uiMessage.what = 1;
					uiMessage.obj = data;
					uiMessage.sendToTarget();

					chatDao.saveGroup(userId, String.valueOf(groupid), groupName, groupImage, unreadCount, userNumber, nickName, imagePath, messageBody, cid, type, "IN");
					String lastMsg = "";
					if (type.equals("2,1,")) {
						lastMsg = content;
					} else if (type.equals("2,3,")) {
						lastMsg = "[图片]";
					} else if (type.equals("2,2,")) {
						lastMsg = "[语音]";
					}

					chatDao.insertGroupChatMsg(userId, groupid + "", groupName, groupImage, lastMsg, cid);
				}
			} else {
				// A group that is not open gets its row and preview updated, with the body's
				// noMessage count passed on.
				chatDao.saveGroup(userId, String.valueOf(groupId), groupName, groupImage, unreadCount, userNumber, nickName, imagePath, messageBody, cid, type, "IN");
				String lastMsg = "";
				if (type.equals("2,1,")) {
					lastMsg = content;
				} else if (type.equals("2,3,")) {
					lastMsg = "[图片]";
				} else if (type.equals("2,2,")) {
					lastMsg = "[语音]";
				}

				chatDao.insertGroupChatMsg(userId, groupId + "", groupName, groupImage, lastMsg, cid);
				SJLMApp.offlineMessageCount++;
			}
		}
		else if (type.startsWith("3")) {
			// Subjects 3 and 4 are only stored, under their type digit, through the owner's
			// saveMessage.
			owner.saveMessage(chatDao, "3", messageBody);
		}
		else if (type.startsWith("4")) {
			owner.saveMessage(chatDao, "4", messageBody);
		}
		// 保存并弹出通知
		else if (type.startsWith("5")) {
			owner.saveMessage(chatDao, "5", messageBody);
			owner.showNotification(messageBody);
		}
		// 商家
		else if (type.startsWith("6")) {
			if (StringUtils2.isEmpty(messageBody)) {
				return;
			}
			JSONObject jo = JSONObject.parseObject(messageBody);
			String headPath = jo.getString("image");
			String name = jo.getString("name");
			String meUserCode = jo.getString("userCode");
			String cid = jo.getString("time");
			String content = jo.getString("content");
			if (SingleChatActivity.friendCode != null && userCode.equals(SingleChatActivity.friendCode)) {
				if (SingleChatActivity.friendCode.equals(userCode)) {
				}
			} else {
				// The chat row is filed under the body's userCode, while the merchant list row
				// uses the sender code from the address.
				chatDao.insertChatMsg(userId, meUserCode, name, headPath, messageBody, cid, type, "IN");
				String lastMsg = "";
				// Unlike the other branches the preview matches subject prefixes, so "6,1,x" still
				// shows the text.
				if (type.startsWith("6,1,")) {
					lastMsg = content;
				} else if (type.startsWith("6,3,")) {
					lastMsg = "[图片]";
				} else if (type.startsWith("6,2,")) {
					lastMsg = "[语音]";
				}

				chatDao.insertMerchantMsg(userId, userCode, lastMsg, cid, headPath, name);
				SJLMApp.offlineMessageCount++;
			}

		}
		} catch (RuntimeException e) {
			e.printStackTrace();
			return;
		}
		// Reached by every branch that did not return, including an open single chat and a subject
		// matching no branch, e.g. "7"; the counter is raised first, so it changes even if the
		// calls below throw, which are only printed.
		if (!StringUtils2.isEmpty(messageBody)) {
			try {
				IncomingChatListener.unreadCount = IncomingChatListener.unreadCount + 1; // 更新未读
				MainActivity.instance.showChatCircle();
				ChatActivity.instance.updateMessageBadge();
				MessageFragment fragment = (MessageFragment) ChatActivity.instance.fragments[0];
				fragment.refresh();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
