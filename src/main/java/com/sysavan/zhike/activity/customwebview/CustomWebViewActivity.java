/*
 * Shows a web page in the web view screen: launch puts the URL in an intent extra, and onCreate
 * loads it once super.onCreate has set up the view.
 */
package com.sysavan.zhike.activity.customwebview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/*
自定义webview
 */
public class CustomWebViewActivity extends BaseWebViewActivity implements CustomWebViewClient.WebViewCallBackListener {

    public static final String URL_EXTRA = "URL_EXTRA";
    public static final String URL_TITLE = "URL_TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no URL extra this is null.
        String url = getIntent().getStringExtra(URL_EXTRA);
        mWebview.loadUrl(url);
        // The title is always this fixed string; launch never sends URL_TITLE.
        setTitle("智课");
    }

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra(CustomWebViewActivity.URL_EXTRA, url);
        context.startActivity(intent);
    }
}
