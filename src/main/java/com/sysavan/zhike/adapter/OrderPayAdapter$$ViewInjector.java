/*
 * Binds the four views of an order payment group row to OrderPayAdapter's fields, and clears them
 * again. inject looks each view up by id and fails if one is missing, and reset nulls the same
 * fields.
 */
package com.sysavan.zhike.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class OrderPayAdapter$$ViewInjector
{
  /**
   * Each lookup passes the field name so that a missing view can be reported against that field.
   */
  public static void inject(ButterKnife.Finder finder, OrderPayAdapter target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.tv_order_pay_coupon, "field 'mTvOrderPayCoupon'");
    target.mTvOrderPayCoupon = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_order_pay_exist, "field 'mTvOrderPayExist'");
    target.mTvOrderPayExist = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_coupon_pay_isused, "field 'mTvCouponPayIsused'");
    target.mTvCouponPayIsused = ((TextView)view);
    view = finder.findRequiredView(source, R.id.iv_order_pay_rock, "field 'mIvOrderPayRock'");
    target.mIvOrderPayRock = ((ImageView)view);
  }

  public static void reset(OrderPayAdapter target)
  {
    target.mTvOrderPayCoupon = null;
    target.mTvOrderPayExist = null;
    target.mTvCouponPayIsused = null;
    target.mIvOrderPayRock = null;
  }
}
