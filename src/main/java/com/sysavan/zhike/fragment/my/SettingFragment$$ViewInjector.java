/*
 * Binds SettingFragment's five view fields from its layout and sets them to null again. In both
 * directions it runs BaseFragment's binder first.
 */
package com.sysavan.zhike.fragment.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.base.BaseFragment$$ViewInjector;
import com.sysavan.zhike.view.togglebutton.ToggleButton;

public class SettingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.fragment.my.SettingFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // Each lookup fails with an error quoting the field description if the id is missing. Each
    // cast must match the view's type in the layout.
    view = finder.findRequiredView(source, R.id.tv_signout, "field 'mTvSignOut'");
    target.mTvSignOut = (TextView) view;
    view = finder.findRequiredView(source, R.id.tb_setting_wifi, "field 'mTbSettingWifi'");
    target.mTbSettingWifi = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.tb_setting_push, "field 'mTbSettingPush'");
    target.mTbSettingPush = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.tv_about, "field 'mTvAbout'");
    target.mTvAbout = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_setting_logout, "field 'mLlSettingLogout'");
    target.mLlSettingLogout = (LinearLayout) view;
  }

  public static void reset(com.sysavan.zhike.fragment.my.SettingFragment target) {
    // Inherited fields are cleared along with the five fields of this screen.
    BaseFragment$$ViewInjector.reset(target);
    target.mTvSignOut = null;
    target.mTbSettingWifi = null;
    target.mTbSettingPush = null;
    target.mTvAbout = null;
    target.mLlSettingLogout = null;
  }
}
