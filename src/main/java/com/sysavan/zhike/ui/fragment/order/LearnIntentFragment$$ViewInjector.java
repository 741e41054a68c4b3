/*
 * Binds the three views LearnIntentFragment declares by id, after the base fragment's own
 * bindings, and clears them again on reset. Each findRequiredView call receives a field
 * description, which ButterKnife uses in its error when the view is missing.
 */
package com.sysavan.zhike.ui.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment$$ViewInjector;

public class LearnIntentFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, LearnIntentFragment target, Object source)
  {
    // Binds the parent's fields first, so inherited views are set before these three.
    BaseRecyclerViewFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
   target.tvIndex = (TextView) view;
   view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
   target.tvNext = (TextView) view;
   view = finder.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack'");
   target.ivGoBack = (ImageView) view;
  }

  public static void reset(LearnIntentFragment target)
  {
    // Mirrors inject: the parent's fields are cleared, then the three fields here are set to null.
    BaseRecyclerViewFragment$$ViewInjector.reset(target);
    target.tvIndex = null;
    target.tvNext = null;
    target.ivGoBack = null;
  }
}
