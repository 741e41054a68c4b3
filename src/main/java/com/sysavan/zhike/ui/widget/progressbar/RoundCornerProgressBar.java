/*
 * Draws a horizontal progress bar with fully rounded ends. It paints a grey track and then an
 * orange fill whose length is progress divided by max. setMax and setProgress only store the value
 * and redraw, so either can be called first.
 */
package com.sysavan.zhike.ui.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角的横向进度条。
 */
public class RoundCornerProgressBar extends View {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMax = 100;
    private int mProgress;

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(0xffe5e5e5);
        mProgressPaint.setColor(0xffff9600);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height turns both short ends into semicircles, for the track and
        // for the fill.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
        // A max of zero or less would divide by zero, and zero progress draws no fill, so only the
        // track is shown in both cases.
        if (mMax <= 0 || mProgress <= 0) return;
        float ratio = Math.min(1f, (float) mProgress / mMax);
        // The fill is never shorter than the bar is high, so it stays a full pill shape. With
        // width 200, height 20 and progress 5 of 100, 200 × 0.05 = 10, so the right edge becomes
        // 20. Progress above max is clamped to the full width.
        mRect.right = Math.max(getHeight(), getWidth() * ratio);
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
    }
}
