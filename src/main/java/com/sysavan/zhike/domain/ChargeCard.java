/*
 * A charge card with an int id. It is Serializable so it can travel inside OrderPay and WaitPays.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;

/**
 * 功  能：充值卡，money 为金额文本
 */
public class ChargeCard implements Serializable {

    private int id;
    private String money;

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }
}
