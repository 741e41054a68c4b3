/*
 * Binds the views of DownLoadingFragment for ButterKnife. inject first runs the base fragment's
 * bindings and then looks up the queue list and the empty-state layout in source; reset clears the
 * base bindings and then these two fields.
 */
package com.sysavan.zhike.fragment.download;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.base.BaseFragment$$ViewInjector;

public class DownLoadingFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final DownLoadingFragment target, Object source)
    {
        BaseFragment$$ViewInjector.inject(finder, target, source);

        View view;
        // findRequiredView throws when the id is missing, so the layout must contain both
        // lv_downloading and rl_empty.
        view = finder.findRequiredView(source, R.id.lv_downloading, "field 'mLvDownloading'");
        target.mLvDownloading = (ListView) view;
        view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
        target.mRlEmpty = (RelativeLayout) view;
    }

    public static void reset(DownLoadingFragment target)
    {
        BaseFragment$$ViewInjector.reset(target);

        target.mLvDownloading = null;
        target.mRlEmpty = null;
    }
}
