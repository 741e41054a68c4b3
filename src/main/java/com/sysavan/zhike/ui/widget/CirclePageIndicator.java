/*
 * Draws one circle per ViewPager page, filling the current one, and redraws when the pager reports
 * a page selection. The width comes from the adapter's count at measure time, so it is zero until
 * a pager with an adapter is set. setViewPager requests a layout for that reason.
 */
package com.sysavan.zhike.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 跟随 ViewPager 的圆点指示器,当前页为实心点。
 */
public class CirclePageIndicator extends View {
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The dot radius is 3 dp in pixels. The stroke is a third of it, and each dot gets a slot four
     * radii wide.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private final ViewPager.SimpleOnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mRadius / 3);
        mStrokePaint.setColor(0xffcccccc);
        mFillPaint.setColor(0xffff9600);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops it from invalidating this view. viewPager must
        // not be null.
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(mListener);
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mListener);
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // Zero when no pager or adapter is set.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 pages at a radius of 9 px give 5 × 36 = 180 px plus horizontal padding; the
        // height is 36 px plus vertical padding.
        int w = (int) (getPaddingLeft() + getPaddingRight() + getCount() * mRadius * 4);
        int h = (int) (getPaddingTop() + getPaddingBottom() + mRadius * 4);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // A single page or none draws nothing, though the width is still measured.
        if (count <= 1) return;
        float gap = mRadius * 4;
        // Centres the row of slots and steps to the middle of the first slot. For example, a width
        // of 300 with 5 dots of gap 36 gives (300 − 180)/2 + 18 = 78 for the first centre.
        float startX = (getWidth() - gap * count) / 2 + gap / 2;
        float cy = getHeight() / 2f;
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * gap, cy, mRadius, i == current ? mFillPaint : mStrokePaint);
        }
    }
}
