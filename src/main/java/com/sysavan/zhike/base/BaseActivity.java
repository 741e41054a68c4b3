/*
 * Serves as the common base for screens. On creation it builds a per-activity HTTP client,
 * inflates the layout chosen by the subclass, injects views and, if the layout has a toolbar,
 * installs it as the action bar with a back arrow. httpGet, httpPost and httpPut all pass through
 * httpSend, which attaches the Cookie header and keeps the latest handle in httpHandler. The
 * setTitle overloads replace the bar contents through initCustomActionBar. It also stores session
 * cookies from responses, reports analytics on pause and resume, and posts analytics events
 * through the cps overloads.
 */
package com.sysavan.zhike.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.sysavan.zhike.activity.CommonActivity;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.domain.Event;
import com.sysavan.zhike.global.GlobalParams;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import cz.msebera.android.httpclient.Header;

public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener {

    protected Toolbar mToolbar;
    protected ActionBar mActionBar;


    /**
     * Holds only the handle of the most recent request sent through httpSend; each new request
     * overwrites it, and requests sent by cps are never stored here.
     */
    public HttpHandler httpHandler;

    protected HttpUtils http;

    /**
     * Timeout passed to the client in milliseconds: 20 * 1000 = 20000 ms.
     */
    private static final int TIMEOUT = 20 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Each activity gets its own client with one retry, 10000 ms default and current cache
        // expiry, and a cache size of 10 * 1024 = 10240.
        http = new HttpUtils();
        http.configTimeout(TIMEOUT);
        http.configRequestRetryCount(1);
        http.configDefaultHttpCacheExpiry(10 * 1000);
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.configHttpCacheSize(10 * 1024);
        // The layout must be set before ButterKnife.inject and findViewById below, because both
        // look up views inside it.
        setContentView(getLayoutResource());
        ButterKnife.inject(this);

        // The toolbar is optional: if the layout has no R.id.toolbar, mToolbar and mActionBar stay
        // null and the two- and three-argument initCustomActionBar return false.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (null != mToolbar) {
            setSupportActionBar(mToolbar);
            mActionBar = getSupportActionBar();
            if (null != mActionBar) {
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setDisplayShowHomeEnabled(true);
                mActionBar.setDisplayShowTitleEnabled(true);
                mActionBar.setDisplayUseLogoEnabled(false);
                mActionBar.setHomeButtonEnabled(true);
                mActionBar.setDisplayShowCustomEnabled(true);
                // Replaces the default up arrow with the app's own icon; pressing it reaches
                // onOptionsItemSelected as android.R.id.home.
                mActionBar.setHomeAsUpIndicator(R.mipmap.back);
            }
        }


    }

    /**
     * Sends a fresh empty parameter set, so the only thing added is the Cookie header from
     * httpSend.
     */
    protected void httpGet(String url, RequestCallBack callBack){
        httpHandler = httpSend(HttpRequest.HttpMethod.GET,url,new RequestParams(),callBack);
    }

    protected void httpGet(String url ,RequestParams params, RequestCallBack callBack){
        httpHandler = httpSend(HttpRequest.HttpMethod.GET,url,params,callBack);
    }

    protected void httpPost(String url, RequestParams params, RequestCallBack callBack){
        httpHandler = httpSend(HttpRequest.HttpMethod.POST,url,params,callBack);

    }

    protected void httpPut(String url,RequestParams params, RequestCallBack callBack){
        httpHandler = httpSend(HttpRequest.HttpMethod.PUT,url,params,callBack);

    }

    /**
     * Every request path funnels here; the Cookie header is added to the caller's own params
     * object, so that object is modified by the call.
     */
    private HttpHandler httpSend(HttpRequest.HttpMethod method,String url
            ,RequestParams params,RequestCallBack callBack){
        LogUtils.d("http------->" + url);

        params.addHeader("Cookie", Utilitys.getCookie());



        // The library's handle is returned so the public wrappers can store it in httpHandler.
        return http.send(method,url,params,callBack);

    }

    /**
     * Empty by default; subclasses that register this activity as a click listener override it.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Subclasses return the layout id that onCreate inflates.
     */
    protected abstract int getLayoutResource();


    /**
     * Builds the custom bar with a visible back arrow and a right-hand text; tapping that text
     * opens clz through CommonActivity.launch with the given intent. It relies on
     * initCustomActionBar having assigned tvRightTitle, which happens only when an action bar
     * exists.
     */
    protected void setTitle(String title, String right, final Class clz, final Intent intent) {
        initCustomActionBar(title, false, right, false, 0);
        tvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonActivity.launch(BaseActivity.this, clz, intent);
            }
        });
    }

    /**
     * Same custom bar, but the caller supplies the right-hand click listener and text colour.
     */
    protected void setTitle(String title, String right, View.OnClickListener listener, int color) {
        initCustomActionBar(title, false, right, false, 0);
        tvRightTitle.setOnClickListener(listener);
        tvRightTitle.setTextColor(color);
    }


    protected void setTitle(String title) {
        initCustomActionBar(title, false);
    }

    /**
     * The flag is passed on as the third argument; the back arrow is shown in this form.
     */
    protected void setTitle(String title, boolean flag) {
        initCustomActionBar(title, false, flag);
    }

    /**
     * Calls getSupportActionBar directly, so it expects onCreate to have installed a toolbar.
     */
    protected void hideActionBar() {
        getSupportActionBar().hide();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes this screen and consumes the event.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // For any other item, looks up the platform's own action bar title view by name and, when
        // it exists, colours it black before the default handling runs.
        int titleId = Resources.getSystem().getIdentifier("action_bar_title",
                "id", "android");
        TextView titleView = (TextView) findViewById(titleId);
        if (titleView != null) {
            titleView.setTextColor(Color.BLACK);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics tracking is paired: onPause and onResume each notify MobclickAgent after the
        // superclass call.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

    }

    @Override
    public void finish() {
        super.finish();

    }


    public void LogI(String log) {
        Log.i("SysaVan", log);
    }

    public void LogE(String log) {
        Log.e("SysaVan", log);
    }

    /**
     * Right-hand title view of the custom bar; null until the five-argument initCustomActionBar
     * runs, and replaced each time it does.
     */
    TextView tvRightTitle;

    /**
     * Switches the action bar to show only the custom layout top_back_center_bar, sets the centred
     * title and wires the bar's back icon to finish(). Returns false without changes when onCreate
     * found no toolbar.
     */
    public boolean initCustomActionBar(String title, boolean isHideBack) {

        if (mActionBar == null) {
            return false;
        }
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.top_back_center_bar);
        final TextView tvTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_tbb_title);

        tvTitle.setText(title);

        ImageView ivTbbBack = (ImageView) mActionBar.getCustomView().findViewById(R.id.iv_tbb_back);
        if (isHideBack) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            ivTbbBack.setVisibility(View.INVISIBLE);
        } else {
            ivTbbBack.setVisibility(View.VISIBLE);
        }
        ivTbbBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return true;
    }

    /**
     * Produces the same bar as the two-argument form, with the same false return when there is no
     * action bar.
     */
    public boolean initCustomActionBar(String title, boolean isHideBack, boolean isflag) {

        if (mActionBar == null) {
            return false;
        }
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.top_back_center_bar);
        final TextView tvTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_tbb_title);

        tvTitle.setText(title);

        ImageView ivTbbBack = (ImageView) mActionBar.getCustomView().findViewById(R.id.iv_tbb_back);
        if (isHideBack) {
            ivTbbBack.setVisibility(View.INVISIBLE);
        } else {
            ivTbbBack.setVisibility(View.VISIBLE);
        }
        ivTbbBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return true;
    }

    public boolean initCustomActionBar(String title, boolean isHideBack,
                                       String rightTitle, boolean isHideRight, int isSearchRight) {
        // Unlike the other two forms, this asks getSupportActionBar afresh instead of using
        // mActionBar, and it also fills the right-hand text.
        ActionBar mActionbar = getSupportActionBar();
        if (mActionbar == null) {
            return false;
        }
        mActionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionbar.setDisplayShowCustomEnabled(true);
        mActionbar.setCustomView(R.layout.top_back_center_bar);
        final TextView tvTitle = (TextView) mActionbar.getCustomView().findViewById(R.id.tv_tbb_title);

        tvTitle.setText(title);
        ImageView ivTbbBack = (ImageView) mActionbar.getCustomView().findViewById(R.id.iv_tbb_back);
        if (isHideBack) {
            ivTbbBack.setVisibility(View.INVISIBLE);
        } else {
            ivTbbBack.setVisibility(View.VISIBLE);
        }
        ivTbbBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Kept in the field so the setTitle overloads can attach their listener and colour after
        // this returns.
        tvRightTitle = (TextView) mActionbar.getCustomView().findViewById(R.id.tv_tbb_right_title);
        tvRightTitle.setText(rightTitle);

        if (isHideRight) {
            tvRightTitle.setVisibility(View.INVISIBLE);
        } else {
            tvRightTitle.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Joins every header named "set-cookie" (the comparison ignores case) with ";",
     * then drops the trailing separator. For example, "a=1" and "b=2" become "a=1;b=2".
     */
    public void setJsessionid(ResponseInfo<String> responseInfo){
        Header[] header=responseInfo.getAllHeaders();
        StringBuilder builder=new StringBuilder();
        if(header!=null&&header.length>0)
        {
            for(Header h:header)
            {
                if("set-cookie".equalsIgnoreCase(h.getName()))
                {
                    String value = h.getValue();
                    builder.append(value+";");

                }
            }

        }
        // Nothing is written when the response had no set-cookie header, so any earlier session
        // value stays in place.
        if(builder.toString().length()>0)
        {
            // The same joined string goes to the in-memory GlobalParams.JSESSIONDID and to the
            // private "config" preferences under "sessionid"; commit() writes synchronously.
            GlobalParams.JSESSIONDID=builder.toString().substring(0,builder.toString().length()-1);

            SharedPreferences sp=getSharedPreferences("config",MODE_PRIVATE);

            SharedPreferences.Editor edit = sp.edit();
            edit.putString("sessionid", builder.toString().substring(0, builder.toString().length() - 1));
            edit.commit();
        }


    }

    /**
     * Always uses the long toast duration.
     */
    public void showToast(String msg){
        ToastUtils.showLong(msg);
    }

    /**
     * Reports a single analytics event. It wraps the event in a one-element list, serializes the
     * list to JSON under "events", adds the user token when logged in and POSTs to API_MOBILE_CPS.
     * It uses its own client with cache size 0 and empty callbacks, so the outcome is ignored and
     * the request is not kept in httpHandler.
     */
    public void cps(String type, String detail,String description,String amount,AdditionalInfo data)
    {

        LogUtils.d("cps:type"+type+"det"+detail+"des"+description+"a"+amount);
        RequestParams params=new RequestParams();

        List<Event> list=new ArrayList<Event>();
        Event event=new Event(type,detail,description,amount,data);
        list.add(event);
        Gson gson=new Gson();
        params.addBodyParameter("events",gson.toJson(list));
        if(SysaVanApplication.isLogin())
        {
            params.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        }

        HttpUtils http=new HttpUtils();
        http.configHttpCacheSize(0);
        // The Cookie header is added by hand because this path does not go through httpSend.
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
    /**
     * Same report with no additional info.
     */
    public void cps(String type, String detail,String description,String amount)
    {
        cps(type,detail,description,amount,null);
    }

    /**
     * Sends a caller-built list of events in one request, with the same token, cookie and no-cache
     * handling as the single-event form.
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
