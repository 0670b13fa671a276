/*
 * Holds one pushed shop message: shop code, image, name, message text and received time. All are
 * Strings passed straight through.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class PushMessage implements Serializable {

	/**
	 * 商家编号
	 */
	private String shopCode;
	/**
	 * 商家图片
	 */
	private String image;
	/**
	 * 商家名称
	 */	
	private String name;
	/**
	 * 商家消息内容
	 */
	private String context;
	/**
	 * 接收时间
	 */
	private String time;

	/**
	 * Declaring this constructor removes Java's default one. The class therefore has no
	 * no-argument constructor, and every instance needs all five values up front, though any of
	 * them may be null.
	 */
	public PushMessage(String shopCode, String image, String name,
			String context, String time) {
		super();
		this.shopCode = shopCode;
		this.image = image;
		this.name = name;
		this.context = context;
		this.time = time;
	}

	public String getContext() {
		return context;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getShopCode() {
		return shopCode;
	}

	public String getTime() {
		return time;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
