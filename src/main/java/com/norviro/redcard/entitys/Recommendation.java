/*
 * Three fields, each with a plain getter and setter; unset values are 0 or null.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * Serializable goods item recommended on the member mall page.
 */
public class Recommendation implements Serializable {

	/**
	 * Stays 0 until setGoodsId runs.
	 */
	private int goodsId;
	private String goodsName;
	private String goodsImage;

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsImage() {
		return goodsImage;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
}
