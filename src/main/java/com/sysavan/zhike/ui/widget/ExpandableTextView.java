/*
 * Text view that toggles on each click between a three-line ellipsized form and the full text.
 * When bound through the three-argument setText, it records each toggle in a caller-owned
 * SparseBooleanArray keyed by list position. A recycled row then restores the right state.
 */
package com.sysavan.zhike.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开的文字:收起时最多显示 3 行,点击在展开和收起间切换,状态按列表位置记在 SparseBooleanArray 中。
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;
    private boolean mCollapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        applyState();
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // Positions not yet in the map read as collapsed. The state is applied before the text is
        // set.
        mCollapsed = collapsedStatus.get(position, true);
        applyState();
        setText(text);
    }

    private void applyState() {
        // Integer.MAX_VALUE lines means no limit when the text is expanded.
        setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        setEllipsize(mCollapsed ? TextUtils.TruncateAt.END : null);
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        // Without a bound map, as with plain setText use, the toggle lives only in this view and
        // is lost when it is rebound.
        if (mCollapsedStatus != null) mCollapsedStatus.put(mPosition, mCollapsed);
        applyState();
    }
}
