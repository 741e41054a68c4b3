/*
 * Creates an order for a single commodity and opens the payment screen once the order exists.
 * getParams builds the form, and createOrder posts it through NetWorkTask. The overriding
 * onSuccess checks the response status first. On a success code it rewrites the JSON, parses it
 * into an OrderPay and calls success. success packs the price, the order data and a Course holding
 * the commodity id and name into an Intent, and opens CommonActivity hosting OrderPayFragment.
 */
package com.sysavan.zhike.model;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.Course;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.user.LoginActivity;
import com.sysavan.zhike.ui.fragment.pay.OrderPayFragment;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.util.Arrays;

import cz.msebera.android.httpclient.Header;

public class CommodityOrderModel {
    public void createOrder(final Activity context, final int commodityId, final String commodityName, final String commodityPrice) {
        RequestParams params =getParams(commodityId);
        NetWorkTask.getInstance().httpPost(UrlConfig.API_MOBILE_ORDER, params, new NetRequestCallBack<OrderPay>(OrderPay.class) {
            @Override
            public void success(OrderPay data) {
                Intent intent = new Intent();
                intent.putExtra("PRICE", commodityPrice);
                intent.putExtra("orderpay", data);
                Course cou = new Course();
                cou.setId(String.valueOf(commodityId));
                cou.setName(commodityName);
                intent.putExtra("commodity", cou);
                CommonActivity.launch(context, OrderPayFragment.class, intent);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtils.d(responseString);
                    DataStatus dataStatus = new Gson().fromJson(responseString, DataStatus.class);
                    // Status code 10 is handled apart from other failures: the message is shown,
                    // the user is logged out and the login screen opens with request code 1001.
                    if (dataStatus.getStatus().getCode() == 10) {
                        ToastUtils.showShort(dataStatus.getStatus().getMsg());
                        SysaVanApplication.logOut();
                        LoginActivity.launch(context, 1001);
                    } else if (!Utilitys.isSuccessCode(dataStatus.getStatus().getCode())) {
                        ToastUtils.showShort(dataStatus.getStatus().getMsg());
                    } else {
                        // Every "status" is renamed to "statu", then only the first is changed
                        // back, so only the first key keeps its name. For example,
                        // {"status":{..},"data":{"status":1}} becomes
                        // {"status":{..},"data":{"statu":1}}. Values containing the substring
                        // change too.
                        String input = responseString.replaceAll("status", "statu");
                        String replacement = "status";
                        String out = input.replaceFirst("statu", replacement);
                        Gson gson = new Gson();
                        OrderPay t = gson.fromJson(out, OrderPay.class);
                        success(t);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("服务器出错");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures fall through to the base callback's own handling.
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * Requires a logged-in user: getUser_2().getData() must be non-null to read the token.
     */
    public RequestParams getParams(int commodityId){
        RequestParams params = new RequestParams();
        params.add("token", SysaVanApplication.getUser_2().getData().getToken());
        params.add("type", String.valueOf(1));
        int[] i = {commodityId};
        // ids is sent as a bracketed list with one element; commodityId 42 gives "[42]".
        params.add("ids", Arrays.toString(i));
        LogUtils.d(Arrays.toString(i));
        return params;
    }
}
