/*
 * Base for a screen of swipeable pages under a tab strip; subclasses supply the titles and the
 * fragment for each page. In onViewCreated the adapter is built, which copies getTitles() into the
 * shared TITLE array, and is then attached to the pager and the tab strip. TITLE sets both the
 * page count and the tab labels. setTitle and setTitleTips edit it later, so they need
 * onViewCreated to have run.
 */
package com.sysavan.zhike.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.widget.PagerSlidingTabStrip;

/**
 * 带滑动标签的ViewPager页面封装
 */
public abstract class TabPageFragment extends BaseFragment {
    @InjectView(R.id.tabs)
    public PagerSlidingTabStrip mTabs;

    @InjectView(R.id.pager)
    protected AutoScrollViewPager mPager;

    /**
     * Called from getItem, which FragmentPagerAdapter uses only when the child fragment manager
     * does not yet hold that page.
     */
    protected abstract Fragment geFragment(int position);

    public abstract String[] getTitles();
    private String[] TITLE;

    public TabPageFragment() {
        super();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
        mPager.setAdapter(adapter);
        mTabs.setViewPager(mPager);
    }

    public TabPageIndicatorAdapter adapter;

    /**
     * Count i belongs to tab i: any old "(n)" suffix is cut off and the new count is added, so
     * "评论(3)" with count 5 becomes "评论(5)". Zero or negative counts leave that title unchanged,
     * and count must not have more entries than TITLE.
     */
    public void setTitleTips(int pos, int... count) {
        for (int i = 0; i < count.length; i++) {
            String title = TITLE[i];
            if (title.contains("(")) {
                title = title.substring(0, title.indexOf("("));
            }
            int c = count[i];
            if (c > 0) {
                TITLE[i] = title + "(" + c + ")";
            }
        }
        // Only the strip is refreshed here because the page count has not changed.
        mTabs.notifyDataSetChanged();
    }

    public void setTitle(String[] title) {
        TITLE = title;
        mTabs.notifyDataSetChanged();
        // The adapter is notified as well because a new array can change getCount.
        adapter.notifyDataSetChanged();
    }

    public class TabPageIndicatorAdapter extends FragmentPagerAdapter {


        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
            // TITLE is filled here, so getTitles() must return data by the time onViewCreated
            // runs.
            TITLE = TabPageFragment.this.getTitles();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = geFragment(position);
            return f;
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null title entry shows as an empty tab label instead of failing.
            return TITLE[position] == null ? "" : TITLE[position];
        }

        /**
         * Left empty, so pages that leave the offscreen range are not detached and keep their
         * fragments.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_base_tab;
    }
}
