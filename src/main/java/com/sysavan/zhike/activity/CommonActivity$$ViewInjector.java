/*
 * Binds the root background layout of a CommonActivity: inject finds the required view
 * R.id.ll_common_bg and stores it in mLlCommonBg, and reset sets it back to null.
 */
package com.sysavan.zhike.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class CommonActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.activity.CommonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_common_bg, "field 'mLlCommonBg'");
    target.mLlCommonBg = (LinearLayout) view;
  }

  public static void reset(com.sysavan.zhike.activity.CommonActivity target) {
    target.mLlCommonBg = null;
  }
}
