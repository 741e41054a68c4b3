/*
 * Binds the three row TextViews of the wait-pay adapter, with no parent injector to call. inject
 * casts the name, money and time views found in the row into the adapter's fields, and reset nulls
 * them.
 */
package com.sysavan.zhike.fragment.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class WaitPayOrderFragment$MyWaitPayAdapter$$ViewInjector {
  /**
   * getItemView calls ButterKnife.inject for every row it draws, so these fields always point at
   * the row bound last.
   */
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.fragment.pay.WaitPayOrderFragment.MyWaitPayAdapter target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = (TextView) view;
  }

  public static void reset(com.sysavan.zhike.fragment.pay.WaitPayOrderFragment.MyWaitPayAdapter target) {

    target.mTvName = null;
    target.mTvMoney = null;
    target.mTvOrderTime = null;
  }
}
