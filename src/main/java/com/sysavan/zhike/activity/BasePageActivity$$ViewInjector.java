/*
 * Binds the two views BasePageActivity uses: inject finds the required views under R.id.pager and
 * R.id.indicator in the source and casts them to ViewPager and CirclePageIndicator, and reset sets
 * both fields back to null.
 */
package com.sysavan.zhike.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.widget.CirclePageIndicator;

public class BasePageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.activity.BasePageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (CirclePageIndicator) view;
  }

  public static void reset(com.sysavan.zhike.activity.BasePageActivity target) {
    target.mPager = null;
    target.mIndicator = null;
  }
}
