/*
 * Binds WordPractiseView's pager, start and finish text views and progress bar to views found by
 * id, and nulls them again in reset. inject casts each findRequiredView result to the field's
 * type, and a missing id fails with an error naming that field.
 */
package com.sysavan.zhike.ui.view.word;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.widget.NoScrollViewPager;

public class WordPractiseView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.view.word.WordPractiseView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_pager, "field 'mViewPager'");
        target.mViewPager = (NoScrollViewPager) view;
        view = finder.findRequiredView(source, R.id.tv_begin, "field 'beginPractiseTv'");
        target.beginPractiseTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.finish_practise, "field 'finishPractiseTv'");
        target.finishPractiseTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.practise_progress, "field 'practiseProgressBar'");
        target.practiseProgressBar = (ProgressBar) view;
    }

    /**
     * Clears exactly the four fields that inject assigns.
     */
    public static void reset(com.sysavan.zhike.ui.view.word.WordPractiseView target) {
        target.mViewPager = null;
        target.beginPractiseTv = null;
        target.finishPractiseTv = null;
        target.practiseProgressBar = null;
    }
}
