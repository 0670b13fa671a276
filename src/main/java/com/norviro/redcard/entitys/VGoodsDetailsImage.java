package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * Serializable holder for one picture of a member mall goods item, null until set.
 */
public class VGoodsDetailsImage implements Serializable {

	/**
	 * Null until set.
	 */
	private String goodsImage;

	public String getGoodsImage() {
		return goodsImage;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}
}
