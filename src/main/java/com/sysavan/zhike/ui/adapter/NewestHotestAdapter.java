/*
 * Builds the two tab pages as NewestLessonFragment instances that differ only in the argument
 * passed to newInstance.
 */
package com.sysavan.zhike.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sysavan.zhike.ui.fragment.lesson.NewestLessonFragment;

import java.util.List;

public class NewestHotestAdapter extends TabFragmentPageAdapter {
    public NewestHotestAdapter(FragmentManager fm, List<String> titles) {
        super(fm, titles);
    }

    @Override
    protected Fragment geFragment(int position) {
        NewestLessonFragment fragment = null;
        // Position 0 passes 3 and position 1 passes 2; any other position leaves fragment null,
        // and null is returned.
        switch (position) {
            case 0:
                fragment = NewestLessonFragment.newInstance(3);
                break;

            case 1:
                fragment = NewestLessonFragment.newInstance(2);
                break;
        }

        return fragment;

    }
}
