/*
 * Extends FragmentTabHost by recording every tab's tag in insertion order, so a tab index can be
 * mapped back to its tag. Tabs added with checkLogin true are also listed separately.
 * setCurrentTab consults the listener for those tabs and ignores the switch when the listener
 * refuses. setup must run before getFragmentByTag, since the FragmentManager is stored only there.
 */
package com.sysavan.zhike.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentTabHost that keeps its FragmentManager for tag look-ups and lets the host screen
 * intercept a switch to the tabs that need a logged-in user.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    private FragmentManager mFragmentManager;
    private OnTabClickListener mOnTabClickListener;
    /**
     * Tags in the order tabs were added, so index i holds the tag of tab i.
     */
    private final List<String> mTags = new ArrayList<>();
    /**
     * Tags whose selection must pass checkLogin.
     */
    private final List<String> mCheckedTags = new ArrayList<>();

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        mFragmentManager = manager;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // The tag is recorded before super.addTab, so mTags already holds it if the superclass
        // switches tabs during the add.
        mTags.add(tabSpec.getTag());
        super.addTab(tabSpec, clss, args);
    }

    /**
     * checkLogin true: switching to this tab asks the listener first and goes on only if it agrees.
     */
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args, boolean checkLogin) {
        if (checkLogin) {
            mCheckedTags.add(tabSpec.getTag());
        }
        // Routes through the overriding addTab, so the tag is recorded exactly once.
        addTab(tabSpec, clss, args);
    }

    @Override
    public void setCurrentTab(int index) {
        // Example: tags [home, mine] with mine checked. setCurrentTab(1) calls checkLogin("mine"),
        // and a false result returns without switching. An out-of-range index, an unchecked tag or
        // a missing listener always goes to super.
        if (index >= 0 && index < mTags.size() && mOnTabClickListener != null
                && mCheckedTags.contains(mTags.get(index)) && !mOnTabClickListener.checkLogin(mTags.get(index))) {
            return;
        }
        super.setCurrentTab(index);
    }

    public Fragment getFragmentByTag(String tag) {
        return mFragmentManager.findFragmentByTag(tag);
    }

    public interface OnTabClickListener {
        boolean checkLogin(String tabId);

        void setCurrentTabByTag(String tabId);

        void setTabViewBageTips(int tab, int number);

        void setCurrentTabByIndex(int position);
    }
}
