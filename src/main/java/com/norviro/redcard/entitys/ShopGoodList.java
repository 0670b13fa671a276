/*
 * Holds the summary of one shop goods item: id, image, name, current price and original price,
 * stored and returned without change.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * 商铺商品信息实体类
 * 
 * 
 */
public class ShopGoodList implements Serializable {

    private int goodsId;
    private String goodsImage;
    private String goodsName;
    private double price;

    /**
     * originalPrice and price are separate doubles with no rule tying them. A discount shown as
     * their difference, such as 120.0 minus 99.0 giving 21.0, is only as right as the two values
     * that were set.
     */
    private double originalPrice;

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
