/*
 * ButterKnife-style binding helper: inject finds the required tv_learn_title view in source and
 * assigns it to the adapter's mTvLearnTitle, and reset sets that field back to null.
 */
package com.sysavan.zhike.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class LearnDetailAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LearnDetailAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_learn_title, "field 'mTvLearnTitle'");
    target.mTvLearnTitle = (TextView) view;
  }

  public static void reset(LearnDetailAdapter target) {
    target.mTvLearnTitle = null;
  }
}
