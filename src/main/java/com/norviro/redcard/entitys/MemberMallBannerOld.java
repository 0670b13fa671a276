/*
 * Holds one banner as an image string and a URL string, with no check that either is set or well
 * formed.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class MemberMallBannerOld implements Serializable {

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
