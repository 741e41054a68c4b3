/*
 * ListView that acts as its own scroll listener and forwards every scroll callback to an outside
 * listener. It fires onLoadMore once when the last row comes into view. The load counts as in
 * progress, blocking further triggers, until the owner calls onLoadMoreComplete.
 * setCanLoadMore(false) stops triggers altogether.
 */
package com.sysavan.zhike.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 滑到底部时通过 OnLoadMoreListener 请求下一页,加载期间显示底部的"正在加载"。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener mLoadMoreListener;
    private OnScrollListener mOuterScrollListener;
    private final LinearLayout mFooterContent;
    private boolean mCanLoadMore = true;
    /**
     * True from a trigger until onLoadMoreComplete. This is what keeps one scroll from requesting
     * the same page many times.
     */
    private boolean mLoading;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The progress row sits inside an always-present wrapper, so hiding it with GONE collapses
        // the footer without removing the footer view itself.
        LinearLayout footer = new LinearLayout(context);
        mFooterContent = new LinearLayout(context);
        mFooterContent.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mFooterContent.setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setPadding(pad, 0, 0, 0);
        mFooterContent.addView(progressBar);
        mFooterContent.addView(text);
        mFooterContent.setVisibility(GONE);
        footer.addView(mFooterContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Passed as not selectable, so taps on the footer do not count as item clicks.
        addFooterView(footer, null, false);
        // Calls super directly because the override below stores outside listeners instead of
        // installing them.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public void onLoadMoreComplete() {
        mLoading = false;
        mFooterContent.setVisibility(GONE);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener for forwarding; this view stays the one the ListView calls.
        mOuterScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOuterScrollListener != null) mOuterScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Counts only data rows, so a list holding nothing but headers and this footer never
        // triggers. For example, 12 items in total with 1 header and 1 footer is 10 data rows.
        int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (mCanLoadMore && !mLoading && mLoadMoreListener != null && dataCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            mFooterContent.setVisibility(VISIBLE);
            mLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
