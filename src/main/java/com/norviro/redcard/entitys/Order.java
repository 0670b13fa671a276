/*
 * The status int is stored as set: nothing here limits it to the listed codes, so 0 or 8 passes
 * through unchanged.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable eat-and-play order with its goods. Status: 1 unpaid, 2 unused, 3 consumed,
 * 4 awaiting review, 5 refunding, 6 refunded, 7 completed.
 */
public class Order implements Serializable {

	private String orderNum;
	private String time;
	private int status;
	/**
	 * Kept by reference: the getter returns the same list the setter received, so changes through
	 * either are shared.
	 */
	private List<OrderGoods> goodsList;

	public List<OrderGoods> getGoodsList() {
		return goodsList;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public int getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public void setGoodsList(List<OrderGoods> goodsList) {
		this.goodsList = goodsList;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
