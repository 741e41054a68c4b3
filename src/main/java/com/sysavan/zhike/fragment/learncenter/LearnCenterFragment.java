/*
 * Gives BaseFragment the coupon-activation layout as this fragment's content view.
 */
package com.sysavan.zhike.fragment.learncenter;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment;

/**
 * 学习查询Fragment
 */
public class LearnCenterFragment extends BaseFragment {
    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_activate_coupon;
    }
}
