/*
 * All three fields are set only in the constructor and have no setters, so an instance never
 * changes. Being Serializable, it can travel in an Intent extra; price is an int, so it cannot
 * hold a fractional amount.
 */
package com.sysavan.zhike.domain.mobilelesson;

import java.io.Serializable;

/**
 * 功  能：在页面间传递的商品（id、名称、价格）
 */
public class CommodityInfo implements Serializable {

    private int id;
    private String name;
    private int price;

    public CommodityInfo(int id, String name, int price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }
}
