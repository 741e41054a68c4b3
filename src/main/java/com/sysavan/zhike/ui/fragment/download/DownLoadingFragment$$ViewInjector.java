/*
 * Looks up the list view and empty-state layout of the downloading screen and assigns them to the
 * fragment's fields, after running the base fragment's injector first; reset undoes both in the
 * same order.
 */
package com.sysavan.zhike.ui.fragment.download;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class DownLoadingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.download.DownLoadingFragment target, Object source) {
    com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // A required lookup, so a layout lacking this id makes injection fail with the quoted field
    // name in the error.
    view = finder.findRequiredView(source, R.id.lv_downloading, "field 'mLvDownloading'");
    target.mLvDownloading = (ListView) view;
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
  }

  public static void reset(com.sysavan.zhike.ui.fragment.download.DownLoadingFragment target) {
    com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector.reset(target);
    target.mLvDownloading = null;
    target.mRlEmpty = null;
  }
}
