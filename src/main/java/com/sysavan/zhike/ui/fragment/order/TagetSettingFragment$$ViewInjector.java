/*
 * Binds the fragment's four grids and its go-button text view from the layout by id, after the
 * base fragment's own bindings, and clears the same fields again on reset.
 */
package com.sysavan.zhike.ui.fragment.order;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

public class TagetSettingFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TagetSettingFragment target, Object source) {
        BaseFragment$$ViewInjector.inject(finder, target, source);

        View view;
        // Each lookup passes the source and the id; the quoted description names the field in the
        // error ButterKnife raises when a required view is missing.
        view = finder.findRequiredView(source, R.id.studyStageGv, "field 'studyStageGv'");
        target.studyStageGv = (GridView)view;
        view = finder.findRequiredView(source, R.id.studyAbilityGv, "field 'studyAbilityGv'");
        target.studyAbilityGv = (GridView)view;
        view = finder.findRequiredView(source, R.id.studyTimeGv, "field 'studyTimeGv'");
        target.studyTimeGv = (GridView)view;
        view = finder.findRequiredView(source, R.id.studyCastGv, "field 'studyCastGv'");
        target.studyCastGv = (GridView)view;
        view = finder.findRequiredView(source, R.id.tv_go_learn, "field 'tvGoLearn'");
        target.tvGoLearn = (TextView)view;
    }

    public static void reset(TagetSettingFragment target) {
        BaseFragment$$ViewInjector.reset(target);

        // Nulls exactly the fields set in inject, once the base reset has run.
        target.studyStageGv = null;
        target.studyAbilityGv = null;
        target.studyTimeGv = null;
        target.studyCastGv = null;
        target.tvGoLearn = null;
    }
}
