/*
 * Serializable holder of one shop image string, set and read through its getter and setter.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class BannerShopImage implements Serializable {
	
	private String shopImage;

	public String getShopImage() {
		return shopImage;
	}

	public void setShopImage(String shopImage) {
		this.shopImage = shopImage;
	}

}
