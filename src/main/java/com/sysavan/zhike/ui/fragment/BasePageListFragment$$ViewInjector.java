/*
 * Injects BasePageListFragment's views by first running BaseFragment's injector for the optional
 * progress helper, then requiring progress_wheel, which throws naming the field if the layout
 * lacks it; reset clears both in that same order.
 */
package com.sysavan.zhike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class BasePageListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.BasePageListFragment target, Object source) {
    com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mMProgressWheel'");
    target.mMProgressWheel = (com.sysavan.zhike.ui.widget.loadingview.LoadingView) view;
  }

  public static void reset(com.sysavan.zhike.ui.fragment.BasePageListFragment target) {
    com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector.reset(target);
    target.mMProgressWheel = null;
  }
}
