/*
 * ButterKnife binding for ImageGvAdapter: inject looks up item_grida_image in the source view and
 * stores it in mIV, failing if it is absent, and reset clears the field.
 */
package com.sysavan.zhike.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class ImageGvAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ImageGvAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_grida_image, "field 'mIV'");
    target.mIV = (ImageView) view;
  }

  public static void reset(ImageGvAdapter target) {
    target.mIV = null;
  }
}
