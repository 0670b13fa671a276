package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * Serializable eat-and-play home banner: its image and the goods or shop it opens. A shopId of 0
 * is a slot with no target; a goodsId of 0 means the shop itself.
 */
public class BannerOfCHWL implements Serializable {

	private String image;
	/**
	 * Both ids stay 0 when unset, which reads as a slot with no target or as the shop itself.
	 */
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
