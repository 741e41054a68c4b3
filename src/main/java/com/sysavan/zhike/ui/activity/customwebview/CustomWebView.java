package com.sysavan.zhike.ui.activity.customwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sysavan.zhike.common.configs.UrlConfig;

/**
 * WebView for the H5 pages: JavaScript on, and JavascriptInterFace exposed to the page as "android".
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebChromeClient(new WebChromeClient());
        addJavascriptInterface(new JavascriptInterFace(this), "android");
    }

    /**
     * Whether url is a page of the app's own site (the host of UrlConfig.API): only those pages stay
     * in this view and get the session token from the bridge.
     */
    static boolean isOwnPage(String url) {
        return url != null && Uri.parse(UrlConfig.API).getHost().equalsIgnoreCase(Uri.parse(url).getHost());
    }
}
