/*
 * Sends a PUT request that unlocks one course of a product and reports the result with a short
 * toast. The course id goes into the unlock URL, and the session token and product id go as
 * request params. The code field of the JSON reply decides which message is shown.
 */
package com.sysavan.zhike.model;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.word.DataCodeStatu;
import com.sysavan.zhike.utils.ToastUtils;

import cz.msebera.android.httpclient.Header;

/**
 * Des : 解锁课程
 */
public class UnLockModel {

    public void unLockNextCourse(int pId,String courseId){
        RequestParams params = new RequestParams();
        params.put("token", SysaVanApplication.getToken());
        params.put("product_id",pId);
        // courseId is formatted into the unlock URL template, so the course is named by the path
        // rather than by a param.
        String url = String.format(UrlConfig.API_V3_0_MOBILE_UNLOCK_COURSE,courseId);
        NetWorkTask.getInstance().httpPut(url,params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A reply that parses but carries a nonzero code still arrives in onSuccess, so
                // this toast covers only requests that failed outright.
                ToastUtils.showShort("网络错误，解锁下一个课程失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                DataCodeStatu dcs = new Gson().fromJson(s, DataCodeStatu.class);
                // Only a code of 0 counts as an unlock; any other code shows the failure toast.
                if (dcs.getCode()==0){
                    ToastUtils.showShort("恭喜你解锁下一个课程成功！");
                }else {
                    ToastUtils.showShort("解锁下一个课程失败");
                }
            }
        });
    }
}
