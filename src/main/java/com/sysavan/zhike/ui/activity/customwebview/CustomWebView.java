/*
 * Every constructor calls init, so a view built in code and one inflated from XML both get the
 * same settings before any page loads.
 */
package com.sysavan.zhike.ui.activity.customwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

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
        // Wide viewport honours the page's viewport width, and overview mode zooms out so that
        // width fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebChromeClient(new WebChromeClient());
        // Registered under the name android, so page scripts call window.android methods; the
        // interface object receives this view.
        addJavascriptInterface(new JavascriptInterFace(this), "android");
    }
}
