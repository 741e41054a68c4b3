/*
 * Binds MyFragment's view fields with ButterKnife. inject first lets the BaseFragment injector
 * bind the inherited fields, then looks up each view by resource id in source through the finder's
 * required lookup and casts it to the field's declared type. reset calls the base reset and then
 * nulls the same fields so the views can be released. The pairs here must stay in step with the
 * @InjectView fields in MyFragment; a field added there without matching lines here stays null.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;
import com.sysavan.zhike.ui.widget.pulltozoom.PullToZoomScrollViewEx;

public class MyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyFragment target, Object source) {
    // Base bindings come first so BaseFragment's own fields are set before this class's fields.
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // The quoted text names the field in the error the finder reports when the id is absent from
    // the layout; every lookup here is required, so a missing view fails injection instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.ib_my_pic, "field 'mIvMyPic'");
    target.mIvMyPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_my_name, "field 'mTvMyName'");
    target.mTvMyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_my_leave, "field 'mTvMyLeave'");
    target.mTvMyLeave = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_my_set, "field 'mIvMySet'");
    target.mIvMySet = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_my_Coupon, "field 'mTvMyCoupon'");
    // This element is cast to LinearLayout to match the type MyFragment declares, whatever the
    // field name suggests; changing the type in one place needs the same change in the other.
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
    // v_line is cast to RelativeLayout, the type MyFragment uses when it hides or shows this row.
    target.mVMyLine = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_my_collection, "field 'mTvMyCollection'");
    target.mTvMyCollection = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_change_environment, "field 'mChangeEnvironment'");
    target.mChangeEnvironment = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_message_notify, "field 'mMessageNotify'");
    target.mMessageNotify = (TextView) view;
    view = finder.findRequiredView(source, R.id.ps_my, "field 'mPs'");
    target.mPs = (PullToZoomScrollViewEx) view;
  }

  public static void reset(MyFragment target) {
    // Mirrors inject: the base reset runs first, then this class's fields are cleared.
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
    target.mTvMyCollection = null;
    target.mChangeEnvironment = null;
    target.mMessageNotify = null;
    target.mPs = null;
  }
}
