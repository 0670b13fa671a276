/*
 * Groups cart lines under one shop, with a shop id, a name and a selection flag. The shop flag and
 * the flags of the ShoppingCarGood items in goodsList are set independently, and this class does
 * not keep them in step. The list reference is stored and returned as is.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 购物车商家实体类
 * 
 * 
 */
public class ShoppingCarShop implements Serializable {

	/**
	 * 商铺ID
	 */
	private int shopId;
	/**
	 * 是否选中
	 */
	private boolean isCheck;

	/**
	 * 商铺名称
	 */
	private String shopName;
	/**
	 * 商铺商品信息list
	 */
	private List<ShoppingCarGood> goodsList;

	public List<ShoppingCarGood> getGoodsList() {
		return goodsList;
	}

	public int getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setGoodsList(List<ShoppingCarGood> goodsList) {
		this.goodsList = goodsList;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

}
