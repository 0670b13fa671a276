/*
 * Carries one collected goods item: its id, name, image, shop name, star count and collect count,
 * an original and a current price as doubles, and distance and rebate as text. Every accessor
 * reads or writes its field directly with no validation, so a price of zero, a negative count or a
 * null string is stored as given.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class ECollection implements Serializable {
 private int collectNum;
 private String distance;
 private int goodsId;
 private String goodsImage;
 private String goodsName;
 /**
  * Prices are doubles, so values such as 0.1 are not held exactly; round them before showing or
  * comparing.
  */
 private double originalprice;
 private double price;
 /**
  * Rebate is kept as a string, not a number, so any arithmetic on it needs a parse first.
  */
 private String rebate;
 private String shopName;
 private int  star;
 
 
public int getCollectNum() {
	return collectNum;
}
public String getDistance() {
	return distance;
}
public int getGoodsId() {
	return goodsId;
}
public String getGoodsImage() {
	return goodsImage;
}
public String getGoodsName() {
	return goodsName;
}
public double getOriginalprice() {
	return originalprice;
}
public double getPrice() {
	return price;
}
public String getRebate() {
	return rebate;
}
 
public String getShopName() {
	return shopName;
}
public int getStar() {
	return star;
}
public void setCollectNum(int collectNum) {
	this.collectNum = collectNum;
}
public void setDistance(String distance) {
	this.distance = distance;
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
public void setOriginalprice(double originalprice) {
	this.originalprice = originalprice;
}
public void setPrice(double price) {
	this.price = price;
}
public void setRebate(String rebate) {
	this.rebate = rebate;
}
public void setShopName(String shopName) {
	this.shopName = shopName;
}
public void setStar(int star) {
	this.star = star;
}
 
}
