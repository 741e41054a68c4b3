/*
 * ButterKnife binding for MyCollectionAdapter: inject resolves tv_collection_title, tv_des and
 * tv_p in the source view into mTvTitle, mTvDes and tvP, each lookup failing if its view is
 * absent. reset nulls all three fields so the adapter no longer holds those views.
 */
package com.sysavan.zhike.adapter;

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
