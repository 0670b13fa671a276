/*
 * Attaches an IncomingMessageListener to every chat Smack creates and gives that listener two
 * helpers: saveMessage stores push-style messages (subjects 3, 4 and 5) through ChatDao for the
 * logged-in user, and showNotification raises a system notification for subject 5. The static
 * fields are shared with IncomingMessageListener, which reads currentChatUser and raises
 * unreadCount.
 */
package com.norviro.redcard.chat.listeners;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.ui.PushActivity;
import com.norviro.redcard.utils.NotificationHelper;
import com.norviro.redcard.utils.StringUtils2;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

public class IncomingChatListener implements ChatManagerListener {
	/**
	 * Count of incoming messages with a body, raised by IncomingMessageListener after each one is
	 * handled.
	 */
	public static int unreadCount = 0;
	public static String currentChatUser;

	final void saveMessage(ChatDao chatDao, String chatType, String msg) {
		if (StringUtils2.isEmpty(msg))
			return;
		// Reads time, image and content from the JSON body, so a body without image stores a null
		// image URL; each stored message also raises offlineMessageCount.
		String userId = SJLMApp.getAppData(SJLMApp.getInstance().getApplicationContext()).getUserId();
		JSONObject jb = JSON.parseObject(msg);
		String cid = jb.getString("time");
		String imageUrl = jb.getString("image");
		String content = jb.getString("content");
		chatDao.insertPushMsg(userId, chatType, cid, content, imageUrl);
		SJLMApp.offlineMessageCount++;

	}

	final void showNotification(String json) {
		JSONObject jb = JSON.parseObject(json);
		String cid = jb.getString("time");
		String content = jb.getString("content");

		// The body's time field is parsed as a long for the notification; a missing or non-numeric
		// value, e.g. null or "abc", makes parseLong throw and the current time is used.
		long time;
		try {
			time = Long.parseLong(cid);
		} catch (Exception e) {
			time = System.currentTimeMillis();
		}

		NotificationHelper n = NotificationHelper.getInstance(SJLMApp.getInstance());
		// No notification is shown when no helper is available. Tapping it opens PushActivity with
		// chattype "5", the type it is stored under.
		if (n != null) {
			Intent intent = new Intent(SJLMApp.getInstance(), PushActivity.class);
			intent.putExtra("chattype", "5");
			n.showNotification(R.drawable.ic_launcher, content, time, R.layout.do_custom_notification, R.id.text, content, intent);

		}

	}

	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		chat.addMessageListener(new IncomingMessageListener(this));
	}
}
