/*
 * Shows the purchase-success screen and moves on from it right away. onViewCreated reads the
 * static isUnLock flag, which OrderPayFragment sets before launching, and either closes the host
 * activity or opens the main activity. Tapping the success text closes the activity.
 */
package com.sysavan.zhike.ui.fragment.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.SSOpenActivity;

/**
 * 描述 ：购买成功
 */
public class PaySuccessFragment extends BaseFragment {

    @InjectView(R.id.tv_pay_success)
    TextView mTvPaySuccess;
    /**
     * Static, so the value written by OrderPayFragment.initIntent stays until the next order
     * screen overwrites it.
     */
    public static  boolean isUnLock = false;


    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_pay_success;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.zhike_order_pay));

        if(isUnLock) {
            getActivity().finish();
        }else { //未解锁跳转到学习界面
            SSOpenActivity.getInstance().openMainActivity(context,1);
        }

        mTvPaySuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


    }
}
