/*
 * Bottom tab item built in code: a vertical, centered stack of an icon above a 12sp label, with
 * 4dp top and bottom padding. setView fills both views and sets the selected state. Because that
 * state reaches the children, the label's color follows it.
 */
package com.sysavan.zhike.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航的标签:上方图标,下方文字;选中状态由 TabWidget 设置,图标用 selector 跟随。
 */
public class TabIndicator extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mText;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        mIcon = new ImageView(context);
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // States are matched in order. The first color applies when selected, and the empty set
        // catches every other state, so it must stay last.
        mText.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{0xffff9600, 0xff999999}));
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setView(int textResId, int iconResId, boolean selected) {
        mText.setText(textResId);
        mIcon.setImageResource(iconResId);
        setSelected(selected);
    }
}
