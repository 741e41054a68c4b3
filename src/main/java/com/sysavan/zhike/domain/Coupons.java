/*
 * One coupon with an int money amount and a date text. The outer object's data lists the coupons,
 * and the class is Serializable so the lists can go inside OrderPay and WaitPays.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 功  能：优惠券，couponStatus 0 可用、1 已用、2 过期
 */
public class Coupons implements Serializable {

    private int id;
    private int money;
    private String date;
    private int couponStatus;
    private List<Coupons> data;

    public int getId() {
        return id;
    }

    public int getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public List<Coupons> getData() {
        return data;
    }
}
