/*
 * Serializable pair of a banner image string and a banner link string, set and read only through
 * its getters and setters.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class BannerOfCHWLOld implements Serializable {

	private String bannerImage;
	private String bannerUrl;
	
	public String getBannerImage() {
		return bannerImage;
	}
	
	public String getBannerUrl() {
		return bannerUrl;
	}
	
	public void setBannerImage(String bannerImage) {
		this.bannerImage = bannerImage;
	}
	
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
	
}
