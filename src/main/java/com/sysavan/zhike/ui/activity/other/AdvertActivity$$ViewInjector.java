/*
 * Binds AdvertActivity's ivAdvert field to the iv_advert view found in the given source through
 * ButterKnife's Finder, and reset sets that field back to null.
 */
package com.sysavan.zhike.ui.activity.other;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.sysavan.zhike.R;

public class AdvertActivity$$ViewInjector {
  public static void inject(Finder finder, final com.sysavan.zhike.ui.activity.other.AdvertActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_advert, "field 'ivAdvert'");
    target.ivAdvert = (ImageView) view;
  }

  public static void reset(com.sysavan.zhike.ui.activity.other.AdvertActivity target) {
    target.ivAdvert = null;
  }
}
