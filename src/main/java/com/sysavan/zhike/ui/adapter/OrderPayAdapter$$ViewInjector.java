/*
 * Wires the four header views of an OrderPayAdapter. inject finds each id inside source through
 * the ButterKnife finder, which reports the quoted field name if the view is absent, and casts the
 * three text views and the arrow ImageView into the target's fields. reset nulls all four so the
 * target stops holding those views.
 */
package com.sysavan.zhike.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class OrderPayAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, OrderPayAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_pay_coupon, "field 'mTvOrderPayCoupon'");
    target.mTvOrderPayCoupon = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_pay_exist, "field 'mTvOrderPayExist'");
    target.mTvOrderPayExist = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_coupon_pay_isused, "field 'mTvCouponPayIsused'");
    target.mTvCouponPayIsused = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_order_pay_rock, "field 'mIvOrderPayRock'");
    target.mIvOrderPayRock = (ImageView) view;
  }

  public static void reset(OrderPayAdapter target) {
    target.mTvOrderPayCoupon = null;
    target.mTvOrderPayExist = null;
    target.mTvCouponPayIsused = null;
    target.mIvOrderPayRock = null;
  }
}
