package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * One single-chat or push message as the chat screens show it; date is kept as text, not a parsed
 * time.
 */
public class ChatMsg implements Serializable {
	/**
	 * The friend the conversation is with; empty for push messages.
	 */
	private String userCode;
	/**
	 * Kept as the text it came in; it is not parsed.
	 */
	private String date;
	private String msg;
	private String subject;
	/**
	 * Direction, "IN" or "OUT".
	 */
	private String from;

	/**
	 * All five arguments are strings, so swapping two of them compiles without error.
	 */
	public ChatMsg(String userCode, String date, String msg, String subject, String from) {
		this.userCode = userCode;
		this.date = date;
		this.msg = msg;
		this.subject = subject;
		this.from = from;
	}

	public String getDate() {
		return date;
	}

	public String getFrom() {
		return from;
	}

	public String getMsg() {
		return msg;
	}

	public String getSubject() {
		return subject;
	}

	public String getUserCode() {
		return userCode;
	}
}
