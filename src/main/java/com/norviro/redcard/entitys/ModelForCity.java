package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * Serializable city of a province list: its code and name.
 */
public class ModelForCity implements Serializable {

	private String cCode;
	private String cName;

	/**
	 * The accessor names keep the lower-case c of the field names.
	 */
	public String getcCode() {
		return cCode;
	}

	public String getcName() {
		return cName;
	}

	public void setcCode(String cCode) {
		this.cCode = cCode;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}
}
