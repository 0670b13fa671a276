/*
 * Pairs an integer property id with its property text; each getter and setter moves its value
 * unchanged.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/*群属性*/
public class GroupProperty implements Serializable{
	private int groupPropertyId;
	private String groupProperty;
	public String getGroupProperty() {
		return groupProperty;
	}
	public int getGroupPropertyId() {
		return groupPropertyId;
	}
	public void setGroupProperty(String groupProperty) {
		this.groupProperty = groupProperty;
	}
	public void setGroupPropertyId(int groupPropertyId) {
		this.groupPropertyId = groupPropertyId;
	}
}
