/*
 * Holds one new-product card as a goods id, image, name and collection flag. All values are stored
 * and returned unchanged.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * 新品实体类
 * 
 * 
 */
public class NewProduction implements Serializable{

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
     * 收藏状态(1:已收藏    2:未收藏)
     */
    private int isCollect;

    /**
     * Leaves isCollect at 0, which is neither of the documented values 1 and 2. An object built
     * this way and never given setIsCollect therefore matches neither the collected nor the
     * not-collected case.
     */
    public NewProduction() {
        super();
    }

    public NewProduction(int goodsId, String goodsImage, String goodsName,
            int isCollect) {
        super();
        this.goodsId = goodsId;
        this.goodsImage = goodsImage;
        this.goodsName = goodsName;
        this.isCollect = isCollect;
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

    public int getIsCollect() {
        return isCollect;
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

    /**
     * Accepts any int, not just 1 or 2.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
    
}
