/*
 * Holds one payment record: a time as display text and as a Date, a coupon amount as an int, a
 * rebate amount as a double, and a flag for whether there is transaction flow. The two time fields
 * are independent, so setting one does not update the other.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;
import java.util.Date;

public class PayOrder implements Serializable {
    private String dateTime;// 时间
    private int coupon;// 优惠券金额
    private double rebateAccount;// 返现金额
    private Date date;// 时间对象
    private boolean isTotal;// 是否有交易流水
    public PayOrder() {
        super();
    }
    public PayOrder(String dateTime, int coupon, double rebateAccount,
            Date date, boolean isTotal) {
        super();
        this.dateTime = dateTime;
        this.coupon = coupon;
        this.rebateAccount = rebateAccount;
        this.date = date;
        this.isTotal = isTotal;
    }
    public int getCoupon() {
        return coupon;
    }
    public Date getDate() {
        return date;
    }
    public String getDateTime() {
        return dateTime;
    }
    public double getRebateAccount() {
        return rebateAccount;
    }
    /**
     * Because the getter is isTotal and the setter is setTotal, JavaBeans naming sees the boolean
     * property as total, not isTotal.
     */
    public boolean isTotal() {
        return isTotal;
    }
    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }
    public void setDate(Date date) {
        this.date = date;
    }
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
    public void setRebateAccount(double rebateAccount) {
        this.rebateAccount = rebateAccount;
    }
    public void setTotal(boolean isTotal) {
        this.isTotal = isTotal;
    }
    
    
}
