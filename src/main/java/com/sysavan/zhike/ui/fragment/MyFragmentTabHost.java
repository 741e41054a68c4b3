package com.sysavan.zhike.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.view.View;

/**
 * FragmentTabHost that keeps its FragmentManager for tag look-ups and lets the host screen
 * intercept clicks on tabs that need a logged-in user.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    private FragmentManager mFragmentManager;
    private OnTabClickListener mOnTabClickListener;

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

    /**
     * checkLogin true: a click on this tab asks the listener first and switches only if it agrees.
     */
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args, boolean checkLogin) {
        addTab(tabSpec, clss, args);
        if (!checkLogin) {
            return;
        }
        final String tag = tabSpec.getTag();
        View tabView = getTabWidget().getChildTabViewAt(getTabWidget().getTabCount() - 1);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTabClickListener == null) {
                    setCurrentTabByTag(tag);
                } else if (mOnTabClickListener.checkLogin(tag)) {
                    mOnTabClickListener.setCurrentTabByTag(tag);
                }
            }
        });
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
