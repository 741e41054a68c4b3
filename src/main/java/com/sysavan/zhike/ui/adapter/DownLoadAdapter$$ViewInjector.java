/*
 * Binds the six row views of DownLoadAdapter: inject finds each id in source, casts the view and
 * writes it to the matching target field, and reset nulls all six fields. The adapter calls
 * ButterKnife.inject once per row, so these fields are overwritten each time a row is drawn.
 */
package com.sysavan.zhike.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class DownLoadAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.adapter.DownLoadAdapter target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the row layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_download_name, "field 'mTvDownloadName'");
    target.mTvDownloadName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_loading_size, "field 'mTvLoadingSize'");
    target.mTvLoadingSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_download_progress, "field 'mTvProgress'");
    target.mTvProgress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_download_status, "field 'mTvDownloadStatus'");
    target.mTvDownloadStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_download_status, "field 'mIvDownloadStatus'");
    target.mIvDownloadStatus = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pb_download, "field 'mPbDownload'");
    // The bar is stored as a ProgressBar so the adapter can set its maximum and its progress.
    target.mPbDownload = (ProgressBar) view;
  }

  /**
   * After reset, any adapter code that reads these fields before the next inject gets a
   * NullPointerException.
   */
  public static void reset(com.sysavan.zhike.ui.adapter.DownLoadAdapter target) {
    target.mTvDownloadName = null;
    target.mTvLoadingSize = null;
    target.mTvProgress = null;
    target.mTvDownloadStatus = null;
    target.mIvDownloadStatus = null;
    target.mPbDownload = null;
  }
}
