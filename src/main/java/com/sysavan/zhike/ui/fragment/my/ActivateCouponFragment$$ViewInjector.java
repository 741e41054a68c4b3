/*
 * Binds the activation screen's code input and activate button after the base fragment's own
 * views. reset nulls both fields after resetting the base.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

public class ActivateCouponFragment$$ViewInjector {
  /**
   * Both lookups are required, so the layout must contain both ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.my.ActivateCouponFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.et_activate_coupon, "field 'mEtActivateCoupon'");
    target.mEtActivateCoupon = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_activation_coupon_now, "field 'mTvActivationCouponNow'");
    target.mTvActivationCouponNow = (TextView) view;
  }

  public static void reset(com.sysavan.zhike.ui.fragment.my.ActivateCouponFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mEtActivateCoupon = null;
    target.mTvActivationCouponNow = null;
  }
}
