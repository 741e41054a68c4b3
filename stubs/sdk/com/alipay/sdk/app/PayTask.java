// Stand-in for the Alipay SDK (not served by any registry): answers unpaid unless a test called setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Returns a fixed answer at once, ignoring isShowPayLoading and contacting no service, unlike
     * the Alipay SDK, which runs the real payment flow.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
