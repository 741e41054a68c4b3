/*
 * Binds the page indicator, the go-study button and the empty-state panel of LearnFragment on top
 * of the tab-page fragment's views, and reset nulls these three fields after the base reset.
 */
package com.sysavan.zhike.ui.fragment.learncenter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.TabPageFragment$$ViewInjector;
import com.sysavan.zhike.ui.widget.CirclePageIndicator;

public class LearnFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LearnFragment target, Object source) {
    TabPageFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // Each required lookup throws, naming the quoted field, if its id is absent from the layout.
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.btn_study, "field 'mBtnStudy'");
    target.mBtnStudy = (Button) view;
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
  }

  public static void reset(LearnFragment target) {
    TabPageFragment$$ViewInjector.reset(target);
    target.mIndicator = null;
    target.mBtnStudy = null;
    target.mRlEmpty = null;
  }
}
