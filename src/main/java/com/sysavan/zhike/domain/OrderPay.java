/*
 * Describes a generated order ready to pay: the order id, the balance text, the usable coupons and
 * the charge cards. The outer object's data holds this payload.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 功  能：生成的订单（订单号、可用余额、优惠券、充值卡）
 */
public class OrderPay implements Serializable {

    private OrderPay data;
    private String orderId;
    private String balance;
    private List<Coupons> coupons;
    private List<ChargeCard> charges;

    public OrderPay getData() {
        return data;
    }

    /**
     * Unlike most response classes, every field here has a setter, so callers can assemble an
     * OrderPay themselves, and since it is Serializable it can be passed along whole.
     */
    public void setData(OrderPay data) {
        this.data = data;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<Coupons> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupons> coupons) {
        this.coupons = coupons;
    }

    public List<ChargeCard> getCharges() {
        return charges;
    }

    public void setCharges(List<ChargeCard> charges) {
        this.charges = charges;
    }
}
