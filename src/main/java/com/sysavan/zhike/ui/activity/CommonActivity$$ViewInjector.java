/*
 * Fills CommonActivity's toolbar and mLlCommonBg fields with the views that have those ids, found
 * through the ButterKnife finder as required views. reset sets both fields back to null.
 */
package com.sysavan.zhike.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class CommonActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final CommonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.ll_common_bg, "field 'mLlCommonBg'");
    target.mLlCommonBg = (LinearLayout) view;
  }

  /**
   * After this, setBg would dereference a null mLlCommonBg.
   */
  public static void reset(CommonActivity target) {
    target.toolbar = null;
    target.mLlCommonBg = null;
  }
}
