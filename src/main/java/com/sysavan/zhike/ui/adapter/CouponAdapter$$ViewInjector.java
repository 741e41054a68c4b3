/*
 * Looks up the four coupon views by id inside the given source and assigns them to the matching
 * CouponAdapter fields. reset sets those fields back to null.
 */
package com.sysavan.zhike.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

// Generated code from Butter Knife. Do not modify!
public class CouponAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.adapter.CouponAdapter target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is missing from the source.
    // Every id here must therefore exist in the coupon row layout.
    view = finder.findRequiredView(source, R.id.tv_coupon_money, "field 'mTvCouponMoney'");
    target.mTvCouponMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_coupon_date, "field 'mTvCouponDate'");
    target.mTvCouponDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_coupon, "field 'mIvCoupon'");
    target.mIvCoupon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_coupon_bg, "field 'mLlCouponBg'");
    target.mLlCouponBg = (LinearLayout) view;
  }

  public static void reset(com.sysavan.zhike.ui.adapter.CouponAdapter target) {
    target.mTvCouponMoney = null;
    target.mTvCouponDate = null;
    target.mIvCoupon = null;
    target.mLlCouponBg = null;
  }
}
