/*
 * Holds one goods list entry: id, name and image, an original and a current price as doubles, a
 * usecoupon int and a sales volume. It can be filled by setters after the empty constructor, or
 * all at once through the seven-argument constructor.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/*商品列表的bean*/
public class GoodList implements Serializable {
    public GoodList(){

    }
    /**
     * Parameter order is id, image, name, original price, price, usecoupon, sales volume. The two
     * doubles are easy to swap unnoticed: passing 39.0 then 59.0 stores an original price lower
     * than the current one. The last two ints can be swapped in the same way.
     */
    public GoodList(int goodsId, String goodsImage, String goodsName, double originalPrice, double price, int usecoupon, int salesVolume) {
        this.goodsId = goodsId;
        this.goodsImage = goodsImage;
        this.goodsName = goodsName;
        this.originalPrice = originalPrice;
        this.price = price;
        this.usecoupon = usecoupon;
        this.salesVolume = salesVolume;
    }

    /**
     * Fields are declared after the constructors, which Java allows. None has an initializer, so
     * after the empty constructor each starts at 0 or null.
     */
    private int goodsId;
    private String goodsImage;
    private String goodsName;
    private double originalPrice;
    private double price;
    private int usecoupon;
    private int salesVolume;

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

    public int getSalesVolume() {
        return salesVolume;
    }

    public int getUsecoupon() {
        return usecoupon;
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

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public void setUsecoupon(int usecoupon) {
        this.usecoupon = usecoupon;
    }
}
