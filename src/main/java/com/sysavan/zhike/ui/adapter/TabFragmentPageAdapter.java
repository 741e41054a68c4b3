/*
 * Pager adapter whose page count and titles come from one list of strings. The subclass's
 * geFragment builds the page for each index from 0 to size minus 1.
 */
package com.sysavan.zhike.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of fragments with one title per page; subclasses build the fragment for each position.
 */
public abstract class TabFragmentPageAdapter extends FragmentPagerAdapter {

    protected List<String> titles;

    public TabFragmentPageAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        // The list is held as given. Its size sets getCount, so the subclass must build a fragment
        // for every title.
        this.titles = titles;
    }

    protected abstract Fragment geFragment(int position);

    @Override
    public Fragment getItem(int position) {
        // Called by FragmentPagerAdapter only when no fragment exists yet for that position.
        return geFragment(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
