/*
 * Builds an order string of quoted key=value pairs from the trade number, subject, amount and
 * notify URL. The blocking PayTask runs on a new thread, and the reply is handled back on the
 * activity's UI thread. The resultStatus is cut out of the reply and turned into a toast, or into
 * the success page for purchases.
 */
package com.sysavan.zhike.utils;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.fragment.pay.PaySuccessFragment;

/**
 * 支付宝支付：子线程调起 PayTask，结果回主线程提示；购买成功进入支付成功页，充值成功只提示
 */
public class ZhifubaoPayUtils {

    private static final String CHARGE = "充值";

    public static void payAlipay(String tradeNo, final String subject, final String total,
                                 final Activity activity, String notifyUrl) {
        // The subject is also used as the body. Each value is wrapped in double quotes, so a value
        // that contains a quote would change the string.
        final String orderInfo = "out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject
                + "\"&body=\"" + subject + "\"&total_fee=\"" + total + "\"&notify_url=\"" + notifyUrl
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        // PayTask.pay blocks until the payment screen returns, so it must not run on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(activity).pay(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onResult(getResultStatus(result), subject, total, activity);
                    }
                });
            }
        }).start();
    }

    private static String getResultStatus(String result) {
        if (result == null) {
            return "";
        }
        // For a reply containing "resultStatus={9000};memo={}", start moves past "resultStatus={"
        // and the text up to the next "}" gives "9000"; a null reply or one without the marker
        // gives "", which ends as "支付失败".
        int start = result.indexOf("resultStatus={");
        if (start < 0) {
            return "";
        }
        start += "resultStatus={".length();
        return result.substring(start, result.indexOf("}", start));
    }

    private static void onResult(String status, String subject, String total, Activity activity) {
        if ("9000".equals(status)) {
            // A subject equal to CHARGE marks a top-up, which only shows a toast. Any other
            // subject counts as a purchase: it records the event, opens the success page and
            // closes the calling activity.
            if (CHARGE.equals(subject)) {
                ToastUtils.showShort("充值成功");
            } else {
                EventUtil.getInstance().paySucess("alipay", subject, total);
                CommonActivity.launch(activity, PaySuccessFragment.class, new Intent());
                activity.finish();
            }
        } else if ("8000".equals(status)) {
            ToastUtils.showShort("支付结果确认中");
        } else if ("6001".equals(status)) {
            ToastUtils.showShort("支付已取消");
        } else {
            ToastUtils.showShort("支付失败");
        }
    }
}
