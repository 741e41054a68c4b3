/*
 * Base screen for web pages: a custom web view inside pull-to-refresh, with a progress wheel.
 * CustomWebViewClient reports page events through the listener methods, which show the wheel when
 * a page starts and hide it when the page finishes or fails. Finishing also puts the page title
 * and a share action in the title bar. Pulling reloads the page and stops the spinner after a
 * fixed second.
 */
package com.sysavan.zhike.ui.activity.customwebview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.ui.widget.MProgressWheel;
import com.yalantis.phoenix.PullToRefreshView;

public class BaseWebViewActivity extends BaseActivity implements CustomWebViewClient.WebViewCallBackListener {
    @InjectView(R.id.webview)
    CustomWebView mWebview;
    @InjectView(R.id.progress_wheel)
    protected MProgressWheel mMProgressWheel;//加载

    @InjectView(R.id.pull_to_refresh)
    PullToRefreshView mPullToRefresh;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is given this activity, so the page callbacks below depend on it.
        mWebview.setWebViewClient(new CustomWebViewClient(this));

        mPullToRefresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops after 1000 ms whatever the reload's progress; the null check
                // covers views already reset.
                mPullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPullToRefresh != null)
                            mPullToRefresh.setRefreshing(false);
                    }
                }, 1000);
                mWebview.reload();
            }
        });
    }


    @Override
    public void onPageStarted(String url) {
        mMProgressWheel.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPageFinished(final String url) {
        // url is captured when the page finishes, but the title is read again at click time.
        setTitle(mWebview.getTitle(), "分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.getInstance().initShare(BaseWebViewActivity.this, url, mWebview.getTitle());
                ShareUtil.getInstance().onShareButtonClick(mWebview);
            }
        }, 0xff999999);
        mMProgressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onExternalApplicationUrl(String url) {

    }

    @Override
    public void onUrlLoading(String url) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the wheel is hidden; the title bar is left as it was.
        mMProgressWheel.setVisibility(View.GONE);

    }

}
