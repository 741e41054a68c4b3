/*
 * Binds each view field of AskFragment from a layout by resource id, after the base fragment's
 * injector has bound the inherited fields. reset clears the same fields, again starting with the
 * base fragment's.
 */
package com.sysavan.zhike.ui.fragment.videofragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;
import com.sysavan.zhike.ui.view.chat.ChatActionView;

public class AskFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.videofragment.AskFragment target, Object source) {
    // The superclass's fields are bound first, so the inherited views are in place before this
    // fragment's own fields are set.
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the quoted string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.lv_chat, "field 'lv_chat'");
    target.lv_chat = (ExpandableListView) view;
    view = finder.findRequiredView(source, R.id.chat_action_view, "field 'chatActionView'");
    target.chatActionView = (ChatActionView) view;
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.empty_ask_ll, "field 'emptyAskLL'");
    target.emptyAskLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_ask, "field 'firstAskTv'");
    target.firstAskTv = (TextView) view;
  }

  /**
   * Reached through ButterKnife.reset in onDestroyView; nulling the fields drops references to
   * views of a layout that is being torn down.
   */
  public static void reset(com.sysavan.zhike.ui.fragment.videofragment.AskFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.lv_chat = null;
    target.chatActionView = null;
    target.mSwipeRefreshLayout = null;
    target.emptyAskLL = null;
    target.firstAskTv = null;
  }
}
