/*
 * Binds StudyAssessFragment's header_rl view to headerRl after the base recycler fragment's
 * bindings, and clears that field on reset in the same order.
 */
package com.sysavan.zhike.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class StudyAssessFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, StudyAssessFragment target, Object source) {
    // Parent bindings come first so inherited fields are set before this class adds its own.
    BaseRecyclerViewFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.header_rl, "field 'headerRl'");
    target.headerRl = (RelativeLayout) view;
  }

  public static void reset(StudyAssessFragment target) {
    BaseRecyclerViewFragment$$ViewInjector.reset(target);
    target.headerRl = null;
  }
}
