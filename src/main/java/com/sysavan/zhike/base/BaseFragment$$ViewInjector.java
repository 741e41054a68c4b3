/*
 * Binds the optional R.id.pb_helper view of a BaseFragment into mPbHelper, leaving it null when
 * the layout lacks that view, and sets it back to null on reset.
 */
package com.sysavan.zhike.base;

import android.view.View;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.view.ProgressBarHelper;

public class BaseFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.base.BaseFragment target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.pb_helper);
    target.mPbHelper = (ProgressBarHelper) view;
  }

  public static void reset(com.sysavan.zhike.base.BaseFragment target) {
    target.mPbHelper = null;
  }
}
