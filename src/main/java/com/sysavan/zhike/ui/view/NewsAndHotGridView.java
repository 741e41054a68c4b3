/*
 * GridView that asks for as much height as its rows need, so the surrounding scroll view, not the
 * grid, does the scrolling.
 */
package com.sysavan.zhike.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures to the full height of its rows, for use inside a scroll view.
 */
public class NewsAndHotGridView extends GridView {

    public NewsAndHotGridView(Context context) {
        super(context);
    }

    public NewsAndHotGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsAndHotGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets GridView measure every row. The shift keeps the size
        // within the bits MeasureSpec can carry, since its top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
