/*
 * Describes a pending friend entry with the same profile fields as MyFriend, minus distance, plus
 * an int verification status. It is a serializable value holder filled either by the nine-argument
 * constructor or by the no-argument constructor and setters. Nothing is computed or checked, so an
 * unset status reads as 0.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * 新朋友实体类
 * 
 * 
 */
public class NewFriend implements Serializable {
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
     * 验证状态
     */
    private int status;
    /**
     * 好友签名
     */
    private String friendSignature;

    public NewFriend() {
        super();
    }

    /**
     * Unlike MyFriend, the arguments follow the field order, with status eighth, just before
     * friendSignature. The runs of same-typed arguments, three Strings and then five ints, mean a
     * swapped pair such as friendAge and friendcp still compiles and stores wrong values without
     * any error.
     */
    public NewFriend(String friendImage, String friendName, String friendCode,
            int friendSex, int friendAge, int friendcp, int friendRanking,
            int status, String friendSignature) {
        super();
        this.friendImage = friendImage;
        this.friendName = friendName;
        this.friendCode = friendCode;
        this.friendSex = friendSex;
        this.friendAge = friendAge;
        this.friendcp = friendcp;
        this.friendRanking = friendRanking;
        this.status = status;
        this.friendSignature = friendSignature;
    }

    public int getFriendAge() {
        return friendAge;
    }

    public String getFriendCode() {
        return friendCode;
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

    public int getFriendcp() {
        return friendcp;
    }

    public int getStatus() {
        return status;
    }

    public void setFriendAge(int friendAge) {
        this.friendAge = friendAge;
    }

    public void setFriendCode(String friendCode) {
        this.friendCode = friendCode;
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

    /**
     * Stores any int as given; this class attaches no meaning to particular status values.
     */
    public void setStatus(int status) {
        this.status = status;
    }

}
