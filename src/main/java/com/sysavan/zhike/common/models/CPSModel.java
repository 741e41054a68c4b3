/*
 * Sends tracking events to the CPS endpoint as a one-way POST. The single-event overloads wrap
 * their arguments in one Event inside a one-element list and hand it to the list overload. That
 * overload turns the list into JSON with Gson, sends it as the "events" form field, adds the token
 * when the user is logged in, and attaches the stored cookie. Both response handlers are empty, so
 * callers never learn whether the upload worked.
 */
package com.sysavan.zhike.common.models;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.domain.Event;
import com.sysavan.zhike.utils.Utilitys;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * CPS model 实现 request 封装
 */
public class CPSModel {

    public static CPSModel mInstance = null;

    private CPSModel() {

    }

    /**
     * The null check and the creation both happen under the class lock, so threads calling at the
     * same time for the first time get one shared instance.
     */
    public static CPSModel getInstance() {
        synchronized (CPSModel.class) {
            if (mInstance == null) {
                mInstance = new CPSModel();
            }
        }
        return mInstance;
    }

    public void cps(String type, String detail, String description, String amount) {
        cps(type, detail, description, amount, null);
    }

    /**
     * addtional_info may be null; the four-argument overload always passes null here.
     */
    public void cps(String type, String detail, String description, String amount, AdditionalInfo addtional_info) {
        LogUtils.d("cps:type " + type + "detail " + detail + "description " + description + "amount " + amount);
        List<Event> events = new ArrayList<Event>();
        Event event = new Event(type, detail, description, amount, addtional_info);
        events.add(event);
        cps(events);

    }

    /**
     * Each call builds its own AsyncHttpClient, so no client settings or headers carry over
     * between calls.
     */
    public void cps(List<Event> events) {
        LogUtils.d("http------->" + UrlConfig.API_MOBILE_CPS);
        RequestParams params = new RequestParams();
        Gson gson = new Gson();
        params.add("events", gson.toJson(events));
        // When no user is logged in, the request carries only the events and the cookie, with no
        // token.
        if (SysaVanApplication.isLogin()) {
            params.add("token", SysaVanApplication.getToken());
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Cookie", Utilitys.getCookie());
        client.post(UrlConfig.API_MOBILE_CPS, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });

    }
}
