/*
 * ButterKnife-style binding helper: inject looks up the required iv_lesson_detail image view and
 * stores it in the adapter's mIvLessonDetail field, and reset sets that field back to null.
 */
package com.sysavan.zhike.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class LessonDetailAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LessonDetailAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_lesson_detail, "field 'mIvLessonDetail'");
    target.mIvLessonDetail = (ImageView) view;
  }

  public static void reset(LessonDetailAdapter target) {
    target.mIvLessonDetail = null;
  }
}
