/*
 * Binds and clears FreeLessonActivity's four view fields for ButterKnife. inject looks up each
 * view by id in source through the finder and casts it to the field's type. Because
 * findRequiredView is used, every one of these views must be present in the layout. reset sets the
 * same four fields back to null.
 */
package com.sysavan.zhike.ui.activity.lesson;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.widget.PagerSlidingTabStrip;
import com.sysavan.zhike.ui.widget.ProgressBarHelper;

public class FreeLessonActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.activity.lesson.FreeLessonActivity target, Object source) {
    View view;
    // The quoted field name is used to describe the binding in the error raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.loading_progress_bar, "field 'loadingProgressBar'");
    target.loadingProgressBar = (ProgressBarHelper) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.pager_sliding_tabstrip, "field 'slidingTabStrip'");
    target.slidingTabStrip = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'freeLessonPager'");
    target.freeLessonPager = (AutoScrollViewPager) view;
  }

  /**
   * reset must clear exactly the fields that inject assigns, so the two methods have to change
   * together.
   */
  public static void reset(com.sysavan.zhike.ui.activity.lesson.FreeLessonActivity target) {
    target.loadingProgressBar = null;
    target.toolbar = null;
    target.slidingTabStrip = null;
    target.freeLessonPager = null;
  }
}
