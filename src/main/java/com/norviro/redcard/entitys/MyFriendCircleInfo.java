/*
 * Carries one circle post: an int id, its text, a time kept as a String, and a list of CircleImage
 * entries. Values pass through unchanged, and the class formats, parses and checks nothing.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 我的朋友圈
 * 
 * 
 */
public class MyFriendCircleInfo implements Serializable {
    /**
     * 朋友圈id
     */
    private int friendCircleId;
    /**
     * 朋友圈内容
     */
    private String content;
    /**
     * 时间
     */
    private String time;
    /**
     * 图片路径List
     */
    private List<CircleImage> images;

    public MyFriendCircleInfo() {
    }

    public MyFriendCircleInfo(int friendCircleId, String content, String time,
            List<CircleImage> images) {
        super();
        this.friendCircleId = friendCircleId;
        this.content = content;
        this.time = time;
        // The list reference is stored as passed. Later changes made through the caller's list, or
        // through the list returned by getImages, show up in this object. Serializing an instance
        // also needs the list and each of its elements to be serializable.
        this.images = images;
    }

    public String getContent() {
        return content;
    }

    public int getFriendCircleId() {
        return friendCircleId;
    }

    public List<CircleImage> getImages() {
        return images;
    }

    public String getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFriendCircleId(int friendCircleId) {
        this.friendCircleId = friendCircleId;
    }

    public void setImages(List<CircleImage> images) {
        this.images = images;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
