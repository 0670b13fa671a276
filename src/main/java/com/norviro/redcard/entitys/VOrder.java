/*
 * Holds one order's data as plain fields with getters and setters and no logic: a shop ID, an
 * order number, a time kept as a string, an int status, and the list of cart goods in it.
 * setGoodsList stores the list reference it is given.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;
import java.util.List;

public class VOrder implements Serializable{

	private int shopId;	//店铺ID
	private String orderNum;
	private String time;
	private int status;
	private List<ShoppingCarGood> goodsList; 
	
	public List<ShoppingCarGood> getGoodsList() {
		return goodsList;
	}
	
	public void setGoodsList(List<ShoppingCarGood> goodsList) {
		this.goodsList = goodsList;
	}
	
	public String getOrderNum() {
		return orderNum;
	}
	
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	
	public int getShopId() {
		return shopId;
	}
	
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
}
