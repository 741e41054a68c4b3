/*
 * Injects BaseRecyclerViewFragment's views by first running BaseFragment's injector for the
 * optional progress helper, then requiring both mRecyclerView and mSwipeRefreshLayout; ButterKnife
 * throws, naming the field, if either is missing from the layout. reset runs the base reset first,
 * then nulls both required fields.
 */
package com.sysavan.zhike.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class BaseRecyclerViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment target, Object source) {
    com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView) view;
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
  }

  public static void reset(com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment target) {
    com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector.reset(target);
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
