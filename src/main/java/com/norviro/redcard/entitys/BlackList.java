/*
 * Serializable profile of one friend: image, name, code, sex, age, cp, ranking and signature. It
 * also carries sorting data (the first pinyin letter and the full pinyin) and a selection flag. It
 * can be filled in one step through the full constructor or field by field through the setters.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class BlackList implements Serializable
{
    /*
    *好友头像 :friendImage
    *好友昵称 ：friendName
    *好友号码 ：friendCode
    *好友性别 ：friendSex
    *好友年龄 ：friendAge
    *好友成就 ：friendcp
    *好友排名 ：friendRanking
    *好友签名 ：friendSignature

     */

    private String friendImage;
    private String friendName;
    private String friendCode;
    /**
     * The meaning of sex as an int is not defined in this class.
     */
    private int friendSex;
    private int friendAge;
    private int friendcp;
    private int friendRanking;
    private String friendSignature;

    /**
     * Leaves the strings null and the ints 0, for filling through the setters.
     */
    public BlackList(){}

    /**
     * Sets only the eight profile fields; sortLetters and sortAll stay null and isSelect stays
     * false until their setters run.
     */
    public BlackList(String friendImage, String friendName, String friendCode, int friendSex, int friendAge, int friendcp, int friendRanking, String friendSignature) {
        this.friendImage = friendImage;
        this.friendName = friendName;
        this.friendCode = friendCode;
        this.friendSex = friendSex;
        this.friendAge = friendAge;
        this.friendcp = friendcp;
        this.friendRanking = friendRanking;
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

    private String sortLetters;  //显示数据拼音的首字母
    private String sortAll;      //全拼
    /**
     * Selection flag, false by default; it is not set by either constructor.
     */
    private boolean isSelect;
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getSortAll() {
        return sortAll;
    }

    public void setSortAll(String sortAll) {
        this.sortAll = sortAll;
    }


    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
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
}
