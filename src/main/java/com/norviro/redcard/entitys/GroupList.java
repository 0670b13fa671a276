/*
 * Holds one group as an integer id, a name, an image and an introduction. Instances come either
 * from the empty constructor plus setters, or from the four-argument constructor, whose order is
 * id, name, image, introduction.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/*群组的bean*/
public class GroupList implements Serializable {
    public GroupList(){

    }
    public GroupList(int groupId, String groupName, String groupImage, String groupIntroduce) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupImage = groupImage;
        this.groupIntroduce = groupIntroduce;
    }

    /**
     * Fields follow the constructors; with no initializers, they start at 0 and null when the
     * empty constructor is used.
     */
    private int groupId;
    private String groupName;
    private String groupImage;
    private String groupIntroduce;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getGroupIntroduce() {
        return groupIntroduce;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setGroupIntroduce(String groupIntroduce) {
        this.groupIntroduce = groupIntroduce;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
