/*
 * Binds the learning tab's page indicator, start-studying button and empty-state layout after the
 * tab-page base bindings. reset clears those three fields after the base reset.
 */
package com.sysavan.zhike.fragment.learncenter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.fragment.TabPageFragment$$ViewInjector;
import com.sysavan.zhike.view.CirclePageIndicator;

public class LearnFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, LearnFragment target, Object source) {
        TabPageFragment$$ViewInjector.inject(finder, target, source);


        View indicate;
        // The local variable is named indicate, but each call stores into the field named in its
        // description string. A missing id fails at bind time.
        indicate = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
        target.mIndicator = (CirclePageIndicator) indicate;
        indicate = finder.findRequiredView(source, R.id.btn_study, "field 'mBtnStudy'");
        target.mBtnStudy = (Button) indicate;
        indicate = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
        target.mRlEmpty = (RelativeLayout) indicate;
    }

    public static void reset(LearnFragment target) {
        TabPageFragment$$ViewInjector.reset(target);

        target.mIndicator = null;
        target.mBtnStudy = null;
        target.mRlEmpty = null;
    }
}
