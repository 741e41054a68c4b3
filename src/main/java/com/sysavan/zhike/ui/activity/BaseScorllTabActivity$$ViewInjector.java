package com.sysavan.zhike.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.widget.PagerSlidingTabStrip;

/**
 * Binds the three required views by id and fails fast if any of them is missing from the layout.
 */
public class BaseScorllTabActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.activity.BaseScorllTabActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_head, "field 'mRlHead'");
    target.mRlHead = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (AutoScrollViewPager) view;
  }

  /**
   * Clears the view references so the activity's views can be released.
   */
  public static void reset(com.sysavan.zhike.ui.activity.BaseScorllTabActivity target) {
    target.mRlHead = null;
    target.mTabs = null;
    target.mPager = null;
  }
}
