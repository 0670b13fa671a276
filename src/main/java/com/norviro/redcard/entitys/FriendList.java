/*
 * Holds one friend entry. It has profile fields (image, name, code, sex, age, friendcp, ranking
 * and distance) and chat fields (a content string, its time, a new-message flag, myId and
 * friendId). It can be created empty and filled with setters, or built in one call through the
 * thirteen-argument constructor. No field is checked, so null strings and any int value pass
 * through unchanged.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class FriendList implements Serializable {
    private String friendImage;
    private String friendName;
    private String friendCode;
    private int friendSex;
    private int friendAge;
    private int friendcp;
    private int friendRanking;
    /**
     * Distance is kept as text, so ordering friends by it compares characters, not numbers.
     */
    private String friendDistance;

    /*聊天室的必要字段*/
    private String content;
    private String time;
    /**
     * The new-message flag is an int, not a boolean; this class stores whatever value is given and
     * leaves its meaning to callers.
     */
    private int haveNewMessage;
    /**
     * myId and friendId are strings separate from friendCode, and this class keeps no link between
     * them.
     */
    private String myId;
    private String friendId;

    public FriendList(){

    }
    /**
     * Parameters follow the field order, profile fields first and then chat fields. Four ints sit
     * side by side (friendSex, friendAge, friendcp, friendRanking), so the compiler cannot catch
     * two of them swapped; for example, calling with 25 where sex goes and 1 where age goes stores
     * sex 25 and age 1.
     */
    public FriendList(String friendImage, String friendName, String friendCode, int friendSex, int friendAge, int friendcp, int friendRanking, String friendDistance, String content, String time, int haveNewMessage, String myId, String friendId) {
        this.friendImage = friendImage;
        this.friendName = friendName;
        this.friendCode = friendCode;
        this.friendSex = friendSex;
        this.friendAge = friendAge;
        this.friendcp = friendcp;
        this.friendRanking = friendRanking;
        this.friendDistance = friendDistance;

        this.content = content;
        this.time = time;
        this.haveNewMessage = haveNewMessage;
        this.myId = myId;
        this.friendId = friendId;
    }

    public String getContent() {
        return content;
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

    public String getFriendId() {
        return friendId;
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

    public int getFriendcp() {
        return friendcp;
    }

    public int getHaveNewMessage() {
        return haveNewMessage;
    }

    public String getMyId() {
        return myId;
    }

    public String getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setFriendId(String friendId) {
        this.friendId = friendId;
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

    public void setFriendcp(int friendcp) {
        this.friendcp = friendcp;
    }

    public void setHaveNewMessage(int haveNewMessage) {
        this.haveNewMessage = haveNewMessage;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
