/*
 * Extends BaseFragment; getContentViewResId returns 0 as its content view resource ID.
 */
package com.sysavan.zhike.fragment;

import com.sysavan.zhike.ui.fragment.BaseFragment;

public class BaseShareFragment extends BaseFragment {

    @Override
    protected int getContentViewResId() {
        return 0;
    }
}
