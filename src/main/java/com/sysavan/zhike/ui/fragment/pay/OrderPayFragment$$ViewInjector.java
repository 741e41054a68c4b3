/*
 * Binds the three views of OrderPayFragment's layout into its fields and clears them again. inject
 * first runs the BaseFragment binding, then looks up each required view by id and casts it to the
 * field's type. reset undoes the base binding and nulls the same three fields. The quoted field
 * name passed to findRequiredView names the field in the error when a view is missing.
 */
package com.sysavan.zhike.ui.fragment.pay;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

public class OrderPayFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.pay.OrderPayFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.el_order_pay, "field 'mElOrderPay'");
    target.mElOrderPay = (ExpandableListView) view;
    view = finder.findRequiredView(source, R.id.tv_pay_num, "field 'mTvPayNum'");
    target.mTvPayNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay_sumit_order, "field 'mTvPaySumitOrder'");
    target.mTvPaySumitOrder = (TextView) view;
  }

  public static void reset(com.sysavan.zhike.ui.fragment.pay.OrderPayFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mElOrderPay = null;
    target.mTvPayNum = null;
    target.mTvPaySumitOrder = null;
  }
}
