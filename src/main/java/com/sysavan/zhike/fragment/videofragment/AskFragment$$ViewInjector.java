/*
 * Binds AskFragment's chat list, emoticon keyboard bar and pull-to-refresh view from the inflated
 * layout, after the base fragment's own bindings, and reset clears them again in the same
 * base-first order.
 */
package com.sysavan.zhike.fragment.videofragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.base.BaseFragment$$ViewInjector;
import com.sysavan.zhike.fragment.videofragment.utils.XhsEmoticonsKeyBoardBar;
import com.yalantis.phoenix.PullToRefreshView;

public class AskFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AskFragment target, Object source) {
        BaseFragment$$ViewInjector.inject(finder, target, source);
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so the
        // layout must hold all three ids.
        view = finder.findRequiredView(source, R.id.lv_chat, "field 'lv_chat'");
        target.lv_chat = (ExpandableListView) view;
        view = finder.findRequiredView(source, R.id.kv_bar, "field 'kv_bar'");
        target.kv_bar = (XhsEmoticonsKeyBoardBar) view;
        view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'mPullToRefresh'");
        target.mPullToRefresh = (PullToRefreshView) view;
    }

    /**
     * Called when the view goes away, so later callbacks see null references.
     */
    public static void reset(AskFragment target) {
        BaseFragment$$ViewInjector.reset(target);
        target.lv_chat = null;
        target.kv_bar = null;
        target.mPullToRefresh = null;
    }
}
