/*
 * A bean with seven fields, each read and written through its own getter and setter with no checks
 * or conversion; unset strings stay null and unset numbers stay 0.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * Serializable row for a collected shop; distance and rebates are kept as preformatted strings.
 */
public class ESCollection implements Serializable {

	private int shopId;
	private String shopName;
	private String image;
	private String address;
	/**
	 * Text, so sorting rows by this field compares characters rather than numbers: "10" sorts
	 * before "9", and a numeric order needs the value parsed first.
	 */
	private String distance;
	private String rebates;
	/**
	 * An int count that stays 0 until set.
	 */
	private int collectionNum;

	public String getAddress() {
		return address;
	}

	public int getCollectionNum() {
		return collectionNum;
	}

	public String getDistance() {
		return distance;
	}

	public String getImage() {
		return image;
	}

	public String getRebates() {
		return rebates;
	}

	public int getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCollectionNum(int collectionNum) {
		this.collectionNum = collectionNum;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setRebates(String rebates) {
		this.rebates = rebates;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
