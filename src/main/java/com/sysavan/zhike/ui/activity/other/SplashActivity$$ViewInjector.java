/*
 * Binds SplashActivity's ViewPager to its view id and sets it back to null on reset. The pager has
 * to be bound before SplashActivity sets its adapter.
 */
package com.sysavan.zhike.ui.activity.other;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class SplashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SplashActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
  }

  public static void reset(SplashActivity target) {
    target.pager = null;
  }
}
