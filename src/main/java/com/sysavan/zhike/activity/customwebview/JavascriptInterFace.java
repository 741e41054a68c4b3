/*
 * Exposes methods to page JavaScript through @JavascriptInterface. Each opens a native screen
 * (course player, login, main tabs, dialer, share) or reports the login state back to the page.
 * The constructor keeps the view's context and stores the view in a static field, so the most
 * recently built instance's view is the one isLogin, share and the login fallback use.
 */
package com.sysavan.zhike.activity.customwebview;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.lidroid.xutils.util.LogUtils;
import com.sysavan.zhike.activity.CommonActivity;
import com.sysavan.zhike.activity.MainActivity;
import com.sysavan.zhike.activity.user.LoginActivity;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseActivity;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.Utilitys;

/*
JavascriptInterface 接口类
 */
public class JavascriptInterFace {
    Context context;
    /**
     * Static: one view is shared by all instances, and each constructor call replaces it.
     */
    public static CustomWebView webView;

    public JavascriptInterFace(CustomWebView webView) {
        this.context = webView.getContext();
        JavascriptInterFace.webView = webView;
    }

    @JavascriptInterface
    public void goExperience(int commodityId, String exam, String price, String url, String commodityName) {
        CommonActivity.launch(context, 1, commodityId, exam, price, url + "/dest.m3u8", commodityName);
    }

    @JavascriptInterface
    public void goExperience(int commodityId, String exam, String price, String url, String commodityName, int position) {
        CommonActivity.launch(context, 1, commodityId, exam, price, url + "/dest.m3u8", commodityName, position);
    }

    @JavascriptInterface
    public void call(String phoneNum) {
        Utilitys.call(context, phoneNum);
    }

    /**
     * 返回到课程页面
     */
    @JavascriptInterface
    public void finish() {
        // Relaunches the main screen on tab 0.
        MainActivity.launch(context, 0);
    }

    /**
     * 是否是登录
     */
    @JavascriptInterface
    public void isLogin() {
        LogUtils.d("--------login");
        // Bridge calls arrive off the UI thread, so loadUrl is posted to the view; the page must
        // define a global isLogin function that receives true or false.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:isLogin(" + SysaVanApplication.isLogin() + ")");
            }
        });
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void login() {
        // The cast requires the view's context to be a BaseActivity.
        LoginActivity.launch((BaseActivity) context, 0);
    }

    /**
     * 返回主页面的指定位置
     */
    @JavascriptInterface
    public void goMainActivity(int tab, int position) {
        MainActivity.launch(context, tab, position);
    }



    @JavascriptInterface
    public void goExperience(int commodityId, String exam, String price, String url, String commodityName, boolean needLogin) {
        // When logged out, the current page URL goes to LoginActivity instead.
        if (SysaVanApplication.isLogin())
            CommonActivity.launch(context, 1, commodityId, exam, price, url + "/dest.m3u8", commodityName);
        else
            LoginActivity.launch((Activity) context, 0, webView.getUrl());
    }

    @JavascriptInterface
    public void share(String url, String shareMsg) {
        // Logged in: builds the share popup and opens it from the web view; otherwise the shared
        // url goes to login.
        if (SysaVanApplication.isLogin()) {
            ShareUtil.getInstance().initPopWindowShare((Activity) context, url, shareMsg);
            ShareUtil.getInstance().onShareButtonClick(webView);
        } else LoginActivity.launch((Activity) context, 0, url);
    }

}
