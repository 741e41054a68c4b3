/*
 * Binds ExperienFragment's buy and price text views from the inflated layout and clears them
 * again. Both steps first delegate to the base list fragment's injector so that inherited views
 * are handled too.
 */
package com.sysavan.zhike.fragment.videofragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.fragment.BasePageListFragment$$ViewInjector;

public class ExperienFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExperienFragment target, Object source) {
    // The base injector runs first, so the views declared by BasePageListFragment are bound before
    // these two fields.
    BasePageListFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_experien_try, "field 'mTvExperienBuy'");
    target.mTvExperienBuy = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_experien_price, "field 'mTvExperienPrice'");
    target.mTvExperienPrice = (TextView) view;
  }

  /**
   * Dropping these references releases the view tree. The base reset still runs for the inherited
   * fields.
   */
  public static void reset(ExperienFragment target) {
    BasePageListFragment$$ViewInjector.reset(target);
    target.mTvExperienBuy = null;
    target.mTvExperienPrice = null;
  }
}
