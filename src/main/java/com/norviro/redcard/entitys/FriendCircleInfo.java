/*
 * Holds one friend-circle post: its id, the poster's image, name and user code, a time string,
 * text content, a like flag as an int, and lists of images and comments. Both lists start empty
 * rather than null, so a freshly built post can be iterated without a null check.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*朋友圈的bean*/
public class FriendCircleInfo implements Serializable {
    private int friendCircleId;
    private String friendImage;
    private String friendName;
    private String time;
    private String content;
    /**
     * The like flag is an int, not a boolean; this class stores any value and gives none of them a
     * meaning.
     */
    private int isLike;
    private String userCode;

    /**
     * The getter hands out this list itself, not a copy, so adding to the returned list changes
     * the post; the setter stores the caller's list, which may be null.
     */
    private List<CircleImage> images = new ArrayList<CircleImage>();
    /**
     * The same sharing holds here: a caller that keeps the list passed to setCommentList and later
     * edits it also changes this post's comments.
     */
    private List<FriendCircleComment> commentList = new ArrayList<FriendCircleComment>();

    public List<FriendCircleComment> getCommentList() {
        return commentList;
    }

    public String getContent() {
        return content;
    }

    public int getFriendCircleId() {
        return friendCircleId;
    }

    public String getFriendImage() {
        return friendImage;
    }

    public String getFriendName() {
        return friendName;
    }

    public List<CircleImage> getImages() {
        return images;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getTime() {
        return time;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setCommentList(List<FriendCircleComment> commentList) {
        this.commentList = commentList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFriendCircleId(int friendCircleId) {
        this.friendCircleId = friendCircleId;
    }

    public void setFriendImage(String friendImage) {
        this.friendImage = friendImage;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setImages(List<CircleImage> images) {
        this.images = images;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
