/*
 * Binds NewestHotestActivity's six view fields: inject finds each required view by id in the
 * source and casts it into its field, and reset sets the same fields back to null. Unlike the
 * lesson detail injector, it calls no base-class injector first.
 */
package com.sysavan.zhike.ui.activity.lesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sysavan.zhike.R;

public class NewestHotestActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewestHotestActivity target, Object source) {

    View view;
    // Field names do not follow the ids: iv_right fills moreLessonIv and iv_left fills
    // setStudyGoalIv, and the activity's click handlers go by the field names.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'moreLessonIv'");
    target.moreLessonIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'setStudyGoalIv'");
    target.setStudyGoalIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.newest_lesson_rb, "field 'newestRb'");
    target.newestRb = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.hotest_lesson_rb, "field 'hotestRb'");
    target.hotestRb = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.fragment_pager, "field 'viewPager'");
    // fragment_pager must be an AutoScrollViewPager in the layout, or this cast fails.
    target.viewPager = (AutoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.vip_lesson_iv, "field 'vipLessonIv'");
    target.vipLessonIv = (ImageView) view;
  }

  public static void reset(NewestHotestActivity target) {

    target.moreLessonIv = null;
    target.setStudyGoalIv = null;
    target.newestRb = null;
    target.hotestRb = null;
    target.viewPager = null;
    target.vipLessonIv = null;
  }
}
