/*
 * Binds the five annotated view fields of a ShotDesAdapter by looking up each id in a source.
 * inject casts each view it finds to its field's type, and reset clears the same fields.
 */
package com.sysavan.zhike.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class ShotDesAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShotDesAdapter target, Object source) {
    View view;
    // Each lookup is required. The quoted text names the field so that a failed lookup can report
    // which binding was missing.
    view = finder.findRequiredView(source, R.id.iv_shot_pic, "field 'butterknifeIvShotPic'");
    target.butterknifeIvShotPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_shot_name, "field 'butterknifeTvShotName'");
    target.butterknifeTvShotName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shot_des, "field 'butterknifeTvShotDes'");
    target.butterknifeTvShotDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.ctv_shot_arrow, "field 'butterknifeCtvShotArrow'");
    target.butterknifeCtvShotArrow = (CheckedTextView) view;
    view = finder.findRequiredView(source, R.id.tv_shot_more, "field 'butterknifeTvShotMore'");
    target.butterknifeTvShotMore = (TextView) view;
  }

  /**
   * Drops the view references so the target no longer holds views from the last source.
   */
  public static void reset(ShotDesAdapter target) {
    target.butterknifeIvShotPic = null;
    target.butterknifeTvShotName = null;
    target.butterknifeTvShotDes = null;
    target.butterknifeCtvShotArrow = null;
    target.butterknifeTvShotMore = null;
  }
}
