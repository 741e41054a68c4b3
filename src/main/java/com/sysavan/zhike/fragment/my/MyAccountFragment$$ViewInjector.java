/*
 * Binds the account name TextView of MyAccountFragment after first running the parent class
 * binder, and reset clears it again after the parent's reset. inject must run once the fragment's
 * view exists, and reset after that view is torn down.
 */
package com.sysavan.zhike.fragment.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class MyAccountFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.fragment.my.MyAccountFragment target, Object source) {
    BaseMyFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_my_account_username, "field 'mTvMyAccountUsername'");
    target.mTvMyAccountUsername = (android.widget.TextView) view;
  }

  public static void reset(com.sysavan.zhike.fragment.my.MyAccountFragment target) {
    BaseMyFragment$$ViewInjector.reset(target);
    target.mTvMyAccountUsername = null;
  }
}
