/*
 * Result of submitting an order, using the DataStatus envelope with DataEntity as the payload. It
 * carries the remaining total plus the fields that either payment path needs.
 */
package com.sysavan.zhike.domain;

/**
 * 提交订单结果；grandTotal 为 "0" 时已用余额付清，否则用支付宝（tradeNo 等）或微信（appid 等）支付
 */
public class SubmitOrder extends DataStatus<SubmitOrder.DataEntity> {

    public static class DataEntity {

        /**
         * Text, not a number, so "0" and "0.00" differ when compared as strings.
         */
        private String grandTotal;
        private String tradeNo;
        private String alipayNotify;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp is kept as text, like the other payment fields.
         */
        private String timestamp;
        private String sign;

        public String getGrandTotal() {
            return grandTotal;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getAlipayNotify() {
            return alipayNotify;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
