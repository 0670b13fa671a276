/*
 * Holds one classification entry as an integer id paired with a display name, with plain getters
 * and setters and no checks on either value.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class EClassifyTwo implements Serializable{

	private int classifyTwoId;
	private String classifyName;
	public String getClassifyName() {
		return classifyName;
	}
	public int getClassifyTwoId() {
		return classifyTwoId;
	}
	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}
	public void setClassifyTwoId(int classifyTwoId) {
		this.classifyTwoId = classifyTwoId;
	}
}
