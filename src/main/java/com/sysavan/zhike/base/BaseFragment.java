/*
 * Serves as the common base for fragments. It keeps the host activity as context, creates a
 * fragment-wide HTTP client in onCreate, inflates the subclass layout in onCreateView and binds an
 * optional progress helper. Requests go through httpGet, httpPost, httpDelete and httpPut into
 * httpSend, which adds the Cookie header and keeps the latest handle so onDestroy can cancel it.
 * Title changes are forwarded to the host, which must be a BaseActivity, and cps reports analytics
 * events the same way the activity does.
 */
package com.sysavan.zhike.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.domain.Event;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.view.ProgressBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, ProgressBarHelper.ProgressBarClickListener {

    /**
     * Optional binding: layouts without pb_helper leave this null, which onCreateView checks
     * before use.
     */
    @InjectView(R.id.pb_helper)
    @Optional
    protected ProgressBarHelper mPbHelper;
    /**
     * Set in onAttach to the host activity; the setTitle forwards cast it to BaseActivity.
     */
    protected Context context;
    public HttpUtils http;
    /**
     * Only the latest request's handle is kept, so onDestroy cancels at most that one.
     */
    public HttpHandler httpHandler;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHttp();

    }


    /**
     * Compared with the activity's client, this one has a larger cache (1024 * 1000 = 1024000) and
     * a shorter 5000 ms timeout. It keeps the same 10000 ms cache expiry and adds a pool of five
     * request threads.
     */
    private void initHttp() {
        http = new HttpUtils();
        http.configDefaultHttpCacheExpiry(10 * 1000);
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.configHttpCacheSize(1024 * 1000);
        http.configTimeout(5 * 1000);
        http.configRequestThreadPoolSize(5);
    }

    protected void httpGet(String url, RequestCallBack callBack) {
        httpHandler = httpSend(HttpRequest.HttpMethod.GET, url, new RequestParams(), callBack);
    }

    protected void httpPost(String url, RequestParams params, RequestCallBack callBack) {
        httpHandler = httpSend(HttpRequest.HttpMethod.POST, url, params, callBack);
    }

    protected void httpDelete(String url, RequestParams params, RequestCallBack callBack) {
        httpHandler = httpSend(HttpRequest.HttpMethod.DELETE, url, params, callBack);
    }

    protected void httpPut(String url, RequestParams params, RequestCallBack callBack) {
        httpHandler = httpSend(HttpRequest.HttpMethod.PUT, url, params, callBack);
    }

    /**
     * The caller's params object receives the Cookie header, then the library handle is returned
     * for the wrappers to store.
     */
    private HttpHandler httpSend(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack callBack) {
        LogUtils.d("http------->" + url);
        params.addHeader("Cookie", Utilitys.getCookie());
        return http.send(method, url, params, callBack);
    }

    /**
     * Throws ClassCastException if the host is not a BaseActivity, and expects that host to have
     * an action bar.
     */
    protected void hideActionBar() {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
    }


    /**
     * Delegates to the host activity's custom bar; context is set only in onAttach, so these
     * forwards need the fragment to be attached first.
     */
    protected void setTitle(String title, String right, Class clz, Intent intent) {
        ((BaseActivity) context).setTitle(title, right, clz, intent);
    }

    protected void setTitle(String title, String right, View.OnClickListener listener, int color) {
        ((BaseActivity) context).setTitle(title, right, listener, color);
    }

    protected void setTitle(String title) {
        ((BaseActivity) context).setTitle(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the fixed string "MainScreen" for every subclass, and onPause ends the
        // same name.
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout_ attributes from XML are not
        // applied; view binding then runs on this view.
        View view = inflater.inflate(getContentViewResId(), null);
        ButterKnife.inject(this, view);
        // When the layout has a progress helper, it starts hidden and sends its listener callbacks
        // to this fragment.
        if (null != mPbHelper) {
            mPbHelper.goneLoading();
            mPbHelper.setProgressBarClickListener(this);
        }
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    protected abstract int getContentViewResId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are reset before cancelling; only the request in httpHandler is cancelled, not
        // those sent by cps.
        ButterKnife.reset(this);
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }

    /**
     * Returns a new empty parameter set on each call; subclasses can override it to supply
     * defaults.
     */
    protected RequestParams getParamMap() {
        RequestParams params = new RequestParams();
        return params;
    }

    @Override
    public void onClick(View v) {

    }

    public void LogI(String log) {
        Log.i("SysaVan", log);
    }

    public void LogE(String log) {
        Log.e("SysaVan", log);
    }


    /**
     * Empty implementations of ProgressBarHelper.ProgressBarClickListener, the listener registered
     * in onCreateView; subclasses override them.
     */
    @Override
    public void clickRefresh() {

    }

    @Override
    public void refreshLoginStatus() {

    }

    /**
     * Builds a one-element event list, serializes it under "events", adds the token if logged in
     * and POSTs it with a separate uncached client. Its callbacks do nothing, so failures go
     * unnoticed, and the request is not cancelled in onDestroy.
     */
    public void cps(String type, String detail,String description,String amount,AdditionalInfo data)
    {

        LogUtils.d("cps:type  "+type+"  det  "+detail+"  des  "+description+"  a  "+amount);
        RequestParams params=new RequestParams();

        List<Event> list=new ArrayList<Event>();
        Event event=new Event(type,detail,description,amount, data);
        list.add(event);
        Gson gson=new Gson();
        params.addBodyParameter("events",gson.toJson(list));
        if(SysaVanApplication.isLogin())
        {
            params.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        }

        HttpUtils http=new HttpUtils();
        http.configHttpCacheSize(0);
        params.addHeader("Cookie", Utilitys.getCookie());
        http.send(HttpRequest.HttpMethod.POST, UrlConfig.API_MOBILE_CPS, params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }
    public void cps(String type, String detail,String description,String amount)
    {
        cps(type,detail,description,amount,null);
    }

    /**
     * Batch form: posts the caller's list as given, in a single request.
     */
    public void cps(List<Event> list)
    {
        RequestParams params=new RequestParams();
        Gson gson=new Gson();
        params.addBodyParameter("events",gson.toJson(list));
        if(SysaVanApplication.isLogin())
        {
            params.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        }

        HttpUtils http=new HttpUtils();
        http.configHttpCacheSize(0);
        params.addHeader("Cookie", Utilitys.getCookie());
        http.send(HttpRequest.HttpMethod.POST, UrlConfig.API_MOBILE_CPS, params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });


    }

}
