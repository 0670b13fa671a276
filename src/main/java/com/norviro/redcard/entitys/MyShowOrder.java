/*
 * Groups the goods of one shown order under its order number, forming the outer level around
 * MyShowOrderGoods items. With no constructor declared, Java's default one leaves orderNum and
 * goodsList null until the setters run.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 我的晒单外层实体类
 * 
 * 
 */
public class MyShowOrder implements Serializable{

    /**
     * 订单号
     */
    private String orderNum;
    /**
     * 商品list
     */
    private List<MyShowOrderGoods> goodsList;

    public List<MyShowOrderGoods> getGoodsList() {
        return goodsList;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setGoodsList(List<MyShowOrderGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    
}
