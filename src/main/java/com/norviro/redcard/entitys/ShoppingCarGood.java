/*
 * Holds one cart line as a serializable value object: goods identity and display data, prices, a
 * coupon flag, the cart id, a count, the chosen specification as id, model and size, and an
 * isCheck selection flag. The specificationsId, model and size fields mirror those in
 * VDetailsSize, so a chosen size entry can be copied field by field into a cart line. Nothing is
 * computed or validated here.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * 
 * 购物车商品实体类
 * 
 * 
 */
public class ShoppingCarGood implements Serializable{

	/**
	 * 商品ID
	 */
	private int goodsId;
	/**
	 * 是否选中
	 */
	private boolean isCheck;
	/**
	 * 商品图片
	 */
	private String goodsImage;
	/**
	 * 商品名称
	 */
	private String goodsName;
	/**
	 * 商品原价
	 */
	private double originalPrice;
	/**
	 * 商品价格
	 */
	private double price;
	/**
	 * 是否使用优惠券(0:不使用  1:使用)
	 */
	private int usecoupon;
	/**
	 * 购物车id
	 */
	private int cartId;
	/**
	 * 数量
	 */
	private int number;
	/**
	 * 商品尺码参数ID
	 */
	private int specificationsId;
	/**
	 * 商品型号
	 */
	private String model;
	/**
	 * 商品尺寸
	 */
	private String size;

	/**
	 * Leaves isCheck false, every number 0 and every String null.
	 */
	public ShoppingCarGood() {
		super();
	}

	/**
	 * Takes twelve positional arguments with runs of the same type: the four ints usecoupon,
	 * cartId, number and specificationsId, and the Strings model and size. Swapping any such pair
	 * compiles and stores the wrong value silently.
	 */
	public ShoppingCarGood(int goodsId, boolean isCheck, String goodsImage,
			String goodsName, double originalPrice, double price,
			int usecoupon, int cartId, int number,
			int specificationsId,String model,String size) {
		super();
		this.goodsId = goodsId;
		this.isCheck = isCheck;
		this.goodsImage = goodsImage;
		this.goodsName = goodsName;
		this.originalPrice = originalPrice;
		this.price = price;
		this.usecoupon = usecoupon;
		this.cartId = cartId;
		this.number = number;
		this.specificationsId = specificationsId;
		this.model = model;
		this.size = size;
	}

	public int getCartId() {
		return cartId;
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

	public String getModel() {
		return model;
	}

	public int getNumber() {
		return number;
	}

	public double getOriginalPrice() {
		return originalPrice;
	}

	public double getPrice() {
		return price;
	}

	public String getSize() {
		return size;
	}

	public int getSpecificationsId() {
		return specificationsId;
	}

	public int getUsecoupon() {
		return usecoupon;
	}

	/**
	 * isCheck and setCheck form a JavaBeans property named check. This flag is separate from
	 * ShoppingCarShop's own isCheck.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCartId(int cartId) {
		this.cartId = cartId;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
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

	public void setModel(String model) {
		this.model = model;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSpecificationsId(int specificationsId) {
		this.specificationsId = specificationsId;
	}

	public void setUsecoupon(int usecoupon) {
		this.usecoupon = usecoupon;
	}


}
