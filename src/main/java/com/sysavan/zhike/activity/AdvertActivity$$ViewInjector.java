/*
 * Binds the advert image into an AdvertActivity: inject finds the required view under
 * R.id.iv_advert in the given source and stores it in ivAdvert, and reset sets that field back to
 * null.
 */
package com.sysavan.zhike.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class AdvertActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.activity.AdvertActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_advert, "field 'ivAdvert'");
    target.ivAdvert = (ImageView) view;
  }

  public static void reset(com.sysavan.zhike.activity.AdvertActivity target) {
    target.ivAdvert = null;
  }
}
