/*
 * Binds the name, total and time text views of DownLoadedAdapter: inject finds each id in source
 * and stores the view in the target field, and reset nulls all three fields.
 */
package com.sysavan.zhike.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class DownLoadedAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.adapter.DownLoadedAdapter target, Object source) {
    View view;
    // A missing id fails with the quoted field description.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
    target.mTvTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
  }

  public static void reset(com.sysavan.zhike.ui.adapter.DownLoadedAdapter target) {
    target.mTvName = null;
    target.mTvTotal = null;
    target.mTvTime = null;
  }
}
