/*
 * Describes one goods line inside an order: image, name, current and original price, a rebate, an
 * int number, the shop name and the goods id. Every accessor passes the stored value straight
 * through.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * 订单中商品实体类
 * 
 * 
 */
public class OrderGoods implements Serializable {
    private String goodsImage;
    private String goodsName;
    private double price;
    private double originalPrice;
    /**
     * rebate is kept as a String while both prices are doubles. Any arithmetic with it needs
     * parsing first, and a null or non-numeric value would make that parse fail.
     */
    private String rebate;
    private int number;
    private String shopName;
    private int goodsId;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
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

    public String getRebate() {
        return rebate;
    }

    public String getShopName() {
        return shopName;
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

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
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

}
