/*
 * Supplies the lesson tab pages, choosing between a plan page and a recommendation page by
 * position and by the page count.
 */
package com.sysavan.zhike.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment;
import com.sysavan.zhike.ui.fragment.lesson.MyPlanFragment;
import com.sysavan.zhike.ui.fragment.lesson.RecommendFragment;

import java.util.List;

public class PlanRecommendAdapter extends TabFragmentPageAdapter {

    public PlanRecommendAdapter(FragmentManager fm, List<String> titles) {
        super(fm, titles);
    }

    @Override
    protected Fragment geFragment(int position) {
        BaseRecyclerViewFragment fragment = null;
        int size = getCount();
        // With a single page, only RecommendFragment is built, for any position. With more pages,
        // 0 gives MyPlanFragment, 1 gives a new RecommendFragment and any other position gives
        // null.
        if (size == 1) {
            return new RecommendFragment();
        }
        switch (position) {
            case 0:
                fragment = MyPlanFragment.newInstance();
                break;
            case 1:
                fragment = new RecommendFragment();
                break;
        }

        return fragment;
    }
}
