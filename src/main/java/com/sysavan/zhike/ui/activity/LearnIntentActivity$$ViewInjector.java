/*
 * Binds six views of LearnIntentActivity's layout to its fields and clears them again. inject
 * looks up each id through the finder and casts the view to the field's type. reset sets the same
 * fields back to null.
 */
package com.sysavan.zhike.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.widget.ProgressBarHelper;

// Generated code from Butter Knife. Do not modify!
public class LearnIntentActivity$$ViewInjector {
  /**
   * The description string names the target field, so a missing required id is reported against
   * the field it was meant for.
   */
  public static void inject(ButterKnife.Finder finder, final LearnIntentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_index, "field 'rightTv'");
    target.rightTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_go_back, "field 'goBackIv'");
    target.goBackIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_next, "field 'nextTv'");
    target.nextTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.category_intent_lv, "field 'categoryLv'");
    target.categoryLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.exam_type_lv, "field 'examTypeLv'");
    target.examTypeLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.pb_helper, "field 'progressBarHelper'");
    target.progressBarHelper = (ProgressBarHelper) view;
  }

  /**
   * This must mirror inject field for field, or a field would keep its old view after reset.
   */
  public static void reset(LearnIntentActivity target) {
    target.rightTv = null;
    target.goBackIv = null;
    target.nextTv = null;
    target.categoryLv = null;
    target.examTypeLv = null;
    target.progressBarHelper = null;
  }
}
