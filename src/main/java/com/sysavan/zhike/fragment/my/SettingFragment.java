/*
 * Settings screen with two toggles, one for playback on non-Wi-Fi networks and one for push
 * messages, plus an about link and a sign-out row. initViews reads the stored SettingInfo once and
 * keeps it in info. Each toggle change updates that object and writes the whole object back to
 * preferences under SETTING. Sign-out reports the event, clears the session and closes the hosting
 * activity.
 */
package com.sysavan.zhike.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.igexin.sdk.PushManager;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.AboutUsActivity;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseFragment;
import com.sysavan.zhike.domain.SettingInfo;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.view.togglebutton.ToggleButton;

public class SettingFragment extends BaseFragment {
    @InjectView(R.id.tv_signout)
    TextView mTvSignOut;
    /**
     * Preference key under which the SettingInfo object is saved.
     */
    public static final String SETTING = "setting";
    @InjectView(R.id.tb_setting_wifi)
    ToggleButton mTbSettingWifi;
    @InjectView(R.id.tb_setting_push)
    ToggleButton mTbSettingPush;
    @InjectView(R.id.tv_about)
    TextView mTvAbout;
    SettingInfo info;
    @InjectView(R.id.ll_setting_logout)
    LinearLayout mLlSettingLogout;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvSignOut.setOnClickListener(this);

        initViews();
        setTitle(getString(R.string.zhike_setting));
    }

    private void initViews() {
        info = PreferenceUtils.getSettingClazz(getActivity());
        // The toggles are switched on before their listeners are attached below. Showing the
        // stored state therefore neither writes it back nor calls the push service.
        if (info.isPlayNoWifi()) {
            mTbSettingWifi.toggleOn();
        }
        if (info.isReceivePush()) {
            mTbSettingPush.toggleOn();
        }
        mTvAbout.setOnClickListener(this);
        mTbSettingWifi.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                info.setIsPlayNoWifi(on);
                PreferenceUtils.setSettingInfo(getActivity(), SETTING, info);
                // Turning this toggle on also shows a warning about mobile data use.
                if (on)
                    ToastUtils.showShort("非wifi网络会产生流量损耗，请您谨慎选择");
            }
        });
        mTbSettingPush.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                info.setIsReceivePush(on);
                PreferenceUtils.setSettingInfo(getActivity(), SETTING, info);
                if (on) {
                    // The push SDK is switched on or off to match the toggle, after the preference
                    // is saved.
                    PushManager.getInstance().turnOnPush(getActivity());
                } else {
                    PushManager.getInstance().turnOffPush(getActivity());
                }
            }
        });
        // The sign-out row is shown only to a logged-in user.
        if (SysaVanApplication.isLogin()) {
            mLlSettingLogout.setVisibility(View.VISIBLE);
        } else
            mLlSettingLogout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_about:
                AboutUsActivity.launch(context, new Intent());
                break;
            case R.id.tv_signout:
                // Disabled at once, so a second tap cannot run sign-out again while the activity
                // closes.
                mTvSignOut.setEnabled(false);
                // The third-party flag is read before SysaVanApplication.logOut() runs on the next
                // line.
                EventUtil.getInstance().logout(SysaVanApplication.getUser_2().getData().getUserInfo().isThird());
                SysaVanApplication.logOut();
                getActivity().finish();
                break;
        }
    }
}
