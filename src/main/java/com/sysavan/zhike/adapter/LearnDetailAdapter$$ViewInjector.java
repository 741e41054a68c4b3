/*
 * ButterKnife binding for LearnDetailAdapter: inject finds tv_learn_title in the source view and
 * assigns it to mTvLearnTitle, failing if the view is missing, and reset sets it back to null.
 */
package com.sysavan.zhike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class LearnDetailAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LearnDetailAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_learn_title, "field 'mTvLearnTitle'");
    target.mTvLearnTitle = (TextView) view;
  }

  public static void reset(LearnDetailAdapter target) {
    target.mTvLearnTitle = null;
  }
}
