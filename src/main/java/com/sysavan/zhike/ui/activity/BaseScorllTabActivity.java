package com.sysavan.zhike.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseScrollTabListViewFragment;
import com.sysavan.zhike.ui.interfaces.ScrollTabHolder;
import com.sysavan.zhike.ui.widget.PagerSlidingTabStrip;
import com.sysavan.zhike.utils.DensityUtils;

/**
 * A pager with a collapsing header shared by list fragments. The header slides up as the active
 * list scrolls, and every other page is offset to match when it is shown.
 */
public abstract class BaseScorllTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ScrollTabHolder {

    @InjectView(R.id.pager)
    protected AutoScrollViewPager mPager;

    @InjectView(R.id.rl_head)
    RelativeLayout mRlHead;

    @InjectView(R.id.tabs)
    public PagerSlidingTabStrip mTabs;


    public TabPageIndicatorAdapter adapter;


    private String[] TITLE;
    /**
     * Below API 11 views have no translationY, so the header is moved with scrollTo and mLastY
     * instead.
     */
    public static final boolean NEEDS_PROXY = Build.VERSION.SDK_INT < 11;

    private View mHeader;
    private int mLastY;
    private int mMinHeaderTranslation;
    private int mHeaderHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TITLE = getTitles();

        mHeader = findViewById(R.id.header);


        // 头部布局完成后再测量高度并初始化分页
        mRlHead.post(new Runnable() {
            @Override
            public void run() {
                handle.sendEmptyMessage(1000);
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scrolltab;
    }
    MyHandle handle = new MyHandle();

    @SuppressLint("HandlerLeak")
    class MyHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    int mMinHeaderHeight = mRlHead.getHeight();
                    // The 48dp is added for the tab strip: full header height = head height +
                    // 48dp. A 200px head at density 2 gives 296.
                    mHeaderHeight = mMinHeaderHeight + DensityUtils.dip2px(BaseScorllTabActivity.this, 48.0f);
                    // The header may slide up by the head height at most, so the tab strip stays
                    // visible.
                    mMinHeaderTranslation = -mMinHeaderHeight;

                    adapter = new TabPageIndicatorAdapter(getSupportFragmentManager(), BaseScorllTabActivity.this);

                    mPager.setAdapter(adapter);
                    mTabs.setViewPager(mPager);
                    mTabs.setOnPageChangeListener(BaseScorllTabActivity.this);

                    mLastY = 0;
                    break;
            }
        }
    }


    public abstract String[] getTitles();


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels > 0) {
            int currentItem = mPager.getCurrentItem();
            ScrollTabHolder currentHolder = null;
            SparseArrayCompat<ScrollTabHolder> scrollTabHolders =  adapter.getScrollTabHolders();
            // During a drag, the neighbouring page about to appear is synced to the current header
            // offset.
            if (position < currentItem) {
                // valueAt takes a position in the sparse array, not a key, so this matches the
                // page only while the holders are stored in keys 0..n with no gaps.
                currentHolder = scrollTabHolders.valueAt(position);
            } else {
                currentHolder = scrollTabHolders.valueAt(position + 1);
            }
            if (NEEDS_PROXY) {
                currentHolder.adjustScroll(mHeader.getHeight() - mLastY);
                mHeader.postInvalidate();
            } else {
                currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()));
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = adapter.getScrollTabHolders();
        ScrollTabHolder currentHolder = scrollTabHolders.get(position);
        if (NEEDS_PROXY) {
            currentHolder.adjustScroll(mHeader.getHeight() - mLastY);
            mHeader.postInvalidate();
        } else {
            currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void adjustScroll(int scrollHeight) {

    }

    /**
     * Approximates the list's scroll distance, assuming every row is as tall as the first visible
     * child. Once the first row has scrolled past, the header height is added to the total.
     */
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int headerheight = 0;
        if (firstVisiblePosition >= 1) {
            headerheight = mHeaderHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerheight;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
        if (mPager.getCurrentItem() == pagePosition) {
            int scrollY = getScrollY(view);
            if (NEEDS_PROXY) {
                // Clamps the scroll to the header's travel: with scrollY 500 and min -200, the
                // header moves 200.
                mLastY = -Math.max(-scrollY, mMinHeaderTranslation);
                mHeader.scrollTo(0, mLastY);
                mHeader.postInvalidate();
            } else {
                mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));

            }
        }
    }

    @Override
    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {

    }

    protected class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;
        private ScrollTabHolder mListener;

        public TabPageIndicatorAdapter(FragmentManager fm, ScrollTabHolder listener) {
            super(fm);
            mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
            mListener = listener;
        }

        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return mScrollTabHolders;
        }

        @Override
        public Fragment getItem(int position) {
            BaseScrollTabListViewFragment fragment = getFragment(position,mHeaderHeight);
            mScrollTabHolders.put(position, fragment);
            fragment.setScrollTabHolder(mListener);
            return fragment;
        }


        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position] == null ? "" : TITLE[position];
        }

        /**
         * An empty override keeps fragments from being destroyed, so the holders stored in getItem
         * stay valid.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
    protected abstract BaseScrollTabListViewFragment getFragment(int position, int mHeaderHeight);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending height message so it cannot run on a destroyed activity.
        handle.removeCallbacksAndMessages(null);
    }

}
