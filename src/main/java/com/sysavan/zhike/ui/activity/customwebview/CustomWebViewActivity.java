/*
 * Shows a web page: launch puts the URL into an Intent extra under URL_EXTRA, and onCreate reads
 * that extra back and loads it into mWebview after the base setup has run, then sets a fixed
 * title.
 */
package com.sysavan.zhike.ui.activity.customwebview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CustomWebViewActivity extends BaseWebViewActivity implements
        CustomWebViewClient.WebViewCallBackListener {

    public static final String URL_EXTRA = "URL_EXTRA";

    public static final String URL_TITLE = "URL_TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra(URL_EXTRA);
        mWebview.loadUrl(url);

        setTitle("智课");
    }

    public static void launch(Context mContext, String mUrl) {
        Intent intent = new Intent(mContext, CustomWebViewActivity.class);
        intent.putExtra(URL_EXTRA, mUrl);
        mContext.startActivity(intent);
    }
}
