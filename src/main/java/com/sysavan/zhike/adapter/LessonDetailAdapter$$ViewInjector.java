/*
 * ButterKnife binding for LessonDetailAdapter: inject resolves iv_lesson_detail in the source view
 * into mIvLessonDetail, failing when it is not found, and reset clears that reference.
 */
package com.sysavan.zhike.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class LessonDetailAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LessonDetailAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_lesson_detail, "field 'mIvLessonDetail'");
    target.mIvLessonDetail = (ImageView) view;
  }

  public static void reset(LessonDetailAdapter target) {
    target.mIvLessonDetail = null;
  }
}
