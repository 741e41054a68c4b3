/*
 * Success screen that OrderPayFragment opens when the returned grand total is 0: it shows the
 * order-pay title, and tapping the success text opens MainActivity with the argument 2.
 */
package com.sysavan.zhike.fragment.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.MainActivity;
import com.sysavan.zhike.base.BaseFragment;

public class PaySuccessFragment extends BaseFragment {

	@InjectView(R.id.tv_pay_success)
	TextView mTvPaySuccess;

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_pay_success;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitle(getString(R.string.zhike_order_pay));
		mTvPaySuccess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.launch(context, 2);
			}
		});
	}
}
