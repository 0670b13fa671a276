/*
 * Stores and reads a chat app's local SQLite records through one ChatDatabaseHelper: one-to-one
 * messages in CHAT, group messages in GROUPS, push notices in PUSH, and a per-friend
 * latest-message summary in FRIENDLIST. Several writers take message times as epoch-millisecond
 * strings and store them as HH:mm:ss text. insertMerchantMsg and insertGroupChatMsg both funnel
 * through saveFriendList, which updates the existing summary row for a MY_ID and FRIEND_ID pair or
 * inserts a new one. Many methods open a database from the helper, run one statement or query, and
 * close it in a finally block, swallowing exceptions and returning a default. saveGroup also hands
 * each new group message to GroupChatActivity.
 */
package com.norviro.redcard.chat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.norviro.redcard.chat.ui.GroupChatActivity;
import com.norviro.redcard.entitys.ChatMsg;
import com.norviro.redcard.entitys.FriendList;
import com.norviro.redcard.entitys.GroupMsg;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatDao {
	/**
	 * Source of the database for all reads and writes below.
	 */
	private ChatDatabaseHelper dbHelper;

	public ChatDao(Context context) {
		dbHelper = new ChatDatabaseHelper(context);
	}

	// 清除所有数据
	public int clearAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int g = 0;
		int f = 0;
		int c = 0;
		try {
			// Each delete runs on its own with no transaction, so if one throws, the earlier
			// tables are already emptied and the later ones are left intact. PUSH is not touched.
			// The returned count covers GROUPS only; the FRIENDLIST and CHAT counts are only
			// logged.
			g = db.delete("GROUPS", null, null);
			f = db.delete("FRIENDLIST", null, null);
			c = db.delete("CHAT", null, null);
			Logger.debug("删除群聊记录" + g + "条");
			Logger.debug("删除会话记录" + f + "条");
			Logger.debug("删除单聊记录" + c + "条");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return g;
	}

	// 删除朋友
	public int deleteFriend(String my_id, String friend_id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int c = 0;
		try {
			// Removes the conversation history and then the friend-list summary row for the pair.
			// The result is the number of CHAT rows removed, or 0 if that first delete throws.
			c = db.delete("CHAT", "MY_ID=? and FRIEND_ID=?", new String[] {
					my_id, friend_id });
			db.delete("FRIENDLIST", "MY_ID=? and FRIEND_ID=?", new String[] {
					my_id, friend_id });
			return c;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return c;
	}

	
	//更新好友名字
	public int updateFriendName(String friend_name, String my_id,
			String friend_id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("FRIEND_NAME", friend_name);
		try {
			// Only CHAT rows for the pair are renamed, and FRIENDLIST keeps its old FRIEND_NAME.
			// As a result, getFriendName sees the new name but getFriendList does not. Returns the
			// updated row count, or 0 on an exception.
			int update = db.update("CHAT", values, "MY_ID=? and FRIEND_ID=?",
					new String[] { String.valueOf(my_id),
							String.valueOf(friend_id) });
			return update;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return 0;
	}

	// 保存群聊信息
	public long saveGroup(String my_id, String group_id, String group_name,
			String group_image, int no_message, String friend_code,
			String friend_name, String friend_image, String msg,
			String msg_time, String msg_subject, String in_out) {
		// Publishes to the group screen by default; call the overload with publish=false to store
		// the message silently.
		return saveGroup(my_id, group_id, group_name, group_image, no_message,
				friend_code, friend_name, friend_image, msg, msg_time,
				msg_subject, in_out, true);
	}

	// 保存群聊信息
	public long saveGroup(String my_id, String group_id, String group_name,
			String group_image, int no_message, String friend_code,
			String friend_name, String friend_image, String msg,
			String msg_time, String msg_subject, String in_out, boolean publish) {

		Logger.info("最新群聊消息->" + msg);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long insert = 0;
		try {
			ContentValues values = new ContentValues();
			// msg_time is stored exactly as given here, unlike the CHAT and FRIENDLIST writers,
			// which reformat it to HH:mm:ss.
			values.put("MY_ID", my_id);
			values.put("GROUP_ID", group_id);
			values.put("GROUP_NAME", group_name);
			values.put("GROUP_IMAGE", group_image);
			values.put("NOMESSAGE", no_message);
			values.put("FRIEND_CODE", friend_code);
			values.put("FRIEND_NAME", friend_name);
			values.put("FRIEND_IMAGE", friend_image);
			values.put("MSG", msg);
			values.put("MSG_TIME", msg_time);
			values.put("MSG_SUBJECT", msg_subject);
			values.put("INOUT", in_out);
			// insert returns the new row id, or -1 when SQLite rejects the row. It stays 0 if an
			// exception is thrown before this call.
			insert = db.insert("GROUPS", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		try {
			// Runs after the database is closed, whether or not the insert succeeded. Any
			// exception from the screen update is swallowed, so the row id is still returned.
			if (publish)
				GroupChatActivity.postMessage(msg_time, msg, msg_subject,
						in_out, group_image, friend_code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return insert;
	}

	// 保存聊天信息
	public long insertChatMsg(String form, String to, String friend_name,
			String headImg, String msg, String msg_time, String msg_subject,
			String in_out) {
		Logger.info("form:" + form + ";;to:" + to);
		Logger.info("最新单聊消息subject:" + msg_subject + "->CHAT:" + msg);

		long insert = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {

			// Converts an epoch-millisecond string to a time of day in the default time zone and
			// drops the date. For example, "3600000" becomes 01:00:00 when the zone is UTC.
			long longTime = Long.parseLong(msg_time);
			Date time = new Date(longTime);
			msg_time = new SimpleDateFormat("HH:mm:ss").format(time);
		} catch (Exception e1) {
			// 容错代码
			if (TextUtils.isEmpty(msg_time)) {
				// A null or empty msg_time makes parseLong throw and is replaced by the current
				// time. A non-numeric text such as "12:30:00" also fails to parse but is kept
				// unchanged.
				msg_time = new SimpleDateFormat("HH:mm:ss").format(new Date());
			}
		}

		try {
			ContentValues values = new ContentValues();
			// The sender goes into MY_ID and the recipient into FRIEND_ID, so getChatMsgs finds
			// this row only when it is called with the same (form, to) order.
			values.put("MY_ID", form);
			values.put("FRIEND_ID", to);
			values.put("FRIEND_NAME", friend_name);
			values.put("FRIEND_HEAD", headImg);
			values.put("MSG", msg);
			values.put("MSG_TIME", msg_time);
			values.put("MSG_SUBJECT", msg_subject);
			values.put("INOUT", in_out);
			insert = db.insert("CHAT", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		return insert;
	}

	// 获取朋友信息
	public List<FriendList> getFriendList(String my_id) {
		List<FriendList> list = new ArrayList<FriendList>();

		String friend_image;
		String friend_nikename;
		int gender;
		int age;
		int cp;
		int ranking;
		String distance;
		String msg;
		String msg_time;
		int havenewmessage;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// MSG_TIME is compared as text. For values stored as HH:mm:ss, this orders rows by
			// time of day only, not by date.
			Cursor cursor = db.rawQuery(
					"SELECT * FROM FRIENDLIST WHERE MY_ID=? ORDER BY MSG_TIME DESC",
					new String[] { String.valueOf(my_id) });
			try {
				while (cursor.moveToNext()) {
					friend_nikename = cursor.getString(cursor
							.getColumnIndex("FRIEND_NAME"));
					String from_id = cursor.getString(cursor
							.getColumnIndex("FRIEND_ID"));
					msg = cursor.getString(cursor.getColumnIndex("MSG"));

					friend_image = cursor.getString(cursor
							.getColumnIndex("FRIEND_HEAD"));

					gender = cursor.getInt(cursor
							.getColumnIndex("FRIEND_GENDER"));
					age = cursor.getInt(cursor.getColumnIndex("FRIEND_AGE"));
					cp = cursor.getInt(cursor.getColumnIndex("FRIEND_CP"));
					ranking = cursor.getInt(cursor
							.getColumnIndex("FRIEND_RANKING"));
					distance = cursor.getString(cursor
							.getColumnIndex("DISTANCE"));
					msg_time = cursor.getString(cursor
							.getColumnIndex("MSG_TIME"));

					havenewmessage = cursor.getInt(cursor
							.getColumnIndex("HAVENEWMESSAGE"));

					String string=cursor.getString(cursor
							.getColumnIndex("MY_ID"));
					String string2=cursor.getString(cursor
							.getColumnIndex("FRIEND_ID"));
					FriendList item = new FriendList(friend_image, friend_nikename,
							from_id, gender, age, cp, ranking, distance, msg,
							msg_time, havenewmessage, string, string2);
					// Merchant-like rows (no head image, an "@" in MSG and age 0) are skipped,
					// matching the filter saveFriendList applies before writing. A null MSG throws
					// here, which ends the loop in the catch below and returns the rows read so
					// far.
					if (TextUtils.isEmpty(friend_image) && msg.contains("@")
							&& age == 0) {
						// 商家信息不显示在朋友列表中
					} else {
						list.add(item);
					}
				}
			} catch (Exception e) {
				// 读取出错时返回已读到的部分
			} finally {
				cursor.close();
				db.close();
			}
		} catch (Exception e) {
			// Reached when opening the database or running the query fails; the returned list is
			// then empty.
			e.printStackTrace();
		}
		return list;
	}

	// 更新最新消息标识
	public void updateNewMessageCount(String my_id, String friend_id,
			int count) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Overwrites the count rather than adding to it. A pair with no FRIENDLIST row is left as
		// is, because the update matches nothing.
		values.put("HAVENEWMESSAGE", count);
		db.update("FRIENDLIST", values, "MY_ID=? and FRIEND_ID=?", new String[] {
				String.valueOf(my_id), String.valueOf(friend_id) });
	}

	// 删除推送消息
	public void deletePush(String my_id, String type, String time,
			String content) {
		// Removes only rows that match all four values exactly. insertPushMsg calls this first, so
		// saving the same notice again leaves a single copy.
		dbHelper.getReadableDatabase().delete("PUSH",
				"MY_ID=? and TYPE=? and TIME=? and CONTENT=?",
				new String[] { my_id, type, time, content });
	}

	// 保存朋友信息
	public void saveFriendList(String my_id, String friend_id,
			String friend_nikename, String friend_image, int gender, int age,
			int cp, int ranking, String distance, String msg, String msg_time,
			String in_out, int newMessageCount) {
		// An empty message saves nothing, and a row matching the merchant pattern (no image, "@"
		// in msg, age 0) is never written to FRIENDLIST.
		if (TextUtils.isEmpty(msg))
			return;
		if (TextUtils.isEmpty(friend_image) && msg.contains("@") && age == 0)
			// 商家信息不显示在朋友列表中
			return;
		Logger.info("一条新的消息记录" + newMessageCount);
		Logger.info("最新单聊消息->FRIENDLIST:" + msg);
		try {
			// Same time formatting as insertChatMsg. An already formatted value such as "08:15:00"
			// fails to parse and is stored unchanged; this is how insertMerchantMsg and
			// insertGroupChatMsg pass their formatted times through.
			long longTime = Long.parseLong(msg_time);
			Date time = new Date(longTime);
			msg_time = new SimpleDateFormat("HH:mm:ss").format(time);
		} catch (Exception e1) {
			// 容错代码
			if (TextUtils.isEmpty(msg_time)) {
				msg_time = new SimpleDateFormat("HH:mm:ss").format(new Date());
			}
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(
				"SELECT * FROM FRIENDLIST WHERE MY_ID=? and FRIEND_ID=? ",
				new String[] { String.valueOf(my_id), friend_id });
		try {
			// On update, each stored profile field is kept unless the new value is non-empty or
			// non-zero. For example, gender -1 overwrites the stored value, but gender 0 keeps the
			// old one. MSG, MSG_TIME, INOUT and HAVENEWMESSAGE are always replaced, and the count
			// is set to newMessageCount rather than added to it.
			if (cursor.moveToNext()) {// 已经存在某个朋友的信息则更新
				ContentValues values = new ContentValues();
				if (!StringUtils2.isEmpty(friend_nikename))
					values.put("FRIEND_NAME", friend_nikename);
				if (!StringUtils2.isEmpty(friend_image))
					values.put("FRIEND_HEAD", friend_image);
				if (gender != 0)
					values.put("FRIEND_GENDER", gender);
				if (age != 0)
					values.put("FRIEND_AGE", age);
				if (cp != 0)
					values.put("FRIEND_CP", cp);
				if (ranking != 0)
					values.put("FRIEND_RANKING", ranking);
				if (!StringUtils2.isEmpty(distance))
					values.put("DISTANCE", distance);
				values.put("MSG", msg);
				values.put("MSG_TIME", msg_time);
				values.put("INOUT", in_out);
				values.put("HAVENEWMESSAGE", newMessageCount);
				db.update("FRIENDLIST", values, "MY_ID=? and FRIEND_ID=?",
						new String[] { String.valueOf(my_id),
								String.valueOf(friend_id) });
			} else {// 否则新插入
				ContentValues values = new ContentValues();
				values.put("MY_ID", my_id);
				values.put("FRIEND_ID", friend_id);
				values.put("FRIEND_NAME", friend_nikename);
				values.put("FRIEND_HEAD", friend_image);
				values.put("FRIEND_GENDER", gender);
				values.put("FRIEND_AGE", age);
				values.put("FRIEND_CP", cp);
				values.put("FRIEND_RANKING", ranking);
				values.put("DISTANCE", distance);
				values.put("MSG", msg);
				values.put("MSG_TIME", msg_time);
				values.put("INOUT", in_out);
				values.put("HAVENEWMESSAGE", newMessageCount);
				// On the first row for a pair, every column is written as passed, zeros and empty
				// strings included.
				db.insert("FRIENDLIST", null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
	}

	// 保存商家聊天信息
	public void insertMerchantMsg(String my_id, String friend_id, String msg,
			String msg_time, String friend_image, String friend_nikename) {
		// 内容为空就返回
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		Logger.info("最新商家聊天消息:" + msg);
		// Falls back to the raw msg_time when it is non-empty but not a number.
		String format = msg_time;
		try {
			long longTime = Long.parseLong(msg_time);
			Date time = new Date(longTime);
			format = new SimpleDateFormat("HH:mm:ss").format(time);
		} catch (Exception e1) {
			// 容错代码
			if (TextUtils.isEmpty(msg_time)) {
				format = new SimpleDateFormat("HH:mm:ss").format(new Date());
			}
		}
		// Writes only a FRIENDLIST summary, with no CHAT row, marked incoming with a new-message
		// count of 1. Because age is 0, saveFriendList drops it whenever friend_image is empty and
		// msg contains "@".
		saveFriendList(my_id, friend_id, friend_nikename, friend_image, -1,
				0, 0, 1001, "", msg, format, "IN", 1);
	}

	// 保存推送信息
	public boolean insertPushMsg(String my_id, String type, String msg_time,
			String msg, String image) {
		Logger.info("最新推送消息->PUSH:" + msg);
		// 存入数据前先删除原有重复的消息
		deletePush(my_id, type, msg_time, msg);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long insert = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("MY_ID", my_id);
			values.put("TYPE", type);
			// SUBJECT is built from the type; for example, type "5" gives "5,1,".
			values.put("SUBJECT", type + "" + "," + "1" + ",");
			values.put("TIME", msg_time);
			values.put("CONTENT", msg);
			values.put("IMAGE", image);
			insert = db.insert("PUSH", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		// Returns false only when db.insert returned -1. An exception leaves insert at 0, which
		// yields true.
		return insert != -1;
	}

	// 删除群聊
	public int deleteGroup(String my_id, String group_id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Has no try block, so a database error propagates to the caller instead of being
		// swallowed.
		int delete = db.delete("GROUPS", "MY_ID=? and GROUP_ID=?",
				new String[] { my_id, group_id });
		db.close();
		return delete;
	}

	// 保存群聊信息
	public void insertGroupChatMsg(String my_id, String friend_id,
			String friend_nikename, String friend_image, String msg,
			String msg_time) {
		// 内容为空就返回
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		Logger.info("最新群聊消息:" + msg);
		String format = msg_time;
		try {
			long longTime = Long.parseLong(msg_time);
			Date time = new Date(longTime);
			format = new SimpleDateFormat("HH:mm:ss").format(time);
		} catch (Exception e1) {
			// 容错代码
			if (TextUtils.isEmpty(msg_time)) {
				format = new SimpleDateFormat("HH:mm:ss").format(new Date());
			}
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Deleting the existing summary row first makes saveFriendList take its insert branch.
			// The group's name and image are then fully replaced, empty values included, instead
			// of merged.
			db.delete("FRIENDLIST", "MY_ID=? and FRIEND_ID=?", new String[] {
					my_id, friend_id });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		// A group has no age, as it has no gender, so the merchant rule (age 0) never takes its row.
		saveFriendList(my_id, friend_id, friend_nikename, friend_image, -1,
				-1, 0, 10086, "", msg, format, "IN", 1);
	}

	// 获取聊天信息
	public List<ChatMsg> getChatMsgs(String my_id, String friend_id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String msg, msg_time, msg_subject, in_out;
		List<ChatMsg> list = new ArrayList<ChatMsg>();
		// There is no ORDER BY, so messages come back in SQLite's scan order of CHAT rather than
		// sorted by MSG_TIME.
		Cursor cursor = db
				.query("CHAT", null, "MY_ID=? and FRIEND_ID=?", new String[] {
						String.valueOf(my_id), String.valueOf(friend_id) },
						null, null, null);
		try {
			while (cursor.moveToNext()) {
				msg = cursor.getString(cursor.getColumnIndex("MSG"));
				{
					msg_time = cursor.getString(cursor
							.getColumnIndex("MSG_TIME"));
					msg_subject = cursor.getString(cursor
							.getColumnIndex("MSG_SUBJECT"));
					in_out = cursor.getString(cursor.getColumnIndex("INOUT"));
					// Each ChatMsg is labelled with the friend_id passed in, not a value read from
					// the row.
					ChatMsg item = new ChatMsg(friend_id, msg_time, msg,
							msg_subject, in_out);
					list.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}

	// 获取群聊信息
	public List<GroupMsg> getGroupMsgs(String my_id, String group_id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String msg, msg_time, msg_subject, in_out;
		List<GroupMsg> list = new ArrayList<GroupMsg>();
		// Same unsorted read as getChatMsgs, over GROUPS. It also carries the FRIEND_IMAGE and
		// FRIEND_CODE fields that saveGroup stored with each message.
		Cursor cursor = db.query("GROUPS", null, "MY_ID=? and GROUP_ID=?",
				new String[] { String.valueOf(my_id), String.valueOf(group_id) },
				null, null, null);
		try {
			while (cursor.moveToNext()) {
				msg = cursor.getString(cursor.getColumnIndex("MSG"));
				{
					msg_time = cursor.getString(cursor
							.getColumnIndex("MSG_TIME"));
					msg_subject = cursor.getString(cursor
							.getColumnIndex("MSG_SUBJECT"));
					in_out = cursor.getString(cursor.getColumnIndex("INOUT"));
					String friend_image = cursor.getString(cursor
							.getColumnIndex("FRIEND_IMAGE"));
					String friend_code = cursor.getString(cursor
							.getColumnIndex("FRIEND_CODE"));
					GroupMsg item = new GroupMsg(group_id, msg_time, msg,
							msg_subject, in_out, friend_image, friend_code);
					list.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}

	// 获取最新的昵称，没有记录时返回好友ID
	public String getFriendName(String my_id, String form) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Starts with the ID, so a pair with no CHAT rows gets the ID itself back.
		String form_name = form;
		String form_image;

		Cursor cursor = db.rawQuery(
				"SELECT * FROM CHAT WHERE MY_ID=? and FRIEND_ID=?  ORDER BY MSG_TIME DESC",
				new String[] { String.valueOf(my_id), form });
		try {
			// Walks rows newest MSG_TIME first and stops at the first non-empty name. If every
			// row's name is empty, form_name ends as the last row's value rather than the ID.
			while (cursor.moveToNext()) {
				form_name = cursor.getString(cursor
						.getColumnIndex("FRIEND_NAME"));
				form_image = cursor.getString(cursor
						.getColumnIndex("FRIEND_HEAD"));
				if (!StringUtils2.isEmpty(form_name)) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		return form_name;
	}

	// 返回最后一条记录
	public ChatMsg getLastPushMsg(String my_id, String type) {
		// There is no ORDER BY, so "last" is whichever matching row SQLite returns last. Returns
		// null when no push rows match.
		Cursor rawQuery = dbHelper.getReadableDatabase().rawQuery(
				"select * from PUSH" + " where MY_ID=?" + " and TYPE=?",
				new String[] { my_id, type });
		ChatMsg item = null;

		if (rawQuery.moveToLast()) {
			String msg_time = rawQuery.getString(rawQuery
					.getColumnIndex("TIME"));
			String msg = rawQuery
					.getString(rawQuery.getColumnIndex("CONTENT"));

			String msg_subject = rawQuery.getString(rawQuery
					.getColumnIndex("SUBJECT"));
			// Push items carry an empty friend ID and are always marked incoming.
			item = new ChatMsg("", msg_time, msg, msg_subject, "IN");
		}
		return item;
	}

	// 获取推送消息
	public List<ChatMsg> getPushMsgs(String my_id, String type) {
		List<ChatMsg> list = new ArrayList<ChatMsg>();
		// Returns an empty list when no push rows match; rows are not sorted.
		Cursor rawQuery = dbHelper.getReadableDatabase().rawQuery(
				"select * from PUSH" + " where MY_ID=?" + " and TYPE=?",
				new String[] { my_id, type });
		ChatMsg item = null;
		while (rawQuery.moveToNext()) {
			String msg_time = rawQuery.getString(rawQuery
					.getColumnIndex("TIME"));
			String msg = rawQuery
					.getString(rawQuery.getColumnIndex("CONTENT"));
			String msg_subject = rawQuery.getString(rawQuery
					.getColumnIndex("SUBJECT"));
			item = new ChatMsg("", msg_time, msg, msg_subject, "IN");
			list.add(item);
		}
		return list;
	}
}
