/*
 * Scrolls a ListView back to its first row.
 */
package com.sysavan.zhike.utils;

import android.widget.ListView;

public class ListViewUtils {

    /**
     * 离顶部较远时先跳近再平滑滚动到顶部
     */
    public static void smoothScrollListViewToTop(ListView listView) {
        if (listView == null) {
            return;
        }
        // When more than 10 rows above are off screen, it jumps to row 10 first, so the smooth
        // scroll never has to cross more than 10 rows.
        if (listView.getFirstVisiblePosition() > 10) {
            listView.setSelection(10);
        }
        listView.smoothScrollToPosition(0);
    }
}
