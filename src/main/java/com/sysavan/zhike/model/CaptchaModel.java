/*
 * Sends the three phone-verification requests to the server: request a code, check a code, and
 * bind a phone with a code and password. Each builds form parameters from the key constants and
 * posts them through NetWorkTask. It then reports the outcome to an OnCaptchaListener through
 * success, fail or refused. Calls are independent and keep no state between them.
 */
package com.sysavan.zhike.model;

import com.loopj.android.http.RequestParams;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.CheckCaptcha;
import com.sysavan.zhike.domain.DataCodeMsg;
import com.sysavan.zhike.listener.BaseNetRequestListener;
import com.sysavan.zhike.listener.OnCaptchaListener;

import cz.msebera.android.httpclient.Header;

public class CaptchaModel {

    /**
     * The private constants are form field names. The public *_TYPE values are the accepted values
     * for the type field.
     */
    private final String OBTAIN_TYPE = "type";

    private final String PHONE = "phone";
    
    private final String CAPTCHA = "captcha";
    
    public final String NEW_TYPE = "new";
    
    public final String CHANGE_TYPE = "change";
    
    public final String RESET_TYPE = "reset";

    public final String BIND_TYPE = "bind";

    public final String USERTOKEN = "userToken";

    public final String PASSWORD = "password";


    /**
     * 发送验证码
     * @param phone 手机号
     * @param type new类型为注册获取验证码|change类型为修改密码获取验证码|reset类型为重置密码获取验证码,bind类型为绑定手机号获取验证码
     */
    public void obtainCaptcha(String phone, String type , final OnCaptchaListener listener) {
         RequestParams params = getObtainCaptchaParams(phone, type);
         NetWorkTask.getInstance().httpPost(UrlConfig.API_V3_0_OBTAIN_CAPTCHA, params, new BaseNetRequestListener<DataCodeMsg>(DataCodeMsg.class) {

            @Override
            public void success(DataCodeMsg dataCodeMsg) {
                listener.success();
            }


             @Override
             public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                 listener.fail();
             }

             @Override
             public void refused(String msg) {
                 listener.refused(msg);
             }
        });
    }

    /**
     * 验证验证码是否正确
     * @param phone 手机号
     * @param captcha 验证码
     */
    public void checkCaptcha(String phone , String captcha ,final OnCaptchaListener listener ){
        RequestParams params = getCheckCaptchaParams(phone , captcha);
        NetWorkTask.getInstance().httpPost(UrlConfig.API_V3_0_CAPTCHA_CHECK, params, new BaseNetRequestListener<CheckCaptcha>(CheckCaptcha.class) {
            @Override
            public void success(CheckCaptcha checkCaptcha) {
                // A successful request can still mean a wrong code. In that case data.result is
                // false and this goes to fail, the same callback used for a network error, so the
                // caller cannot tell the two apart.
                if(checkCaptcha.getData().isResult()){
                    listener.success();
                }else{
                    listener.fail();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                listener.fail();
            }

            @Override
            public void refused(String msg) {
                listener.refused(msg);
            }
        });
    }

    /**
     * 绑定手机号
     * @param phone 手机号
     * @param captcha 验证码
     * @param password 密码
     * @param listener
     */
    public void bindPhone(String phone, String captcha, String password , final OnCaptchaListener listener){
        RequestParams params = getBindPhoneParams(phone, captcha, password);
        NetWorkTask.getInstance().httpPost(UrlConfig.API_V3_0_BIND_PHONE, params, new BaseNetRequestListener<DataCodeMsg>(DataCodeMsg.class) {
            // A refused bind reaches the listener with the server's message; a network failure
            // is not passed on.
            @Override
            public void success(DataCodeMsg codeMsg) {
                listener.success();
			}

            @Override
            public void refused(String msg) {
                listener.refused(msg);
            }
		});
    }
    /**
     * 获取验证码url参数
     * @return
     */
    private RequestParams getObtainCaptchaParams(String phone, String type) {

        RequestParams params = new RequestParams();
        params.add(OBTAIN_TYPE,type);
        params.add(PHONE,phone);
        return params;
    }

    /**
     * 验证验证码
     * @param phone
     * @param captcha
     * @return
     */
    private RequestParams getCheckCaptchaParams(String phone , String captcha){

        RequestParams params = new RequestParams();
        params.add(PHONE, phone);
        params.add(CAPTCHA, captcha);
        return params;
    }

    /**
     * 绑定手机号参数
     * @param phone 手机号
     * @param captcha 验证码
     * @param password 密码
     * @return
     */
    private RequestParams getBindPhoneParams(String phone, String captcha, String password){
        RequestParams params = new RequestParams();
        params.add(USERTOKEN, SysaVanApplication.getToken());
        params.add(PHONE, phone);
        params.add(CAPTCHA, captcha);
        params.add(PASSWORD, password);
        return params;
    }
}
