/*
 * Shows a two-page tab screen. It inflates a layout holding a ViewPager and a
 * PagerSlidingTabStrip, and gives the pager an adapter backed by this fragment's own page array
 * and the static titles. It then binds the tab strip to the pager and picks the starting page from
 * GlobalParams.isRight. onResume and onPause report the start and end of a page named "MainScreen"
 * to MobclickAgent.
 */
package com.sysavan.zhike.fragment.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.zhike.R;
import com.sysavan.zhike.fragment.DownloadFragment;
import com.sysavan.zhike.fragment.OfflineFragment;
import com.sysavan.zhike.global.GlobalParams;
import com.sysavan.zhike.view.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

public class OfflineDownloadFragment extends Fragment {

    private PagerSlidingTabStrip mTabs;
    /**
     * getCount and getPageTitle both read this array, so its length sets the page count, and
     * fragments needs at least that many entries.
     */
    private static String[] titles = new String[]{"已下载","下载中"};
    private ViewPager mVp;
    /**
     * Each instance of this fragment holds its own page fragments for its pager, in the same order
     * as titles.
     */
    private Fragment[] fragments = new Fragment[]{
            new OfflineFragment(),
            new DownloadFragment()
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_home_offline_download, null);
        mVp = (ViewPager)view.findViewById(R.id.vp);
        mTabs = (PagerSlidingTabStrip)view.findViewById(R.id.tabs);
        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager ties the page fragments to this fragment's lifecycle, not the
        // activity's.
        mVp.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
            @Override
            public int getCount() {
                return titles.length;
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mTabs.setViewPager(mVp);
        // With two pages, a limit of 2 keeps both page views alive when the user switches tabs.
        mVp.setOffscreenPageLimit(2);
        // When isRight is true the pager opens on index 1, the second title; otherwise it opens on
        // index 0.
        if(GlobalParams.isRight) {
            mVp.setCurrentItem(1);
        }else {
            mVp.setCurrentItem(0);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // This call pairs with onPageStart in onResume and uses the same page name, so each resume
        // and pause marks one visit.
        MobclickAgent.onPageEnd("MainScreen");
    }
}
