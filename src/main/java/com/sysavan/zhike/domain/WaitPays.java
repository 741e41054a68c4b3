/*
 * Lists unpaid orders. The outer object's data holds one WaitPays per order, each carrying its
 * price, creation time, product id, balance, coupons and charge cards, plus a local selection
 * flag.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 功  能：待支付订单；createtime 为毫秒时间
 */
public class WaitPays implements Serializable {

    private List<WaitPays> data;
    private String id;
    private String name;
    private String commodityPrice;
    /**
     * Milliseconds held as text, so parse with Long.parseLong before building a java.util.Date:
     * "60000" is one minute.
     */
    private String createtime;
    private int productId;
    private String balance;
    private List<Coupons> coupons;
    private List<ChargeCard> charges;
    /**
     * The only settable field, used to mark an order as selected.
     */
    private boolean isSelected;

    public List<WaitPays> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getProductId() {
        return productId;
    }

    public String getBalance() {
        return balance;
    }

    public List<Coupons> getCoupons() {
        return coupons;
    }

    public List<ChargeCard> getCharges() {
        return charges;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
