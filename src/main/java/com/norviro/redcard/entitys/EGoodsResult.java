/*
 * Holds one goods result: id, name, image, distance as text, and an original and a current price
 * as doubles. Accessors copy values in and out unchanged, so nothing here keeps the current price
 * at or below the original one.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class EGoodsResult implements Serializable {
 /**
  * Distance is a string, so sorting by it compares characters, and "10" comes before "9".
  */
 private String distance;
 private int goodsId;
 private String goodsImage;
 private String goodsName;
 private double originalPrice;
 private double price;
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
public double getOriginalPrice() {
	return originalPrice;
}
public double getPrice() {
	return price;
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
public void setOriginalPrice(double originalPrice) {
	this.originalPrice = originalPrice;
}
public void setPrice(double price) {
	this.price = price;
}
 
  
 
}
