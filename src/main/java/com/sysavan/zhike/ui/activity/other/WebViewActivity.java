/*
 * Reads the title and url extras from the launching Intent; neither is defaulted here, so the
 * caller must set both.
 */
package com.sysavan.zhike.ui.activity.other;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.BaseActivity;

/**
 * Plain page viewer, used for the bundled terms of use: loads the "url" extra under the "title"
 * extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_agreement_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        // Setting any WebViewClient keeps link taps inside this view instead of opening a browser;
        // JavaScript stays at the WebView default.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
