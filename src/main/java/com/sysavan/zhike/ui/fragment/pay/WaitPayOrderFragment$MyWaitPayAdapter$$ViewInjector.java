/*
 * Binds and clears the four row views of the wait-pay list adapter, with no superclass step. The
 * adapter calls inject for every row it draws, so these fields always point at the views of the
 * row built most recently. reset only nulls them.
 */
package com.sysavan.zhike.ui.fragment.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class WaitPayOrderFragment$MyWaitPayAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.pay.WaitPayOrderFragment.MyWaitPayAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_oder, "field 'mIvOrder'");
    target.mIvOrder = (ImageView) view;
  }

  /**
   * Only the field references are cleared; the row views themselves are untouched.
   */
  public static void reset(com.sysavan.zhike.ui.fragment.pay.WaitPayOrderFragment.MyWaitPayAdapter target) {
    target.mTvName = null;
    target.mTvMoney = null;
    target.mTvOrderTime = null;
    target.mIvOrder = null;
  }
}
