package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * Serializable member mall banner: its image and the shop and goods it opens. Only a banner with
 * both ids non-zero opens a goods page.
 */
public class MemberMallBanner implements Serializable {

	private String image;
	private int shopId;
	private int goodsId;

	public int getGoodsId() {
		return goodsId;
	}

	public String getImage() {
		return image;
	}

	public int getShopId() {
		return shopId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
}
