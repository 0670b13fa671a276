/*
 * Describes one flash-sale goods item: coupon flag, id, image, name, sale and original price,
 * total quantity and sold quantity. The class only stores these values and derives nothing from
 * them.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class SecKill implements Serializable {
    /**
     * 是否支持使用优惠券(0:不使用  1:使用)
     */
    private int usecoupon;
    /**
     * 商品ID
     */
    private int goodsId;
    /**
     * 商品图片
     */
    private String goodsImage;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 商品价格
     */
    private double price;
    /**
     * 商品原价
     */
    private double originalPrice;
    /**
     * 总数量
     */
    private int totalNum;
    /**
     * 已售数量
     */
    private int isSaled;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * isSaled holds a sold count as an int, not a boolean, despite its is prefix. Nothing here
     * keeps it at or below totalNum, and any remaining count is left to the caller; for example,
     * totalNum 100 and isSaled 30 leave 70.
     */
    public int getIsSaled() {
        return isSaled;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getTotalNum() {
        return totalNum;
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

    public void setIsSaled(int isSaled) {
        this.isSaled = isSaled;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Any int is stored, though only 0 and 1 carry documented meaning.
     */
    public void setUsecoupon(int usecoupon) {
        this.usecoupon = usecoupon;
    }

}
