/*
 * Draws a full ring and a rounded 90° arc that advances 8° each frame. While mSpinning is set and
 * the view is visible, every onDraw moves the angle and schedules the next frame. The animation is
 * driven by draw calls alone, with no timer or animator.
 */
package com.sysavan.zhike.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 转圈的加载轮:创建后即转动,stopSpinning 停止,spin 重新开始。
 */
public class MProgressWheel extends View {
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    /**
     * Starts true, so the wheel turns as soon as it is first drawn.
     */
    private boolean mSpinning = true;
    private float mAngle;

    public MProgressWheel(Context context) {
        this(context, null);
    }

    public MProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(stroke);
        mRimPaint.setColor(0x33ff9600);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(stroke);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setColor(0xffff9600);
    }

    public void spin() {
        mSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        // Resetting the angle means a later spin starts again from the top.
        mAngle = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wraps to 40 dp square unless the parent's spec sets an exact size or a smaller limit.
        int def = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mBarPaint.getStrokeWidth() / 2;
        // Takes the largest square inside the padding, centred, then insets it by half the stroke
        // so the stroke stays inside.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mBounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        if (mSpinning) {
            // Drawn from mAngle - 90, so an angle of 0 starts the arc at the top.
            canvas.drawArc(mBounds, mAngle - 90, 90, false, mBarPaint);
            // Example: after 45 frames the angle is 360 % 360 = 0, one full turn.
            mAngle = (mAngle + 8) % 360;
            // Rescheduling only while visible stops the loop when the view is hidden.
            // onVisibilityChanged below restarts it by invalidating when the view becomes visible
            // again.
            if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) invalidate();
    }
}
