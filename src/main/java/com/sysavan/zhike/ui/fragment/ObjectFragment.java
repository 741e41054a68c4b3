/*
 * Puts the subclass's content view inside a shared base layout and injects its annotated views. It
 * also reports page start on resume and page end on pause to MobclickAgent, under the runtime
 * class name.
 */
package com.sysavan.zhike.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.umeng.analytics.MobclickAgent;

public abstract class ObjectFragment extends Fragment {
    /**
     * Taken from getClass(), so each subclass reports under its own simple name, not
     * ObjectFragment.
     */
    private final String TAG = this.getClass().getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout baseView = (RelativeLayout) inflater.inflate(R.layout.fragment_base_normal_layout, null);
        // When this returns null, injection is skipped and the bare base layout is shown.
        View contentView = onCreateContentView();
        if (contentView != null) {
            //注入view
            ButterKnife.inject(this, contentView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            baseView.addView(contentView, params);
        }
        return baseView;
    }

    protected abstract View onCreateContentView();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume, using the same TAG, so each visible stretch
        // is counted once.
        MobclickAgent.onPageEnd(TAG);
    }
}
