/*
 * Builds one equal-width text tab per pager page and keeps the strip in step with the pager
 * through its own PageListener. That listener records the position and offset, scrolls the strip
 * and redraws. onDraw slides the underline between the current tab and the next by that offset,
 * while tab colours change only when a page is selected. Outside code gets the pager's callbacks
 * through setOnPageChangeListener here; each one is forwarded after the strip has updated itself.
 */
package com.sysavan.zhike.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 跟随 ViewPager 的标签栏:标题取自适配器的 getPageTitle,当前页下方画指示条。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final int COLOR_SELECTED = 0xffff9600;
    private static final int COLOR_NORMAL = 0xff666666;

    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegateListener;
    private final PageListener mPageListener = new PageListener();
    private int mCurrentPosition;
    private float mCurrentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to the strip's width. Drawing must be enabled
        // because a layout container skips onDraw by default, and onDraw is where the indicator is
        // drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        mPaint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager stops its scrolling from moving this strip. pager must
        // not be null.
        if (mPager != null) mPager.removeOnPageChangeListener(mPageListener);
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateListener = listener;
    }

    /**
     * Call this again after the adapter's page count or titles change. Without a pager or adapter
     * it does nothing.
     */
    public void notifyDataSetChanged() {
        if (mPager == null || mPager.getAdapter() == null) return;
        mTabsContainer.removeAllViews();
        int count = mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // A copy of i for the click listener to capture.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = mPager.getAdapter().getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setSingleLine();
            // The side padding is six times the indicator height, 12 dp.
            int pad = mIndicatorHeight * 6;
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // A zero width with weight 1 gives each tab an equal share of the row.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Resetting the offset puts the indicator fully under the current tab until the pager next
        // scrolls.
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentOffset = 0;
        updateTabColors();
        invalidate();
    }

    /**
     * Colours by the pager's current item rather than mCurrentPosition, which during a drag is the
     * page on the left.
     */
    private void updateTabColors() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(
                    i == mPager.getCurrentItem() ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab == null) return;
        // Centres the tab, shifted by the offset share of its width. For example, a tab at left
        // 400 and width 100, an offset of 0.5 and a strip width of 300 give 400 + 50 − 100 = 350.
        // Negative results clamp to 0, and scrollTo limits the far end.
        int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tab at the position, as before any tabs exist, nothing is drawn, not even the
        // baseline.
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current == null) return;
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // Moves both edges toward the next tab by the offset. For example, a current tab at 0–100,
        // a next tab at 100–250 and an offset of 0.4 give left 40 and right 160.
        if (mCurrentOffset > 0f && next != null) {
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        int h = getHeight();
        mPaint.setColor(Color.LTGRAY);
        // A one-pixel line across the whole tab row, then the indicator over the bottom
        // mIndicatorHeight pixels.
        canvas.drawRect(0, h - 1, mTabsContainer.getWidth(), h, mPaint);
        mPaint.setColor(COLOR_SELECTED);
        canvas.drawRect(left, h - mIndicatorHeight, right, h, mPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag, position is the page on the left and positionOffset its fraction
            // toward the next page, which is what onDraw interpolates.
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateTabColors();
            if (mDelegateListener != null) mDelegateListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // On settling, scrolls so the final tab is centred with no offset, since the last
            // onPageScrolled may have left the strip at a fractional position.
            if (state == ViewPager.SCROLL_STATE_IDLE) scrollToChild(mPager.getCurrentItem(), 0);
            if (mDelegateListener != null) mDelegateListener.onPageScrollStateChanged(state);
        }
    }
}
