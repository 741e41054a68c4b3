/*
 * Copies the payment fields the server returned in SubmitOrder into a PayReq and passes it to the
 * given IWXAPI. The sign comes from the server and the package value is the fixed "Sign=WXPay", so
 * no signing happens here.
 */
package com.sysavan.zhike.utils;

import com.sysavan.zhike.domain.SubmitOrder;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信支付：用服务端下单返回的参数调起微信，结果回到 WXPayEntryActivity
 */
public class WeixinPayUtils {

    public static void goWeixin(SubmitOrder order, IWXAPI api) {
        PayReq req = new PayReq();
        req.appId = order.getData().getAppid();
        req.partnerId = order.getData().getPartnerid();
        req.prepayId = order.getData().getPrepayid();
        req.nonceStr = order.getData().getNoncestr();
        req.timeStamp = order.getData().getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = order.getData().getSign();
        api.sendReq(req);
    }
}
