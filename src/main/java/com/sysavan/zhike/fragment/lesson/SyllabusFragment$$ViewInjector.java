/*
 * Binds the syllabus fragment's views by id to its fields, after the base fragment's own bindings.
 * inject looks up each view in the source and casts it; reset undoes the same bindings by nulling
 * the fields.
 */
package com.sysavan.zhike.fragment.lesson;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.base.BaseFragment$$ViewInjector;

public class SyllabusFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SyllabusFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView takes a description of the field as its last argument, for use in its error
    // message.
    view = finder.findRequiredView(source, R.id.el_syllabus, "field 'mElSyllabus'");
    target.mElSyllabus = (ExpandableListView) view;
    view = finder.findRequiredView(source, R.id.tv_experien_price, "field 'mTvExperienPrice'");
    target.mTvExperienPrice = (TextView) view;
    // The tv_experien_try view is stored in the mTvExperienBuy field.
    view = finder.findRequiredView(source, R.id.tv_experien_try, "field 'mTvExperienBuy'");
    target.mTvExperienBuy = (TextView) view;
  }

  public static void reset(SyllabusFragment target) {
    // Base bindings are cleared first, mirroring the order used in inject.
    BaseFragment$$ViewInjector.reset(target);
    target.mElSyllabus = null;
    target.mTvExperienPrice = null;
    target.mTvExperienBuy = null;
  }
}
