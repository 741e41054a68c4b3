/*
 * Binds NotifyCommentFragment's recycler view and swipe-refresh layout by id after the
 * BaseFragment bindings, each through the finder's required lookup; reset clears the base fields
 * first and then nulls both so the views can be released.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView;

public class NotifyCommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NotifyCommentFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (FamiliarRecyclerView) view;
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(NotifyCommentFragment target) {
    // Mirrors inject: the base reset runs first, then this class's two fields are cleared.
    BaseFragment$$ViewInjector.reset(target);

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
