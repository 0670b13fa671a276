/*
 * Holds one goods review: the reviewer's name, the comment text, a time and a score, all as
 * strings. It can be built empty for the setters, or in one call with the constructor parameters
 * in the order name, comment, time, score.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class GoodDetailsComment  implements Serializable{
    private String commentName;
    private String comment;
    private String commentTime;
    /**
     * The score is text, so it must be parsed before any arithmetic; for example, "4.5" has to
     * become a number before averaging, and a parse of empty text fails.
     */
    private String commentScore;

    public GoodDetailsComment(){

    }
    public GoodDetailsComment(String commentName, String comment, String commentTime, String commentScore) {
        this.commentName = commentName;
        this.comment = comment;
        this.commentTime = commentTime;
        this.commentScore = commentScore;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentName() {
        return commentName;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
