/*
 * Base for screens that page through fragments with a ViewPager and a CirclePageIndicator.
 * onCreate builds a ScreenSlidePagerAdapter and attaches it to mPager, then ties the indicator to
 * that pager. The adapter asks the subclass for the page count through getItemsCount and for each
 * page through getPageItem.
 */
package com.sysavan.zhike.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.widget.CirclePageIndicator;

/**
 * 描述 : ViewPager的基类<br>
 */
public abstract class BasePageActivity extends BaseActivity {
    /**
     * ViewPager视图
     */
    @InjectView(R.id.pager)
    protected ViewPager mPager;
    @InjectView(R.id.indicator)
    protected CirclePageIndicator mIndicator;
    /**
     * The pager adapter, which provides the pages to the pager.
     */
    ScreenSlidePagerAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Instantiate a PagerAdapter.
        mAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mPager);
    }

    /**
     * Subclasses return the number of pages; the adapter calls this whenever the pager asks for
     * its count.
     */
    protected abstract int getItemsCount();

    /**
     * FragmentStatePagerAdapter may call this again for the same position after destroying that
     * page, so it should build a new fragment on each call.
     */
    protected abstract Fragment getPageItem(int position);

    /**
     * ViewPager的适配器
     */
    class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getPageItem(position);
        }

        @Override
        public int getCount() {
            return getItemsCount();
        }
    }
}
