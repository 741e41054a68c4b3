/*
 * Resets a password by posting phone number, captcha and new password, tagged with group C, to the
 * reset endpoint, and reports the outcome to an OnCaptchaListener.
 */
package com.sysavan.zhike.model;

import com.loopj.android.http.RequestParams;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.DataCodeMsg;
import com.sysavan.zhike.listener.BaseNetRequestListener;
import com.sysavan.zhike.listener.OnCaptchaListener;

import cz.msebera.android.httpclient.Header;

public class PasswordModel {
	private final String GROUP = "group";
	private final String CGROUP = "C";
	private final String PHONE = "phone";
	private final String CAPTCHA = "captcha";
	private final String PASSWORD = "password";
	
	/**
	 * 重新设置密码
	 */
	public void resetPwd(String phTel,String captcha,String newPwd,final OnCaptchaListener listener){
		RequestParams params = getResetPwdParams(phTel, captcha, newPwd);
		
		// BaseNetRequestListener parses the reply as DataCodeMsg and calls success, whose body
		// does not inspect the parsed value.
		NetWorkTask.getInstance().httpPost(UrlConfig.API_V3_0_RESET_PWD, params, new BaseNetRequestListener<DataCodeMsg>(DataCodeMsg.class) {

			@Override
			public void success(DataCodeMsg codeMsg) {
				listener.success();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// The base failure handling runs first, then the caller is told through fail.
				super.onFailure(statusCode, headers, responseString, throwable);
				
				listener.fail();
			}
		});
	}
	
	/**
	 * 得到重新设置密码时需要的请求数据
	 * 
	 * @param phTel
	 *            电话号码
	 * @param captcha
	 *            验证码
	 * @param newPwd
	 *            新密码
	 * @return
	 */
	private RequestParams getResetPwdParams(String phTel, String captcha,
			String newPwd) {
		// Sends group=C plus the phone, captcha and new password fields.
		RequestParams params = new RequestParams();
		params.add(GROUP, CGROUP);
		params.add(PHONE, phTel);
		params.add(CAPTCHA, captcha);
		params.add(PASSWORD, newPwd);

		return params;
	}
}
