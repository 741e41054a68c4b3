package com.sysavan.zhike.listener;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.domain.DataCodeMsg;
import com.sysavan.zhike.utils.ToastUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 网络请求监听
 */
public abstract class BaseNetRequestListener<T> extends TextHttpResponseHandler {

	/**
	 * This is the raw target type for the second parse. It must match T, or the unchecked cast
	 * fails later.
	 */
	private Class claz;

	public BaseNetRequestListener(Class clazS) {
		this.claz = clazS;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Shows the raw response body as a toast, and does so even when it is empty.
		ToastUtils.showShort(responseString);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		LogUtils.d(responseString);
		// Kept outside the try so both catch blocks can show the server message.
		DataCodeMsg codeMsg = null;		
		try {
			Gson gson = new Gson();
			codeMsg = gson.fromJson(responseString,
					DataCodeMsg.class);
			// If the code is not numeric, NumberFormatException is thrown. A null code or a null
			// codeMsg reaches the general Exception branch.
			int code = Integer.valueOf(codeMsg.getCode());
			// Only code 0 reaches success(). Any other code goes to refused(), which shows nothing
			// unless a caller overrides it.
			if (code == 0) {
				// Parses the same body a second time into claz.
				T t = (T) gson.fromJson(responseString,
						claz);
				success(t);
			} else {
				refused(codeMsg.getMsg());
			}
		} catch (NumberFormatException e) {
			if (codeMsg!=null&&!TextUtils.isEmpty(codeMsg.getMsg())) {
				ToastUtils.showShort(codeMsg.getMsg());
			}
			e.printStackTrace();
		
		} catch (Exception e) {
			if (codeMsg!=null&&!TextUtils.isEmpty(codeMsg.getMsg())) {
				ToastUtils.showShort(codeMsg.getMsg());
			}
			e.printStackTrace();

		}

	}

	/**
	 * Called only for code 0 after a successful parse.
	 */
	public abstract void success(T resp);

	/**
	 * Called with the server's message when it refused the request (a code other than 0).
	 */
	public void refused(String msg) {
	}

}
