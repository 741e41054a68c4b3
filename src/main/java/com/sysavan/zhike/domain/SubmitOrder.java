package com.sysavan.zhike.domain;

/**
 * 提交订单结果；grandTotal 为 "0" 时已用余额付清
 */
public class SubmitOrder extends DataStatus<SubmitOrder.DataEntity> {

    public static class DataEntity {

        private String grandTotal;
        private String tradeNo;
        private String alipayNotify;

        public String getGrandTotal() {
            return grandTotal;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getAlipayNotify() {
            return alipayNotify;
        }
    }
}
