/*
 * Holds one goods item from a MyShowOrder list: name, image, current and original price, sales
 * volume, id, and two int codes, usecoupon and type. This class gives no meaning to either code.
 * The getters return exactly what the setters stored, and nothing is computed or checked.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * 我的晒单内层实体类
 * 
 * 
 */
public class MyShowOrderGoods implements Serializable {
    private String name;
    private String image;
    /**
     * Both prices are doubles, so sums over many items can show binary rounding; for example, 0.1
     * plus 0.2 gives 0.30000000000000004. Any displayed total needs rounding.
     */
    private double price;
    private double originalPrice;
    private int usecoupon;
    private int type;
    private int goodsId;
    private int saleVolume;

    public int getGoodsId() {
        return goodsId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getSaleVolume() {
        return saleVolume;
    }

    public int getType() {
        return type;
    }

    public int getUsecoupon() {
        return usecoupon;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSaleVolume(int saleVolume) {
        this.saleVolume = saleVolume;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsecoupon(int usecoupon) {
        this.usecoupon = usecoupon;
    }

}
