/*
 * Holds one group member as a display name, a user code and an image, all strings passed through
 * getters and setters unchanged. Only the implicit no-argument constructor exists, so every field
 * is null until its setter runs.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class GroupInfoMember implements Serializable {
    private String memberName;
    private String userCode;
    private String userImage;

    public String getMemberName() {
        return memberName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
