/*
 * Binds SplashAlertActivity's background layout, activate image and close button to their view
 * ids, and sets all three back to null on reset.
 */
package com.sysavan.zhike.ui.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class SplashAlertActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SplashAlertActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'parentRl'");
    target.parentRl = (RelativeLayout) view;
    // The view at this id must be an ImageView to match the field's type.
    view = finder.findRequiredView(source, R.id.btn_jihuo, "field 'btn_jihuo'");
    target.btn_jihuo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btn_del'");
    target.btn_del = (Button) view;
  }

  public static void reset(SplashAlertActivity target) {
    target.parentRl = null;
    target.btn_jihuo = null;
    target.btn_del = null;
  }
}
