package com.norviro.redcard.utils;

import java.io.Serializable;

/**
 * A place to choose in a list (a district, a distance, a province): its name and its code.
 */
public class AreaItem implements Serializable {
	private String name;
	private String code;

	/**
	 * Leaves name and code null.
	 */
	public AreaItem() {
	}

	public AreaItem(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
