/*
 * Binds the tab strip and the pager of TabPageFragment after BaseFragment's own bindings; reset
 * clears both after the parent reset.
 */
package com.sysavan.zhike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.widget.PagerSlidingTabStrip;

public class TabPageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TabPageFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // Each view is cast to the field's type, so the layout must use these widget classes for
    // R.id.tabs and R.id.pager.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (AutoScrollViewPager) view;
  }

  public static void reset(TabPageFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mTabs = null;
    target.mPager = null;
  }
}
