/*
 * Carries one shop entry: shop id, name and image, a class name, business text, distance and
 * rebate as strings, and an integer star value. Its getters and setters pass values through
 * unchanged, and nothing checks the range of star.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class ForYourSelect implements Serializable {
	/*
	 * 为你甄选字段
	 */
 
  private String business;
  private String className;
  /**
   * Distance and rebate are strings, so any numeric use needs a parse, which can fail on empty or
   * non-numeric text.
   */
  private String distance;
  private String rebate;
  private int shopId;
  private String shopImage;
  private String shopName;
  /**
   * Star is an int with no bounds enforced here; 0 is both the default and a valid setting.
   */
  private int star;
public String getBusiness() {
	return business;
}
public String getClassName() {
	return className;
}
public String getDistance() {
	return distance;
}
public String getRebate() {
	return rebate;
}
public int getShopId() {
	return shopId;
}
public String getShopImage() {
	return shopImage;
}
public String getShopName() {
	return shopName;
}
public int getStar() {
	return star;
}
public void setBusiness(String business) {
	this.business = business;
}
public void setClassName(String className) {
	this.className = className;
}
public void setDistance(String distance) {
	this.distance = distance;
}
public void setRebate(String rebate) {
	this.rebate = rebate;
}
public void setShopId(int shopId) {
	this.shopId = shopId;
}
public void setShopImage(String shopImage) {
	this.shopImage = shopImage;
}
public void setShopName(String shopName) {
	this.shopName = shopName;
}
public void setStar(int star) {
	this.star = star;
}
 
  
}
