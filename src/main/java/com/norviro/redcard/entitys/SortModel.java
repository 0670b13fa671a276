/*
 * Holds a name, a code and a grouping letter for one entry in a sorted list.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class SortModel implements Serializable
{
	private String cname;
	private String ccode;
	private String sortLetters; // 显示数据拼音的首字母

	public String getCcode() {
		return ccode;
	}
	public void setCcode(String ccode) {
		this.ccode = ccode;
	}
	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * Prints only cname and ccode; sortLetters is left out of the text.
	 */
	@Override
	public String toString() {
		return "SortModel [cname=" + cname + ", ccode=" + ccode + "]";
	}





}
