/*
 * Holder for one withdrawal record: a type, the amount and time kept as strings, and an id. Unlike
 * the other classes here, it does not implement Serializable.
 */
package com.norviro.redcard.entitys;

public class CashMoneyInfo {
    /**
     * The values type can take are not defined in this class.
     */
    private int type;
    private String cashMoney; // 提现金额
    private String cashTime; // 提现时间
    private int id;

    /**
     * Leaves the amount and time null and the type and id 0.
     */
    public CashMoneyInfo(){}

    public CashMoneyInfo(int type, String cashMoney, String cashTime, int id) {
        this.type = type;
        this.cashMoney = cashMoney;
        this.cashTime = cashTime;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getCashMoney() {
        return cashMoney;
    }

    public String getCashTime() {
        return cashTime;
    }

    public int getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    public void setCashTime(String cashTime) {
        this.cashTime = cashTime;
    }

    public void setId(int id) {
        this.id = id;
    }
}
