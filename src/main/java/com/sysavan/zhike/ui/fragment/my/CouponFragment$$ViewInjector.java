/*
 * Binds the empty-state LinearLayout of CouponFragment once the BasePageListFragment binder has
 * bound the list views. reset clears the parent's views and then this field. A layout without
 * ll_coupon_empty makes inject fail.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BasePageListFragment$$ViewInjector;

public class CouponFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.my.CouponFragment target, Object source) {
    BasePageListFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ll_coupon_empty, "field 'mLlCouponEmpty'");
    target.mLlCouponEmpty = (android.widget.LinearLayout) view;
  }

  public static void reset(com.sysavan.zhike.ui.fragment.my.CouponFragment target) {
    BasePageListFragment$$ViewInjector.reset(target);
    target.mLlCouponEmpty = null;
  }
}
