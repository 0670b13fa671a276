/*
 * Holds one express option as an integer id, a name and a money amount, passing each through its
 * getter and setter unchanged.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class ExpressInfo implements Serializable {

	private int expressId;
	/**
	 * The amount is a double, so most decimal fractions are not exact; round before showing or
	 * summing.
	 */
	private double expressMoney;
	private String expressName;
	public int getExpressId() {
		return expressId;
	}
	public double getExpressMoney() {
		return expressMoney;
	}
	public String getExpressName() {
		return expressName;
	}
	public void setExpressId(int expressId) {
		this.expressId = expressId;
	}
	public void setExpressMoney(double expressMoney) {
		this.expressMoney = expressMoney;
	}
	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}
}
