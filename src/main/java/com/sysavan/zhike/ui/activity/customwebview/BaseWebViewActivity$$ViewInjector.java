/*
 * Binds the web view, progress wheel and pull-to-refresh view into BaseWebViewActivity's fields,
 * each as a required lookup labelled with its field name. reset nulls all three, which the base
 * activity's refresh callback checks before touching its view.
 */
package com.sysavan.zhike.ui.activity.customwebview;

import android.view.View;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.widget.MProgressWheel;
import com.yalantis.phoenix.PullToRefreshView;

public class BaseWebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseWebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = (CustomWebView) view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mMProgressWheel'");
    target.mMProgressWheel = (MProgressWheel) view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = (PullToRefreshView) view;
  }

  public static void reset(BaseWebViewActivity target) {
    target.mWebview = null;
    target.mMProgressWheel = null;
    target.mPullToRefresh = null;
  }
}
