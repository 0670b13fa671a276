/*
 * Holds one friend entry as a plain serializable value object. It is filled either by the
 * nine-argument constructor or by the no-argument constructor and setters, and the getters read it
 * back. No method computes, checks or converts anything, so every value comes out exactly as it
 * was stored. Unset fields stay null for Strings and 0 for ints.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * 我的好友实体类
 * 
 */
public class MyFriend implements Serializable {
    /**
     * 好友头像
     */
    private String friendImage;
    /**
     * 好友名称
     */
    private String friendName;
    /**
     * 用户码
     */
    private String friendCode;
    /**
     * 好友性别
     */
    private int friendSex;
    /**
     * 好友年龄
     */
    private int friendAge;
    /**
     * 好友cp值
     */
    private int friendcp;
    /**
     * 好友排名
     */
    private int friendRanking;
    /**
     * 好友签名
     */
    private String friendSignature;
    /**
     * 好友距离
     */
    private String friendDistance;

    /**
     * Leaves every String field null and every int field 0, so callers using this constructor must
     * set what they need before reading it.
     */
    public MyFriend() {
        super();
    }

    /**
     * The parameters take friendDistance before friendSignature, the reverse of the field order.
     * Both are Strings, so swapping the two arguments still compiles and silently puts the
     * distance text into the signature. The four int arguments can be swapped the same way without
     * any compile error.
     */
    public MyFriend(String friendImage, String friendName, String friendCode,
            int friendSex, int friendAge, int friendcp, int friendRanking,
            String friendDistance, String friendSignature) {
        super();
        this.friendImage = friendImage;
        this.friendName = friendName;
        this.friendCode = friendCode;
        this.friendSex = friendSex;
        this.friendAge = friendAge;
        this.friendcp = friendcp;
        this.friendRanking = friendRanking;
        this.friendDistance = friendDistance;
        this.friendSignature = friendSignature;
    }

    public int getFriendAge() {
        return friendAge;
    }

    public String getFriendCode() {
        return friendCode;
    }

    public String getFriendDistance() {
        return friendDistance;
    }

    public String getFriendImage() {
        return friendImage;
    }

    public String getFriendName() {
        return friendName;
    }

    public int getFriendRanking() {
        return friendRanking;
    }

    public int getFriendSex() {
        return friendSex;
    }

    public String getFriendSignature() {
        return friendSignature;
    }

    /**
     * The lowercase cp in getFriendcp and setFriendcp follows the field name, so JavaBeans-style
     * lookups see the property as friendcp.
     */
    public int getFriendcp() {
        return friendcp;
    }

    public void setFriendAge(int friendAge) {
        this.friendAge = friendAge;
    }

    public void setFriendCode(String friendCode) {
        this.friendCode = friendCode;
    }

    public void setFriendDistance(String friendDistance) {
        this.friendDistance = friendDistance;
    }

    public void setFriendImage(String friendImage) {
        this.friendImage = friendImage;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setFriendRanking(int friendRanking) {
        this.friendRanking = friendRanking;
    }

    public void setFriendSex(int friendSex) {
        this.friendSex = friendSex;
    }

    public void setFriendSignature(String friendSignature) {
        this.friendSignature = friendSignature;
    }

    public void setFriendcp(int friendcp) {
        this.friendcp = friendcp;
    }

}
