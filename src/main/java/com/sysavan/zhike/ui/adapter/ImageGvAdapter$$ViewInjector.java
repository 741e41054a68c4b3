/*
 * ButterKnife-style binding helper: inject looks up the required item_grida_image view in source
 * and stores it in the adapter's mIV field, and reset sets that field back to null.
 */
package com.sysavan.zhike.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class ImageGvAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageGvAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_grida_image, "field 'mIV'");
    target.mIV = (ImageView) view;
  }

  public static void reset(ImageGvAdapter target) {
    target.mIV = null;
  }
}
