/*
 * Binds the eight views that LearnDetailFragment shows for one learning product: the title, two
 * circular progress views, the progress text, the end date, and the inactive and comparison
 * panels. Reset clears them again. The base list fragment's binder runs first in both methods, so
 * its list views are set before these fields are assigned.
 */
package com.sysavan.zhike.ui.fragment.learncenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BasePageListFragment$$ViewInjector;
import com.sysavan.zhike.ui.widget.CircleProgressView;

public class LearnDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LearnDetailFragment target, Object source) {
    // Base views come first; each findRequiredView below throws, naming the quoted field, if its
    // id is missing from the inflated layout.
    BasePageListFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_learn_title, "field 'mTvLearnTitle'");
    target.mTvLearnTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.cv_recommand, "field 'mCvRecommand'");
    target.mCvRecommand = (CircleProgressView) view;
    view = finder.findRequiredView(source, R.id.cv_my, "field 'mCvMy'");
    target.mCvMy = (CircleProgressView) view;
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'");
    target.mTvProgress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_learn_detail_time, "field 'mTvLearnDetailTime'");
    target.mTvLearnDetailTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weijihuo, "field 'mTvWeijihuo'");
    target.mTvWeijihuo = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_weijihuo, "field 'mRlWeijihuo'");
    target.mRlWeijihuo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_vs, "field 'mRlVs'");
    target.mRlVs = (RelativeLayout) view;
  }

  /**
   * Clears the base fields first, then each of the eight view fields set by inject.
   */
  public static void reset(LearnDetailFragment target) {
    BasePageListFragment$$ViewInjector.reset(target);
    target.mTvLearnTitle = null;
    target.mCvRecommand = null;
    target.mCvMy = null;
    target.mTvProgress = null;
    target.mTvLearnDetailTime = null;
    target.mTvWeijihuo = null;
    target.mRlWeijihuo = null;
    target.mRlVs = null;
  }
}
