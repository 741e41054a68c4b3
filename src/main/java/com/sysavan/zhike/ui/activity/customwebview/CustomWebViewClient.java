/*
 * Routes each link the WebView is asked to load: http(s) links to the app's own site are reported
 * to the listener and loaded in place, and anything else is reported and passed to an ACTION_VIEW
 * intent. Page start, finish and error events are forwarded to the same listener after the default
 * handling.
 */
package com.sysavan.zhike.ui.activity.customwebview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) links to the app's own site inside the WebView and hands other sites and schemes
 * (tel:, mailto:, app links) to the system; page events go to the activity, which must implement
 * WebViewCallBackListener.
 */
public class CustomWebViewClient extends WebViewClient {

    private Activity mActivity;
    private WebViewCallBackListener mListener;

    public CustomWebViewClient(Activity activity) {
        mActivity = activity;
        // The activity doubles as the listener, so one that does not implement
        // WebViewCallBackListener fails here with ClassCastException.
        mListener = (WebViewCallBackListener) activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if ((url.startsWith("http://") || url.startsWith("https://")) && CustomWebView.isOwnPage(url)) {
            mListener.onUrlLoading(url);
            // Returning false lets the WebView load the page itself.
            return false;
        }
        mListener.onExternalApplicationUrl(url);
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mListener.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mListener.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mListener.onReceivedError(view, errorCode, description, failingUrl);
    }

    public interface WebViewCallBackListener {
        void onPageStarted(String url);

        void onPageFinished(String url);

        void onExternalApplicationUrl(String url);

        void onUrlLoading(String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }
}
