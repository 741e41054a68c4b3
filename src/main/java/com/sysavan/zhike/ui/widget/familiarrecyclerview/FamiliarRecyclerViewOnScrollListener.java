/*
 * Scroll listener that checks a LinearLayoutManager's visible range each time scrolling stops. It
 * calls onScrolledToBottom when the last item shows, or onScrolledToTop when the first item is
 * completely visible.
 */
package com.sysavan.zhike.ui.widget.familiarrecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滑动停止时判断是否到达顶部或底部。
 */
public abstract class FamiliarRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView.LayoutManager mLayoutManager;

    public FamiliarRecyclerViewOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(mLayoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) mLayoutManager;
        // Bottom is checked first, so a list short enough to show both ends reports only bottom.
        // With 20 items, a last visible index of 19 qualifies.
        if (lm.getItemCount() > 0 && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            onScrolledToBottom();
        } else if (lm.findFirstCompletelyVisibleItemPosition() == 0) {
            onScrolledToTop();
        }
    }

    public abstract void onScrolledToTop();

    public abstract void onScrolledToBottom();
}
