/*
 * Holds one selectable specification of a goods item: its id, model, size and stock count.
 * ShoppingCarGood keeps the same specificationsId, model and size but has no stock, so the stock
 * figure exists only on this side.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * 商品尺寸实体类
 * 
 * 
 */
public class VDetailsSize implements Serializable {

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
     * 商品库存
     */
    private int stock;
    

    public String getModel() {
        return model;
    }

    public String getSize() {
        return size;
    }

    public int getSpecificationsId() {
        return specificationsId;
    }

    public int getStock() {
        return stock;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSpecificationsId(int specificationsId) {
        this.specificationsId = specificationsId;
    }

    /**
     * Stores any int, including zero or a negative value, without a check.
     */
    public void setStock(int stock) {
        this.stock = stock;
    }

}
