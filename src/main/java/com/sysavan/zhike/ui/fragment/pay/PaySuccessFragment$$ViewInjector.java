/*
 * Binds PaySuccessFragment's success text view into mTvPaySuccess after the BaseFragment binding.
 * reset clears the base binding first and then nulls that field, in the same order as inject.
 */
package com.sysavan.zhike.ui.fragment.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

public class PaySuccessFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.pay.PaySuccessFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_success, "field 'mTvPaySuccess'");
    target.mTvPaySuccess = (TextView) view;
  }

  public static void reset(com.sysavan.zhike.ui.fragment.pay.PaySuccessFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mTvPaySuccess = null;
  }
}
