/*
 * Binds the setting screen's views to their fields and clears them again. `inject` first lets the
 * base fragment bind its own views, then looks up each view by id in `source` and casts it to the
 * field's type. `reset` undoes this in the same order by nulling each field after the base reset.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;
import com.sysavan.zhike.ui.widget.togglebutton.ToggleButton;

public class SettingFragment$$ViewInjector
{
    /**
     * Each lookup uses `findRequiredView`, so a layout without one of these ids fails at inject
     * time, and the quoted field name is the description ButterKnife reports for the missing view.
     */
    public static void inject(ButterKnife.Finder finder, final SettingFragment target, Object source)
    {
        BaseFragment$$ViewInjector.inject(finder,target, source);
        View view;
        view = finder.findRequiredView(source, R.id.tv_signout, "field 'mTvSignOut'");
        target.mTvSignOut = (TextView)view;
        view = finder.findRequiredView(source, R.id.tb_setting_wifi, "field 'mTbSettingWifi'");
        target.mTbSettingWifi = (ToggleButton)view;
        view = finder.findRequiredView(source, R.id.tb_setting_push, "field 'mTbSettingPush'");
        target.mTbSettingPush = (ToggleButton)view;
        view = finder.findRequiredView(source, R.id.tv_about, "field 'mTvAbout'");
        target.mTvAbout = (TextView)view;
        view = finder.findRequiredView(source, R.id.ll_setting_logout, "field 'mLlSettingLogout'");
        target.mLlSettingLogout = (LinearLayout)view;
    }

    /**
     * Nulling the fields drops the fragment's references to the old view tree, so a later `inject`
     * must run before these fields are used again.
     */
    public static void reset(SettingFragment target) {
        BaseFragment$$ViewInjector.reset(target);
        target.mTvSignOut = null;
        target.mTbSettingWifi = null;
        target.mTbSettingPush = null;
        target.mTvAbout = null;
        target.mLlSettingLogout = null;
    }
}
