/*
 * Binds and clears the three TextView fields of a MyCollectionAdapter. inject looks each id up in
 * source through the ButterKnife finder, which fails with the quoted field name if a view is
 * missing, then casts it; reset sets all three fields back to null.
 */
package com.sysavan.zhike.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class MyCollectionAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MyCollectionAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_collection_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
    target.mTvDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_p, "field 'tvP'");
    target.tvP = (TextView) view;
  }

  public static void reset(MyCollectionAdapter target) {
    target.mTvTitle = null;
    target.mTvDes = null;
    target.tvP = null;
  }
}
