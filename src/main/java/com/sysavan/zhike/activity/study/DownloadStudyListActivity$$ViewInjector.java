/*
 * Copies view references from the activity's layout into DownloadStudyListActivity's injected
 * fields, and clears them again. inject looks up each id in source through the Finder and casts
 * the result to the field's declared type. reset nulls the same eight fields, so the activity no
 * longer holds those views.
 */
package com.sysavan.zhike.activity.study;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.view.MProgressWheel;
import com.sysavan.zhike.view.NoScrollListView;

public class DownloadStudyListActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws, naming the quoted field, when the id is absent from source,
   * so every id used here must exist in the layout. A view of another class fails at the cast
   * instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.activity.study.DownloadStudyListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_download, "field 'mLvDownload'");
    target.mLvDownload = (NoScrollListView) view;
    view = finder.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload'");
    target.mBtnDownload = (Button) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_all, "field 'mTvAll'");
    target.mTvAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'mLl'");
    target.mLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll2, "field 'mLl2'");
    target.mLl2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgressWheel'");
    target.mProgressWheel = (MProgressWheel) view;
  }

  public static void reset(com.sysavan.zhike.activity.study.DownloadStudyListActivity target) {
    target.mLvDownload = null;
    target.mBtnDownload = null;
    target.mIvBack = null;
    target.mTvName = null;
    target.mTvAll = null;
    target.mLl = null;
    target.mLl2 = null;
    target.mProgressWheel = null;
  }
}
