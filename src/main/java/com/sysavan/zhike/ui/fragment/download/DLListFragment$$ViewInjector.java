/*
 * Binds the views of the offline download list screen onto DLListFragment's fields, and clears
 * them again. inject runs the base fragment's binding first, then looks up each required view by
 * id in source and casts it to its field's type. reset undoes both steps in the same order, so it
 * must stay in step with the @InjectView fields.
 */
package com.sysavan.zhike.ui.fragment.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;
import com.sysavan.zhike.ui.widget.ProgressBarHelper;

public class DLListFragment$$ViewInjector {
  /**
   * findRequiredView takes a description naming the field, which ButterKnife puts in its error
   * when the id is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.download.DLListFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.left_go_back, "field 'mGoBackPic'");
    target.mGoBackPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.section_lv, "field 'sectionLv'");
    target.sectionLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.course_lv, "field 'courseLv'");
    target.courseLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.product_lv, "field 'productLv'");
    target.productLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'emptyRl'");
    target.emptyRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_helper, "field 'progressBar'");
    target.progressBar = (ProgressBarHelper) view;
    view = finder.findRequiredView(source, R.id.tv_tbb_title, "field 'titleTv'");
    target.titleTv = (TextView) view;
  }

  /**
   * Nulling every bound field lets the released view hierarchy be collected. The base reset runs
   * first, mirroring inject.
   */
  public static void reset(com.sysavan.zhike.ui.fragment.download.DLListFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mGoBackPic = null;
    target.sectionLv = null;
    target.courseLv = null;
    target.productLv = null;
    target.emptyRl = null;
    target.progressBar = null;
    target.titleTv = null;
  }
}
