/*
 * Binds the eight views of the learning-detail page after the paged-list base bindings: the title,
 * progress and end-time texts, the two circular progress views, and the activated and
 * not-activated panels with the not-activated label. reset clears the same eight fields after the
 * base reset, so both methods must name the same fields.
 */
package com.sysavan.zhike.fragment.learncenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.fragment.BasePageListFragment$$ViewInjector;
import com.sysavan.zhike.view.CircleProgressView;

public class LearnDetailFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, LearnDetailFragment target, Object source) {
        BasePageListFragment$$ViewInjector.inject(finder, target, source);

        View view;
        // findRequiredView with a field description makes a layout lacking any of these ids fail
        // at bind time, naming the missing field, instead of leaving a null field for later code
        // to hit.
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
     * Clearing the fields drops the references to the destroyed view hierarchy.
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
