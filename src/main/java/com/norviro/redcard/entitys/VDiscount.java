/*
 * Holds one discounted goods item within a category listing: id, image, name and collection flag,
 * all stored and returned as given.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * 分类中商品折扣属性实体类
 * 
 * 
 */
public class VDiscount implements Serializable {

    /**
     * 商品ID
     */
    private int goodsId;
    /**
     * 商品图片
     */
    private String discountImage;
    /**
     * 商品名称
     */
    private String discountName;
    /**
     * 是否收藏(1:收藏 2.未收藏)
     */
    private int isCollect;

    public String getDiscountImage() {
        return discountImage;
    }

    public String getDiscountName() {
        return discountName;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setDiscountImage(String discountImage) {
        this.discountImage = discountImage;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Any int is accepted. A fresh instance reports 0, which is neither 1 nor 2, until this setter
     * is called.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

}
