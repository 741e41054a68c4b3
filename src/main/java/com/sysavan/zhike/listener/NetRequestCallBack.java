/*
 * Reads the JSON status of a text HTTP response first and only then decodes the whole body into
 * the class given at construction. Status code 10 logs the user out. A code that
 * Utilitys.isSuccessCode rejects shows the server message and stops; otherwise the typed object
 * goes to the subclass's success.
 */
package com.sysavan.zhike.listener;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import cz.msebera.android.httpclient.Header;

/**
 * 网络请求监听
 */
public abstract class NetRequestCallBack<T> extends TextHttpResponseHandler {

	private Class claz;

	public NetRequestCallBack(Class clazS) {
		this.claz = clazS;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Only short bodies are shown: a 12-character message is toasted, while an empty body or
		// one of 20 or more characters is dropped.
		if (!TextUtils.isEmpty(responseString) && responseString.length() < 20) {
			ToastUtils.showShort(responseString);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		LogUtils.d(responseString);
		try {
			DataStatus dataMsg = new Gson().fromJson(responseString,
					DataStatus.class);
			// 登录失效
			if (dataMsg.getStatus().getCode() == 10) {
				SysaVanApplication.logOut();
				ToastUtils.showShort("登陆失效,请重新登陆");
			}
			/**
			 * 判断请求网络是否成功
			 */
			if (!Utilitys.isSuccessCode(dataMsg.getStatus().getCode())) {
				ToastUtils.showShort(dataMsg.getStatus().getMsg());
				return;
			}
			Gson gson = new Gson();
			// The cast to T is unchecked, so claz must be the class that T stands for.
			T t = (T) gson.fromJson(responseString, claz);
			success(t);
		} catch (Exception e) {
			// Malformed JSON or a missing status ends here, and success is then not called.
			e.printStackTrace();
		}

	}

	public abstract void success(T resp);

}
