/*
 * Implementers forward list scroll events, tagged with a pager position, to a registered holder,
 * and accept a scroll height through adjustScroll.
 */
package com.sysavan.zhike.ui.interfaces;

import android.widget.AbsListView;

/**
 * This interface uses for comunicatting ViewPager  clients.
 */
public interface ScrollTabHolder {

    public void adjustScroll(final int scrollHeight);
    
	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition);
}
