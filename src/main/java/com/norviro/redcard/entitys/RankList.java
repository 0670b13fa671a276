/*
 * Holds one ranking row for a friend: profile data such as image, name, code, sex, age and cp
 * value, a distance string, and two int scores for rebate and consumption. The class only stores
 * and returns these values. It computes no rank, total or order, so any sorting by score has to
 * compare the values the getters return.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * 
 * 排名实体类
 * 
 * 
 */
public class RankList implements Serializable {
    /**
     * 好友头像
     */
    private String friendImage;
    /**
     * 好友用户名
     */
    private String friendName;
    /**
     * 好友用户码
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
     * 好友返现分数
     */
    private int rebateScore;
    /**
     * 好友消费分数
     */
    private int consumeScore;
    /**
     * 好友距离
     */
    private String friendDistance;

    /**
     * Scores are plain ints with no bound enforced. An unset row reports 0 here because Java's
     * default constructor leaves int fields at 0.
     */
    public int getConsumeScore() {
        return consumeScore;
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

    public int getFriendSex() {
        return friendSex;
    }

    public int getFriendcp() {
        return friendcp;
    }

    /**
     * Independent of consumeScore; setting one never changes the other.
     */
    public int getRebateScore() {
        return rebateScore;
    }

    public void setConsumeScore(int consumeScore) {
        this.consumeScore = consumeScore;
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

    public void setFriendSex(int friendSex) {
        this.friendSex = friendSex;
    }

    public void setFriendcp(int friendcp) {
        this.friendcp = friendcp;
    }

    public void setRebateScore(int rebateScore) {
        this.rebateScore = rebateScore;
    }

}
