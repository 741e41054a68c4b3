/*
 * Binds the wait-pay fragment's view fields to views in the inflated layout, and later clears
 * them. Every lookup is required, so a missing id fails the injection instead of leaving a field
 * null. The base page-list fragment's fields are bound first and cleared first, so its views are
 * ready before these four subclass fields are set.
 */
package com.sysavan.zhike.ui.fragment.pay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class WaitPayOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.pay.WaitPayOrderFragment target, Object source) {
    // Superclass fields go through their own injector before the subclass lookups below.
    com.sysavan.zhike.ui.fragment.BasePageListFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.rl_wait_pay_order_null, "field 'mRlWaitPayOrderNull'");
    target.mRlWaitPayOrderNull = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fl, "field 'mFl'");
    target.mFl = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_wait_pay_watch_more, "field 'mTvWaitPayWatchMore'");
    target.mTvWaitPayWatchMore = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = (TextView) view;
  }

  public static void reset(com.sysavan.zhike.ui.fragment.pay.WaitPayOrderFragment target) {
    com.sysavan.zhike.ui.fragment.BasePageListFragment$$ViewInjector.reset(target);
    target.mRlWaitPayOrderNull = null;
    target.mFl = null;
    target.mTvWaitPayWatchMore = null;
    target.mTvPay = null;
  }
}
