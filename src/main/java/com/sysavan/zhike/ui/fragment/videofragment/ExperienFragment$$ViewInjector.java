/*
 * Binds ExperienFragment's buy button and price label from source after the base list fragment's
 * views, and reset nulls both after the base reset. Because findRequiredView is used, a layout
 * lacking either id makes inject fail rather than leave a field null.
 */
package com.sysavan.zhike.ui.fragment.videofragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BasePageListFragment$$ViewInjector;

public class ExperienFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.videofragment.ExperienFragment target, Object source) {
    BasePageListFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_experien_try, "field 'mTvExperienBuy'");
    target.mTvExperienBuy = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_experien_price, "field 'mTvExperienPrice'");
    target.mTvExperienPrice = (TextView) view;
  }

  public static void reset(com.sysavan.zhike.ui.fragment.videofragment.ExperienFragment target) {
    BasePageListFragment$$ViewInjector.reset(target);
    target.mTvExperienBuy = null;
    target.mTvExperienPrice = null;
  }
}
