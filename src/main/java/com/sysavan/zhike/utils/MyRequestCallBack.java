/*
 * An xUtils string callback that reads the response's status, handles the status codes, and parses
 * the body into the given class for success. Network errors and non-success codes only show a
 * toast. Parse or status exceptions are printed, and success is not called.
 */
package com.sysavan.zhike.utils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.DataStatus;

/**
 * xUtils 请求回调：检查 status 后把响应解析成 T 交给 success
 */
public abstract class MyRequestCallBack<T> extends RequestCallBack<String> {

    private Class<T> claz;

    public MyRequestCallBack(Class<T> claz) {
        this.claz = claz;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        try {
            DataStatus dataStatus = new Gson().fromJson(responseInfo.result, DataStatus.class);
            // Code 10 logs the user out and shows a toast. The code then still goes through the
            // success check below.
            if (dataStatus.getStatus().getCode() == 10) {
                SysaVanApplication.logOut();
                ToastUtils.showShort("登陆失效,请重新登陆");
            }
            // A code that fails the success check shows the server message and stops before any
            // parsing into T.
            if (!Utilitys.isSuccessCode(dataStatus.getStatus().getCode())) {
                ToastUtils.showShort(dataStatus.getStatus().getMsg());
                return;
            }
            // The same JSON is parsed twice, once as the status wrapper and once as T, so T must
            // map the whole response.
            success(new Gson().fromJson(responseInfo.result, claz));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showShort("网络错误");
    }

    public abstract void success(T data);
}
