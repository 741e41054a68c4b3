/*
 * Binds and unbinds WaitPayOrderFragment's views through ButterKnife's finder. inject first lets
 * the parent list fragment's injector bind its views, then looks up three views by id and casts
 * each into its field. reset clears the parent's bindings the same way and then nulls the three
 * fields.
 */
package com.sysavan.zhike.fragment.pay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.fragment.BasePageListFragment$$ViewInjector;

public class WaitPayOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.fragment.pay.WaitPayOrderFragment target, Object source) {
    BasePageListFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is not found in source, and the quoted field name is used
    // in that failure message.
    view = finder.findRequiredView(source, R.id.rl_wait_pay_order_null, "field 'mRlWaitPayOrderNull'");
    target.mRlWaitPayOrderNull = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.fl, "field 'mFl'");
    target.mFl = (FrameLayout) view;

    view = finder.findRequiredView(source, R.id.tv_wait_pay_watch_more, "field 'mTvWaitPayWatchMore'");
    target.mTvWaitPayWatchMore = (TextView) view;
  }

  public static void reset(com.sysavan.zhike.fragment.pay.WaitPayOrderFragment target) {
    BasePageListFragment$$ViewInjector.reset(target);

    target.mRlWaitPayOrderNull = null;
    target.mFl = null;
    target.mTvWaitPayWatchMore = null;
  }
}
