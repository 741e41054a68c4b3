/*
 * Banner of pages in a ViewPager, with a row of dot indicators overlaid at the bottom center and
 * optional timed auto-advance. setPages installs a BasePageAdapter, setPageIndicator builds one
 * dot per page, and page changes redraw the dots. Auto-advance is a self-reposting Runnable armed
 * by startTurning. Touches pause it, and detaching from or reattaching to the window removes or
 * reposts it. Builder-style setters return this for chaining.
 */
package com.sysavan.zhike.ui.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 广告栏:ViewPager 加底部圆点指示,可定时自动翻页。
 */
public class BannerView extends FrameLayout {
    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    /**
     * Two drawable ids: index 0 for unselected dots, index 1 for the current page.
     */
    private int[] mIndicatorIds;
    private long mTurningTime;
    private boolean mTurning;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
            // Wraps to the first page after the last: with 3 pages, item 2 moves to 0. With one
            // page or none, the pager is left as is, but the task keeps rescheduling.
            if (count > 1) mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            if (mTurning) postDelayed(this, mTurningTime);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(mIndicatorContainer, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public <T> BannerView setPages(ViewHolderCreator<? extends BasePageAdapter.Holder<T>> holderCreator, List<T> data) {
        mViewPager.setAdapter(new BasePageAdapter<T>(holderCreator, data));
        // Dots depend on the page count, so they are rebuilt if the indicator was set before the
        // pages.
        if (mIndicatorIds != null) setPageIndicator(mIndicatorIds);
        return this;
    }

    public BannerView setPageIndicator(int[] indicatorIds) {
        mIndicatorIds = indicatorIds;
        mIndicatorContainer.removeAllViews();
        // With no adapter yet, the row stays empty until setPages rebuilds it.
        int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(3), 0, dp(3), 0);
            mIndicatorContainer.addView(dot);
        }
        updateIndicator();
        return this;
    }

    private void updateIndicator() {
        if (mIndicatorIds == null) return;
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            ((ImageView) mIndicatorContainer.getChildAt(i)).setImageResource(
                    i == current ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    public BannerView startTurning(long turningTime) {
        // Removing first keeps repeated calls from leaving two copies of the task posted, which
        // would advance twice per interval.
        removeCallbacks(mTurnTask);
        mTurningTime = turningTime;
        mTurning = true;
        postDelayed(mTurnTask, turningTime);
        return this;
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        mViewPager.setPageTransformer(true, transformer);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Auto-advance pauses while a finger is down. Release or cancel restarts the full
            // delay, so a page never turns right after the user lets go.
            removeCallbacks(mTurnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            // Posted callbacks were removed on detach, so they are restored on reattach if turning
            // was started.
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
    }
}
