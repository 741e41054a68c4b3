/*
 * Shows a fixed layout and styles the host activity's title bar with a title, a back icon whose
 * click finishes the activity, an opaque light-gray background and black text; the host must be a
 * BaseActivity, or the cast fails.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.fragment.BaseFragment;

public class NotifyStarFragment extends BaseFragment {

    @Override
    protected int getContentViewResId() {
        return R.layout.comment_notice_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.setTitle("点赞", new View.OnClickListener() { // titleleft click
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                }, null, R.mipmap.go_back, 0);
        // Both colors are ARGB values with full alpha.
        baseActivity.setTitleBg(0xFFF7F7F7);
        baseActivity.setTitleTextColor(0xFF000000);
       
    }
}
