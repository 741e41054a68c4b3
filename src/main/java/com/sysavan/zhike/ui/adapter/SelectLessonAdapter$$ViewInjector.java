/*
 * Binds the one shop-name TextView of a SelectLessonAdapter by id through the ButterKnife finder,
 * which reports the quoted field name if the view is missing; reset clears the field to null.
 */
package com.sysavan.zhike.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class SelectLessonAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SelectLessonAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shops_name, "field 'mTvShopsName'");
    target.mTvShopsName = (TextView) view;
  }

  public static void reset(SelectLessonAdapter target) {
    target.mTvShopsName = null;
  }
}
