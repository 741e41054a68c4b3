/*
 * Adds no behaviour to TextView; it is the type Titanic.start accepts and animates.
 */
package com.sysavan.zhike.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 加载提示文字,由 {@link Titanic} 驱动其动画。
 */
public class TitanicTextView extends TextView {

    public TitanicTextView(Context context) {
        super(context);
    }

    public TitanicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
