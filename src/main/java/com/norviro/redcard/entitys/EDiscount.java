/*
 * Describes a discount by its image and name and ties it to a shop through an integer shop id; the
 * class only stores these values.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/*优惠*/
public class EDiscount implements Serializable {
	private String discounImage;
	private String discounName;
	/**
	 * The shop id is a plain int that starts at 0 until set.
	 */
	private int shopId;
	
	public String getDiscounImage() {
		return discounImage;
	}
	public String getDiscounName() {
		return discounName;
	}
	public int getShopId() {
		return shopId;
	}
	public void setDiscounImage(String discounImage) {
		this.discounImage = discounImage;
	}
	public void setDiscounName(String discounName) {
		this.discounName = discounName;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
}
