/*
 * Binds the views of the profile screen's layout to MyFragment's fields, and clears them again.
 * inject first lets BaseFragment's binder fill the inherited fields. It then looks up each
 * required view by id in source and casts it to the field's declared type. reset undoes both steps
 * in the same order, base first. The fields it writes are package-visible in MyFragment, so this
 * class must stay in the same package.
 */
package com.sysavan.zhike.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.base.BaseFragment$$ViewInjector;
import com.sysavan.zhike.view.motion.ParallaxImageView;
import com.sysavan.zhike.view.pulltozoom.PullToZoomScrollViewEx;

public class MyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.fragment.my.MyFragment target, Object source) {
    // Binds the fields declared in BaseFragment; without this call those fields stay null.
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails with an error quoting the given description, for example field
    // 'mIvMyPic', when the id is not in the layout. A missing view therefore shows up at bind time
    // rather than later as a null field.
    view = finder.findRequiredView(source, R.id.ib_my_pic, "field 'mIvMyPic'");
    target.mIvMyPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_my_name, "field 'mTvMyName'");
    target.mTvMyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_my_leave, "field 'mTvMyLeave'");
    target.mTvMyLeave = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_my_set, "field 'mIvMySet'");
    target.mIvMySet = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_my_Coupon, "field 'mTvMyCoupon'");
    // The cast follows the field's type, not the id's prefix. tv_my_Coupon must be a LinearLayout
    // in the layout, or the cast throws ClassCastException.
    target.mTvMyCoupon = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_my_wait_order, "field 'mTvMyWaitOrder'");
    target.mTvMyWaitOrder = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_my_wait_order_num, "field 'mTvMyWaitOrderNum'");
    target.mTvMyWaitOrderNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_my_activation, "field 'mTvMyActivation'");
    target.mTvMyActivation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_my_account, "field 'mTvMyAccount'");
    target.mTvMyAccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_my_psw, "field 'mTvMyPsw'");
    target.mTvMyPsw = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_my_num, "field 'mTvMyCouponNum'");
    target.mTvMyCouponNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.v_line, "field 'mVMyLine'");
    // Kept as a plain View, so no cast is needed.
    target.mVMyLine = view;

    target.mPIBg = (ParallaxImageView) finder.findRequiredView(source, R.id.iv_my_title_bg, "field 'mPIBg'");

    view = finder.findRequiredView(source, R.id.tv_my_collection, "field 'mTvMyCollection'");
    target.mTvMyCollection = (TextView) view;
    view = finder.findRequiredView(source, R.id.ps_my, "field 'mPs'");
    target.mPs = (PullToZoomScrollViewEx) view;
  }

  public static void reset(com.sysavan.zhike.fragment.my.MyFragment target) {
    // Clears the inherited fields too, so the fragment keeps no view reference from the discarded
    // layout.
    BaseFragment$$ViewInjector.reset(target);
    target.mIvMyPic = null;
    target.mTvMyName = null;
    target.mTvMyLeave = null;
    target.mIvMySet = null;
    target.mTvMyCoupon = null;
    target.mTvMyWaitOrder = null;
    target.mTvMyWaitOrderNum = null;
    target.mTvMyActivation = null;
    target.mTvMyAccount = null;
    target.mTvMyPsw = null;
    target.mTvMyCouponNum = null;
    target.mVMyLine = null;
    target.mPIBg = null;
    target.mTvMyCollection = null;
    target.mPs = null;
  }
}
