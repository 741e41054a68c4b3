/*
 * Binds the two views MainActivity needs into its fields through the finder, labelling each
 * required lookup with its field name, and clears them again on reset.
 */
package com.sysavan.zhike.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.fragment.MyFragmentTabHost;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = (MyFragmentTabHost) view;
    view = finder.findRequiredView(source, R.id.tab_rg_menu, "field 'mTabRg'");
    target.mTabRg = (RadioGroup) view;
  }

  /**
   * Nulls both fields so the activity no longer holds its tab views after reset.
   */
  public static void reset(MainActivity target) {
    target.mTabHost = null;
    target.mTabRg = null;
  }
}
