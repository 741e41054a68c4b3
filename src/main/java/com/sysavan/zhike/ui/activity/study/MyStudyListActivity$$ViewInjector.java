/*
 * Binds six views of MyStudyListActivity's layout to its fields and clears them again. inject
 * looks up each id through the ButterKnife finder in the given source and casts it to the field's
 * type. reset sets the same six fields to null, so it belongs after inject, once the views are no
 * longer needed.
 */
package com.sysavan.zhike.ui.activity.study;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.widget.MProgressWheel;
import com.sysavan.zhike.ui.widget.NoScrollExpandableListView;

public class MyStudyListActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, so
   * every listed id must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final MyStudyListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.elv, "field 'mElv'");
    target.mElv = (NoScrollExpandableListView) view;
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy'");
    target.mBtnBuy = (Button) view;
    view = finder.findRequiredView(source, R.id.iv_download, "field 'mIvDownload'");
    target.mIvDownload = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgressWheel'");
    target.mProgressWheel = (MProgressWheel) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) view;
  }

  public static void reset(MyStudyListActivity target) {
    target.mTvName = null;
    target.mElv = null;
    target.mBtnBuy = null;
    target.mIvDownload = null;
    target.mProgressWheel = null;
    target.mIvBack = null;
  }
}
