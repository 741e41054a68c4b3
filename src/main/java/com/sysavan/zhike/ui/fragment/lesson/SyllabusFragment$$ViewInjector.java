/*
 * Binds a SyllabusFragment's three views by resource id after the base fragment binds its own, and
 * reset nulls the same fields again after the base reset.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

public class SyllabusFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.lesson.SyllabusFragment target,
			Object source) {
		BaseFragment$$ViewInjector.inject(finder, target, source);
		View view;
		// The quoted text only names the field in the failure raised when no view has that id.
		view = finder.findRequiredView(source, R.id.el_syllabus, "field 'mElSyllabus'");
		target.mElSyllabus = (ExpandableListView) view;
		view = finder.findRequiredView(source, R.id.tv_experien_price, "field 'mTvExperienPrice'");
		target.mTvExperienPrice = (TextView) view;
		// The try button's id fills the field named for buying.
		view = finder.findRequiredView(source, R.id.tv_experien_try, "field 'mTvExperienBuy'");
		target.mTvExperienBuy = (TextView) view;
	}

	public static void reset(com.sysavan.zhike.ui.fragment.lesson.SyllabusFragment target) {
		BaseFragment$$ViewInjector.reset(target);
		target.mElSyllabus = null;
		target.mTvExperienPrice = null;
		target.mTvExperienBuy = null;
	}
}
