/*
 * Supplies tab pages for a pager. The constructor creates one AskFragment and stores the listener,
 * and geFragment hands back that same instance for every position, whatever the title count.
 */
package com.sysavan.zhike.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sysavan.zhike.listener.StudyPlanListener;
import com.sysavan.zhike.ui.fragment.videofragment.AskFragment;

import java.util.List;

public class LessonPlanAskAdapter extends TabFragmentPageAdapter {
    private AskFragment askFragment;
    private StudyPlanListener mlistener;

    public LessonPlanAskAdapter(FragmentManager fm, List<String> titles, StudyPlanListener listener) {
        super(fm, titles);
        mlistener = listener;
        askFragment = AskFragment.newInstance();
    }

    @Override
    protected Fragment geFragment(int position) {
        return askFragment;
    }
}
