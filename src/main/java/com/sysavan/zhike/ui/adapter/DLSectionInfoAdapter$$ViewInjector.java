/*
 * Binds the four row views of DLSectionInfoAdapter: inject looks up each id in source and stores
 * the view in the matching target field, and reset sets all four fields back to null.
 * ButterKnife.inject(this, convertView) in the adapter leads here, so the fields always hold the
 * views of the row bound most recently.
 */
package com.sysavan.zhike.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class DLSectionInfoAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.adapter.DLSectionInfoAdapter target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and each
    // cast that follows throws ClassCastException if the layout uses another view type.
    view = finder.findRequiredView(source, R.id.tv_download_name, "field 'mTvDownloadName'");
    target.mTvDownloadName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_download_progress, "field 'mTvProgress'");
    target.mTvProgress = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_download_status, "field 'mIvDownloadStatus'");
    target.mIvDownloadStatus = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
  }

  public static void reset(com.sysavan.zhike.ui.adapter.DLSectionInfoAdapter target) {
    target.mTvDownloadName = null;
    target.mTvProgress = null;
    target.mIvDownloadStatus = null;
    target.bottomLine = null;
  }
}
