/*
 * Binds the views of a RecommendLessonFragment's layout to its fields and clears them again.
 * inject first runs the BaseFragment binding, then looks up each id in source through the finder
 * and casts the view to the field's type. reset mirrors this: it clears the base fields and then
 * these nine. inject needs the layout to exist already, and reset belongs after the views are no
 * longer used.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

public class RecommendLessonFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.lesson.RecommendLessonFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'moreLessonIv'");
    target.moreLessonIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'setStudyIntentIv'");
    target.setStudyIntentIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.change_lesson_iv, "field 'changeLessonIv'");
    target.changeLessonIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.newest_lesson_rb, "field 'newestRb'");
    target.newestRb = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.hotest_lesson_rb, "field 'hotestRb'");
    target.hotestRb = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.only_recommend_pager, "field 'onlyRecommendPager'");
    target.onlyRecommendPager = (AutoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.plan_recommend_pager, "field 'planRecommendPager'");
    target.planRecommendPager = (AutoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.recommend_plan_tab_rg, "field 'recommendPlanTabRg'");
    target.recommendPlanTabRg = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.recommend_lesson_tv, "field 'recommendLessonTv'");
    target.recommendLessonTv = (TextView) view;
  }

  /**
   * Nulls every field that inject set, so the fragment holds no references to views that are gone.
   */
  public static void reset(com.sysavan.zhike.ui.fragment.lesson.RecommendLessonFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.moreLessonIv = null;
    target.setStudyIntentIv = null;
    target.changeLessonIv = null;
    target.newestRb = null;
    target.hotestRb = null;
    target.onlyRecommendPager = null;
    target.planRecommendPager = null;
    target.recommendPlanTabRg = null;
    target.recommendLessonTv = null;
  }
}
