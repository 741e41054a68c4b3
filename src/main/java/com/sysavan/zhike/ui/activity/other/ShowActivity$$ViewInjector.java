/*
 * Binds ShowActivity's channel logo image to its view id, and sets that reference back to null on
 * reset.
 */
package com.sysavan.zhike.ui.activity.other;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class ShowActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ShowActivity target, Object source) {
    View view;
    // This fails instead of giving null if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.iv_channel_logo, "field 'ivChannelLogo'");
    target.ivChannelLogo = (ImageView) view;
  }

  public static void reset(ShowActivity target) {
    target.ivChannelLogo = null;
  }
}
