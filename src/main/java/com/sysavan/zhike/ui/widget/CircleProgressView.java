/*
 * Draws a full background ring, a rounded arc over it in proportion to mValue, and the
 * whole-number percent centred inside. mValue changes only through setValueAnimated, whose
 * animator updates it each frame and redraws.
 */
package com.sysavan.zhike.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度(0-100),中间显示百分数;setValueAnimated 以动画走到目标值。
 */
public class CircleProgressView extends View {
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    /**
     * The value currently shown, a float from 0 to 100. It is also the start point of the next
     * animation.
     */
    private float mValue;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(stroke);
        mRimPaint.setColor(0xffeeeeee);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(stroke);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setColor(0xffff9600);
        mTextPaint.setColor(0xffff9600);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setValueAnimated(int value) {
        // The target is clamped to 0..100, and the animation starts from the current mValue. A
        // call made mid-animation therefore continues from wherever the ring is.
        ValueAnimator animator = ValueAnimator.ofFloat(mValue, Math.max(0, Math.min(100, value)));
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the bounds by half the stroke, because a stroke is drawn centred on its path and
        // would otherwise be clipped at the edges.
        float half = mBarPaint.getStrokeWidth() / 2;
        // Uses the smaller side, centred, so the ring stays round in a non-square view.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mBounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        // Starts at -90°, the top, and sweeps clockwise 3.6° per unit. For example, 25 sweeps 90°,
        // a quarter ring.
        canvas.drawArc(mBounds, -90, mValue * 3.6f, false, mBarPaint);
        // Places the baseline so the text's vertical middle sits on the view centre. Ascent is
        // negative, so subtracting half of descent plus ascent moves the baseline down.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        // The cast truncates, so 99.9 shows as 99%.
        canvas.drawText((int) mValue + "%", getWidth() / 2f, y, mTextPaint);
    }
}
