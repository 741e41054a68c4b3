/*
 * Builds a vertical, centred stack in code, with a spinning MProgressWheel above a small grey
 * "loading" label, so it needs no layout file or XML attributes.
 */
package com.sysavan.zhike.ui.widget.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.zhike.ui.widget.MProgressWheel;

/**
 * 列表加载中的提示:转圈加文字"正在加载..."。
 */
public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor also lands here, with null attrs. Children are added in this
     * order, so the wheel always sits above the text.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new MProgressWheel(context));
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setTextColor(0xff999999);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setGravity(Gravity.CENTER);
        addView(text);
    }
}
