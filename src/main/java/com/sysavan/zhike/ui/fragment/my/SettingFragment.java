/*
 * Shows the user's playback and push settings and lets them sign out. `initViews` loads a
 * `SettingInfo` from preferences and sets both toggles from it. Each toggle listener then changes
 * that same object and saves the whole object back under `SETTING`. Clicks are routed through
 * `onClick`, which opens the about page or signs out and closes the hosting activity.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.igexin.sdk.PushManager;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.SettingInfo;
import com.sysavan.zhike.ui.activity.other.AboutUsActivity;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.ui.widget.togglebutton.ToggleButton;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;

public class SettingFragment extends BaseFragment {

    /**
     * The preference key under which the whole `SettingInfo` is written by both toggle listeners.
     */
    public static final String SETTING = "setting";

    @InjectView(R.id.tv_signout)
    TextView mTvSignOut;

    @InjectView(R.id.tb_setting_wifi)
    ToggleButton mTbSettingWifi;

    @InjectView(R.id.tb_setting_push)
    ToggleButton mTbSettingPush;

    @InjectView(R.id.tv_about)
    TextView mTvAbout;

    @InjectView(R.id.ll_setting_logout)
    LinearLayout mLlSettingLogout;

    /**
     * Shared by both toggle listeners, so each save also writes the other toggle's current value.
     */
    SettingInfo info;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the sign-out text and the about text are given click listeners; the
        // `mLlSettingLogout` container itself is only shown or hidden.
        mTvSignOut.setOnClickListener(this);
        initViews();
        setTitle(getString(R.string.zhike_setting));
    }

    private void initViews() {
        // The toggles are switched on here before their listeners are attached, so restoring the
        // saved state does not reach those listeners or save anything again.
        info = PreferenceUtils.getSettingClazz(getActivity());
        if (info.isPlayNoWifi()) {
            mTbSettingWifi.toggleOn();
        }
        if (info.isReceivePush()) {
            mTbSettingPush.toggleOn();
        }
        mTvAbout.setOnClickListener(this);

        // Turning "play without wifi" on saves the flag and shows a short warning toast; turning
        // it off only saves.
        mTbSettingWifi.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                info.setIsPlayNoWifi(on);
                PreferenceUtils.setSettingInfo(getActivity(), SETTING, info);
                if (on) {
                    ToastUtils.showShort("非wifi网络会产生流量损耗，请您谨慎选择");
                }
            }
        });

        // The push toggle saves the flag first and then turns the push service on or off to match
        // it.
        mTbSettingPush.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                info.setIsReceivePush(on);
                PreferenceUtils.setSettingInfo(getActivity(), SETTING, info);

                if (on) {
                    PushManager.getInstance().turnOnPush(getActivity());
                } else {
                    PushManager.getInstance().turnOffPush(getActivity());
                }
            }
        });

        // Login state is checked once per view creation, so the sign-out row shows or hides only
        // when the view is rebuilt.
        if (SysaVanApplication.isLogin()) {
            mLlSettingLogout.setVisibility(View.VISIBLE);
        } else {
            mLlSettingLogout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_about:
                AboutUsActivity.launch(context, new Intent());
                break;
            case R.id.tv_signout:
                // The button is disabled first so a second tap cannot start another logout while
                // the activity is finishing.
                mTvSignOut.setEnabled(false);

                // The logout event is logged with `isThird()` before `logOut()` runs, while the
                // login state still holds.
                EventUtil.getInstance().logout(SysaVanApplication.isThird());

                SysaVanApplication.logOut();

                getActivity().finish();
                break;
        }
    }


}
