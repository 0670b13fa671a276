/*
 * Holds one comment as its text and the commenter's name. It is either built empty and filled
 * through setters, or given both at once through the constructor, whose first argument is the
 * comment text and second the name.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class FriendCircleComment implements  Serializable{
    private String comment;
    private String commentName;

    public FriendCircleComment(){

    }
    public FriendCircleComment(String comment, String commentName) {
        this.comment = comment;
        this.commentName = commentName;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }
}
