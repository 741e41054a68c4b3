/*
 * Tab pager adapter whose tabs each get a LessonDetailRecyclerViewFragment built from the tab
 * position and a fixed second argument of 5.
 */
package com.sysavan.zhike.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sysavan.zhike.ui.fragment.lesson.LessonDetailRecyclerViewFragment;

import java.util.List;

public class FreeLessonAdapter extends TabFragmentPageAdapter {
	
	public FreeLessonAdapter(FragmentManager fm, List<String> titles) {
		super(fm, titles);
	}

	@Override
	protected Fragment geFragment(int position) {
		return LessonDetailRecyclerViewFragment.newInstance(position, 5);
	}
}
