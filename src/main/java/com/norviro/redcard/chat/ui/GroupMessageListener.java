/*
 * Stores incoming group chat messages that belong to the group currently open in
 * GroupChatActivity. The sender address gives the group id, the subject picks the message type,
 * and the JSON body supplies the sender, group and time fields. Each accepted message is saved in
 * full through the activity's chatMsgStore and then summarised there as the group's latest entry.
 */
package com.norviro.redcard.chat.ui;

import com.alibaba.fastjson.JSONObject;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.StringUtils2;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * 群消息处理
 */
class GroupMessageListener implements MessageListener {

	final  GroupChatManagerListener groupChatManagerListener;
	
	GroupMessageListener(GroupChatManagerListener  groupChatManagerListener){
		this.groupChatManagerListener=groupChatManagerListener;
	}

	@Override
	public void processMessage(Chat chat, Message msg) {

		Logger.debug("---------->GroupprocessMessage from: " + msg.getFrom() + " body: "
				+ msg.getBody());

		// The group id is the part before "@", e.g. "g42@rooms" gives "g42".
		String temp[] = msg.getFrom().split("@");
		String groupId = temp[0];// 群id

		// Messages for other groups, or with subjects not starting with "2,1,", are ignored and
		// not stored.
		if (msg.getSubject().startsWith("2,1,")
				&& groupId.equals(GroupChatActivity.groupId)) {
			if (!StringUtils2.isEmpty(msg.getBody())) {
				// 取得自己的id
				String toUserId = SJLMApp.getAppData(groupChatManagerListener.activity)
						.getUserId();
				String msgType = msg.getSubject();
				JSONObject jsonBody = JSONObject.parseObject(msg.getBody());
				String createTime = jsonBody.getString("time");
				String msgContent = jsonBody.getString("content");
				String friendImage = jsonBody.getString("friendImage");
				String friendName = jsonBody.getString("friendName");
				String friendId = jsonBody.getString("friendCode");
				int noMessage = jsonBody.getIntValue("noMessage");
				String groupImage = jsonBody.getString("groupImage");
				String groupName = jsonBody.getString("groupName");
				int php_groupId = jsonBody.getIntValue("groupId");
				String paramsChat[] = { GroupChatActivity.groupId, createTime, msg.getBody(),
						msg.getSubject(), "IN", friendImage };
				// Full message with its raw body and subject, marked "IN" and stored with the
				// local user id.
				groupChatManagerListener.activity.chatMsgStore.saveGroup(toUserId, GroupChatActivity.groupId,
						groupName, groupImage, noMessage, friendId,
						friendName, friendImage, msg.getBody(), createTime,
						msg.getSubject(), "IN");

				// Preview text is chosen by exact subject match; any other subject leaves it
				// empty.
				String lastMessage = "";
				if (msgType.equals("2,1,")) {
					lastMessage = msgContent;
				} else if (msgType.equals("2,3,")) {
					lastMessage = "[图片]";
				} else if (msgType.equals("2,2,")) {
					lastMessage = "[语音]";
				}

				groupChatManagerListener.activity.chatMsgStore.insertGroupChatMsg(toUserId, GroupChatActivity.groupId,
						groupName,
						friendImage, lastMessage, createTime);
				
			}
		}
	}
}
