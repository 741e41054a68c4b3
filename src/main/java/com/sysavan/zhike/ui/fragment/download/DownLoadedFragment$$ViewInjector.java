/*
 * Binds the list and empty-state layout of DownLoadedFragment by id after the base fragment's
 * binder runs, and nulls both on reset. Each lookup is required, so a layout lacking
 * lv_downloading or rl_empty fails with the quoted field description instead of leaving a null
 * field.
 */
package com.sysavan.zhike.ui.fragment.download;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

public class DownLoadedFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DownLoadedFragment target, Object source) {
        BaseFragment$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.lv_downloading, "field 'mLvDownloading'");
        target.mLvDownloading = (ListView) view;
        view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
        target.mRlEmpty = (RelativeLayout) view;
    }

    public static void reset(DownLoadedFragment target) {
        BaseFragment$$ViewInjector.reset(target);
        target.mLvDownloading = null;
        target.mRlEmpty = null;
    }
}
