/*
 * Binds PaySuccessFragment's success text view after the base fragment's views, failing with the
 * field name when the layout lacks that view; reset clears the field after the base reset.
 */
package com.sysavan.zhike.fragment.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.base.BaseFragment$$ViewInjector;

public class PaySuccessFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.fragment.pay.PaySuccessFragment target, Object source) {
		BaseFragment$$ViewInjector.inject(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.tv_pay_success, "field 'mTvPaySuccess'");
		target.mTvPaySuccess = (TextView) view;
	}

	public static void reset(com.sysavan.zhike.fragment.pay.PaySuccessFragment target) {
		BaseFragment$$ViewInjector.reset(target);
		target.mTvPaySuccess = null;
	}
}
