/*
 * Binds MainActivity's tab host, found under the platform tabhost id, and its radio group of tab
 * buttons from the given source through ButterKnife's Finder. reset sets both fields back to null.
 */
package com.sysavan.zhike.ui.activity.other;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife.Finder;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.MyFragmentTabHost;

public class MainActivity$$ViewInjector {
  public static void inject(Finder finder, final com.sysavan.zhike.ui.activity.other.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = (MyFragmentTabHost) view;
    view = finder.findRequiredView(source, R.id.tab_rg_menu, "field 'mTabRg'");
    target.mTabRg = (RadioGroup) view;
  }

  public static void reset(com.sysavan.zhike.ui.activity.other.MainActivity target) {
    target.mTabHost = null;
    target.mTabRg = null;
  }
}
