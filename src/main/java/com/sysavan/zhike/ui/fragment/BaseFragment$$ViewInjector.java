/*
 * Binds the optional pb_helper view from the inflated layout into BaseFragment's progress helper
 * field, and clears it on reset; findOptionalView leaves the field null when the layout has no
 * such id.
 */
package com.sysavan.zhike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class BaseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.BaseFragment target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.pb_helper);
    target.mPbHelper = (com.sysavan.zhike.ui.widget.ProgressBarHelper) view;
  }

  public static void reset(com.sysavan.zhike.ui.fragment.BaseFragment target) {
    target.mPbHelper = null;
  }
}
