/*
 * Binds four view fields of PublishedActivity. inject looks up each view by id and casts it to its
 * field's type, and reset sets the same four fields back to null.
 */
package com.sysavan.zhike.ui.activity.uploadimage;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class PublishedActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here instead of
   * leaving a null field that would break later code.
   */
  public static void inject(ButterKnife.Finder finder, final PublishedActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_word, "field 'mEtWord'");
    target.mEtWord = (EditText) view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv'");
    target.backIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.publish_comment_iv, "field 'publishCommentIv'");
    target.publishCommentIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = (GridView) view;
  }

  public static void reset(PublishedActivity target) {
    target.mEtWord = null;
    target.backIv = null;
    target.publishCommentIv = null;
    target.photoGridview = null;
  }
}
