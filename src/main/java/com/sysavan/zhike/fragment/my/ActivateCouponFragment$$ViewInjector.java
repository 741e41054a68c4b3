/*
 * Binds ActivateCouponFragment's code input and its two text views after the BaseFragment binding;
 * reset clears them after the base reset.
 */
package com.sysavan.zhike.fragment.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.base.BaseFragment$$ViewInjector;

public class ActivateCouponFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivateCouponFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // Each lookup fails if the id is missing from the layout, and each cast fails if the widget
    // type differs from the field's.
    view = finder.findRequiredView(source, R.id.et_activate_coupon, "field 'mEtActivateCoupon'");
    target.mEtActivateCoupon = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_activation_coupon_now, "field 'mTvActivationCouponNow'");
    target.mTvActivationCouponNow = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_activation_coupon_des, "field 'mTvActivationCouponDes'");
    target.mTvActivationCouponDes = (TextView) view;
  }

  public static void reset(ActivateCouponFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mEtActivateCoupon = null;
    target.mTvActivationCouponNow = null;
    target.mTvActivationCouponDes = null;
  }
}
