/*
 * Describes one group by its integer id and by image, name, introduction and distance, which are
 * all strings. It can be built empty and filled through setters, or filled at once through the
 * five-argument constructor, whose parameters follow the field order.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/*找群的实体类*/
public class FindGroup implements Serializable{
	private int groupId;
	private String groupImage;
	private String groupName;
	private String groupIntroduce;
	/**
	 * Distance is text, not a number, so sorting by it compares characters; for example, "10"
	 * sorts before "9".
	 */
	private String groupDistance;

	/**
	 * Leaves the id at 0 and every string null until the setters run.
	 */
	public FindGroup(){

	}
	public FindGroup(int groupId, String groupImage, String groupName, String groupIntroduce, String groupDistance) {
		this.groupId = groupId;
		this.groupImage = groupImage;
		this.groupName = groupName;
		this.groupIntroduce = groupIntroduce;
		this.groupDistance = groupDistance;
	}
	public String getGroupDistance() {
		return groupDistance;
	}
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
	public void setGroupDistance(String groupDistance) {
		this.groupDistance = groupDistance;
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
