/*
 * Fetches the signed-in user's study statistics with an HTTP PUT carrying the session token, and
 * passes either the parsed data or a failure to a LoadStatisticListener.
 */
package com.sysavan.zhike.model;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.StudyStatisticInfo;
import com.sysavan.zhike.listener.LoadStatisticListener;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;

import cz.msebera.android.httpclient.Header;

public class StudyStatisticModel {
	public void loadStudyStatistic(final LoadStatisticListener listener,
			final Context context) {
		RequestParams params = new RequestParams();
		params.add("token", SysaVanApplication.getToken());

		NetWorkTask.getInstance().httpPut(
				UrlConfig.API_V3_0_MOBILE_GET_STATISTICS, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						StudyStatisticInfo studyStatisticInfo = new Gson()
								.fromJson(responseString, StudyStatisticInfo.class);

						// Code 10 logs the user out and opens the login screen; since 10 is not 0,
						// the check below also calls loadFaild.
						if (studyStatisticInfo.getCode() == 10) {
							SysaVanApplication.logOut();
							ToastUtils.showShort("登录失效，请重新登录！");
							SSOpenActivity.openLoginActForResult(context);
						}
						// Any nonzero code fails; only code 0 delivers the data object.
						if (studyStatisticInfo.getCode() != 0) {
							listener.loadFaild();
						} else {
							StudyStatisticInfo.StaticInfo staticInfo = studyStatisticInfo
									.getData();

							listener.loadSuccess(staticInfo);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						// Transport failures report the same loadFaild as server error codes.
						listener.loadFaild();
					}
				});
	}
}
