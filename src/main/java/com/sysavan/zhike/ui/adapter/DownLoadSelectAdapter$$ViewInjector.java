/*
 * Binds the group header views of DownLoadSelectAdapter: inject stores the title text view and the
 * arrow image found in source, and reset clears both fields.
 */
package com.sysavan.zhike.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class DownLoadSelectAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.adapter.DownLoadSelectAdapter target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the header layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_exlist_title, "field 'mTvExlistTitle'");
    target.mTvExlistTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_exlist_jiantou, "field 'mIvExlistJiantou'");
    target.mIvExlistJiantou = (ImageView) view;
  }

  public static void reset(com.sysavan.zhike.ui.adapter.DownLoadSelectAdapter target) {
    target.mTvExlistTitle = null;
    target.mIvExlistJiantou = null;
  }
}
