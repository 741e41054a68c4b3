/*
 * Reports CPS events to the server by posting them as one JSON array. The single-event overloads
 * wrap their arguments in an Event, put it in a one-item list and pass the list on. The list
 * overload adds the login token when there is one and the stored cookie as a header, then posts.
 * Replies and failures are both ignored.
 */
package com.sysavan.zhike.model.cps;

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
 * 和cps相关的一些逻辑
 */

public class CPSModel {
    public static CPSModel mInstance = null;

    private CPSModel() {

    }

    /**
     * The check and the creation run under the class lock, so two threads calling at once share
     * one instance; the reporting methods are static and do not need it.
     */
    public static CPSModel getInstance() {

        synchronized (CPSModel.class) {
            if (mInstance == null) {
                mInstance = new CPSModel();
            }
        }
        return mInstance;
    }

    public static void cps(String type, String detail,String description, String amount){
        // Passes a null additionalInfo, so the event carries no extra info.
        cps(type, detail, description, amount, null);
    }
    public  static void cps(String type, String detail,String description, String amount,AdditionalInfo additionalInfo){

        LogUtils.d("cps:type "+type+"detail "+detail+"description "+description+"amount "+amount);
        List<Event> events = new ArrayList<Event>();
        Event event = new Event(type,detail,description,amount,additionalInfo);

        events.add(event);
        cps(events);
    }
    public static void cps(List<Event> events){

        LogUtils.d("http------->" + UrlConfig.API_MOBILE_CPS);
        RequestParams params = new RequestParams();
        // The whole list is serialised into a single "events" field, so one request carries every
        // event given.
        params.add("events", new Gson().toJson(events));

        // The token is added only for logged-in users; events from anonymous users are still sent,
        // just without it.
        if (SysaVanApplication.isLogin()) {
            params.add("token", SysaVanApplication.getToken());
        }

        // A new client is built on each call, so the cookie header set on it applies to this
        // request alone.
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Cookie", Utilitys.getCookie());
        client.post(UrlConfig.API_MOBILE_CPS, params, new TextHttpResponseHandler() {
            // Both callbacks are empty: a failed report is dropped with no retry and no message to
            // the user.
            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String resp) {

            }
        });
    }
}
