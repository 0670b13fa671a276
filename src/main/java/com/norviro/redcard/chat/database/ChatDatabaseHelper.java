/*
 * Creates the local chat store as a version-1 SQLite database with five tables: one-to-one chat
 * rows, group chat rows, a friend list with a last-message summary, and two push-message tables.
 * Every table keys rows by an autoincrement ID and ties them to the signed-in user through MY_ID.
 */
package com.norviro.redcard.chat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ChatDatabaseHelper extends SQLiteOpenHelper {

	public ChatDatabaseHelper(Context context) {
		// Version 1 is the only schema version; raising it would send existing installs to
		// onUpgrade instead of onCreate.
		super(context, "sjlm_chat.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file does not exist yet, so column changes here
		// reach new installs only. SQLite ignores the VARCHAR(20) length, so longer text is stored
		// whole.
		String createChatSql = "CREATE TABLE CHAT ("
				+ "ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "MY_ID VARCHAR(20) NOT NULL,"
				+ "FRIEND_ID VARCHAR(20) NOT NULL,"
				+ "FRIEND_NAME VARCHAR(20),"
				+ "FRIEND_HEAD VARCHAR(20),"
				+ "MSG VARCHAR(20)," // 说话的内容
				+ "MSG_TIME VARCHAR(20) NOT NULL,"// 说话的时间
				+ "MSG_SUBJECT VARCHAR(20) NOT NULL,"// 标题主题
				+ "INOUT VARCHAR(20) NOT NULL)";
		db.execSQL(createChatSql);

		// 创建群聊天数据表
		String createGroupSql = "CREATE TABLE GROUPS ("
				+ "ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "MY_ID VARCHAR(20) NOT NULL,"
				+ "GROUP_ID VARCHAR(20) NOT NULL,"
				+ "GROUP_NAME VARCHAR(20)," // 群组的名字
				+ "GROUP_IMAGE VARCHAR(20)," // 群组的头像
				+ "NOMESSAGE INT,"
				+ "FRIEND_CODE VARCHAR(20) NOT NULL,"// 朋友的ID
				+ "FRIEND_NAME VARCHAR(20),"// 群组中朋友的名字
				+ "FRIEND_IMAGE VARCHAR(20)," // 群组中朋友的头像
				+ "MSG VARCHAR(20)," // 说话的内容
				+ "MSG_TIME VARCHAR(20) NOT NULL,"// 说话的时间
				+ "MSG_SUBJECT VARCHAR(20) NOT NULL,"// 标题主题
				+ "INOUT VARCHAR(20) NOT NULL)";
		db.execSQL(createGroupSql);

		// 创建好友列表
		String createfriendSql = "CREATE TABLE FRIENDLIST ("
				+ "ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "MY_ID VARCHAR(20) NOT NULL,"
				+ "FRIEND_ID VARCHAR(20) NOT NULL,"// 朋友的用户编码
				+ "FRIEND_NAME VARCHAR(20),"// 朋友昵称
				+ "FRIEND_HEAD VARCHAR(20),"// 朋友的头像
				+ "FRIEND_GENDER INT,"// 朋友的性别
				+ "FRIEND_AGE INT,"// 朋友的年龄
				+ "FRIEND_CP INT,"
				+ "FRIEND_RANKING INT,"
				+ "DISTANCE VARCHAR(20),"// 朋友距离我多远
				+ "MSG VARCHAR(20)," // 说话的内容
				+ "MSG_TIME VARCHAR(20) NOT NULL,"// 说话的时间
				+ "INOUT VARCHAR(20) NOT NULL,"
				+ "HAVENEWMESSAGE INT)"; // 是否有新消息
		db.execSQL(createfriendSql);

		// PUSH and CHATSJ share their first six columns; CHATSJ adds NAME and USERCODE. Every
		// column in both tables is NOT NULL, so each insert must supply all of them.
		String table1 = "create table PUSH (" + "id integer primary key autoincrement,"
				+ "MY_ID varchar(20) not null," 
				+ "TYPE varchar(20) not null,"
				+"SUBJECT varchar(20) not null,"
				+"TIME varchar(20) not null,"
				+"CONTENT varchar(20) not null,"
				+"IMAGE varchar(20) not null)";
		db.execSQL(table1);

		String table2 = "create table CHATSJ (" + "id integer primary key autoincrement,"
				+ "MY_ID varchar(20) not null," 
				+ "TYPE varchar(20) not null,"
				+"SUBJECT varchar(20) not null,"
				+"TIME varchar(20) not null,"
				+"CONTENT varchar(20) not null,"
				+"IMAGE varchar(20) not null,"
				+"NAME varchar(20) not null,"
				+"USERCODE varchar(20) not null)";
		db.execSQL(table2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs the version change; no table is altered or recreated here, so existing
		// installs keep the version-1 schema.
		Log.i("ChatSQLiteOpenHelper", "数据库版本变化了");
	}

}
