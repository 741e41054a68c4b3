/*
 * Hosts the downloaded and downloading pages as tabs, supplying their fragments and titles through
 * the TabPageFragment overrides. Both page fragments are static, so they are created once when the
 * class loads and shared by every instance. Each page selection asks the downloaded page to
 * refresh its adapter.
 */
package com.sysavan.zhike.ui.fragment.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.TabPageFragment;

public class DownLoadFragment extends TabPageFragment {

    //定义已下载的fragment
    public static DownLoadedFragment downloadedFragment = DownLoadedFragment.newInstance();

    //定义正在下载的fragment
    public static DownLoadingFragment downloadingFragment = DownLoadingFragment.newInstance();

    @Override
    protected Fragment geFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = downloadedFragment;
                break;
            case 1:
                fragment = downloadingFragment;
                break;
        }
        return fragment;
    }

    @Override
    public String[] getTitles() {
        return new String[]{getString(R.string.zhike_downloaded), getString(R.string.zhike_downloading)};
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is attached after super.onViewCreated returns. It refreshes the downloaded
        // page on every selection, whichever page is chosen.
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                downloadedFragment.upDateAdapter();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
