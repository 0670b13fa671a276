/*
 * Holds one group chat message as seven strings: user code, date, message text, from, subject,
 * head and friendId. It is either built empty and filled by setters, or built in one call through
 * the seven-argument constructor.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class GroupMsg implements Serializable {
    private String userCode;
    private String date;
    private String msg;
    private String from;
    private String subject;
    private String head;
    private String friendId;

    public GroupMsg(){

    }
    /**
     * The constructor takes subject before from, the reverse of the field order, and arguments are
     * matched by position. GroupMsg(u, d, m, s, f, h, id) therefore sets subject to s and from to
     * f, and swapping those two arguments silently swaps the fields.
     */
    public GroupMsg(String userCode, String date, String msg, String subject, String from,String head,String friendId) {
        this.userCode = userCode;
        this.date = date;
        this.msg = msg;
        this.from = from;
        this.subject = subject;
        this.head = head;
        this.friendId = friendId;
    }

    public String getDate() {
        return date;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFrom() {
        return from;
    }

    public String getHead() {
        return head;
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

    public void setDate(String date) {
        this.date = date;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
