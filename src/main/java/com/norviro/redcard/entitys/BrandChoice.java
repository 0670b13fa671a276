/*
 * Four fields, each with a plain getter and setter and no logic; any field not set stays 0 or
 * null.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * Serializable brand of the member mall: id, name, logo and a short introduction.
 */
public class BrandChoice implements Serializable {

	/**
	 * Zero until setBrandId runs.
	 */
	private int brandId;
	private String brandName;
	private String brandImage;
	/**
	 * Plain text stored as given; the class neither trims nor checks it.
	 */
	private String brandAbout;

	public String getBrandAbout() {
		return brandAbout;
	}

	public int getBrandId() {
		return brandId;
	}

	public String getBrandImage() {
		return brandImage;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandAbout(String brandAbout) {
		this.brandAbout = brandAbout;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public void setBrandImage(String brandImage) {
		this.brandImage = brandImage;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
}
