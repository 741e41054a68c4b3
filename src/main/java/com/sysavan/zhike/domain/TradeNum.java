/*
 * Wraps one OrderPay as tradeNum, extending DataStatus parameterized with TradeNum itself.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;

public class TradeNum extends DataStatus<TradeNum> implements Serializable{

    private OrderPay tradeNum;

    public OrderPay getTradeNum() {
        return tradeNum;
    }

    public void setTradeNum(OrderPay tradeNum) {
        this.tradeNum = tradeNum;
    }
}
