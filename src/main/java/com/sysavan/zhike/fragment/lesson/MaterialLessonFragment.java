/*
 * A fragment on BaseFragment that only supplies its content view resource id.
 */
package com.sysavan.zhike.fragment.lesson;

import com.sysavan.zhike.ui.fragment.BaseFragment;

public class MaterialLessonFragment extends BaseFragment {

	@Override
	protected int getContentViewResId() {
		return 0;
	}

}
