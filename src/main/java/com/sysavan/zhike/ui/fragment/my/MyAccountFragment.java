package com.sysavan.zhike.ui.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.ui.activity.CommonActivity;

/**
 * 我的账户
 */

public class MyAccountFragment extends BaseMyFragment {
    /**
     * Account screen; taps on the name, nickname icon or avatar lead to editing, and the request
     * code 1003 links the launch with its result.
     */
    @InjectView(R.id.tv_my_account_username)
    TextView mTvMyAccountUsername;

    @InjectView(R.id.avatar_iv)
    ImageView avatarIv;

    @InjectView(R.id.nickname_iv)
    ImageView nicknameIv;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_my_account;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvMyAccountUsername.setOnClickListener(this);
        avatarIv.setOnClickListener(this);
        nicknameIv.setOnClickListener(this);
        setTitle(getString(R.string.zhike_personal_information));
    }

    @Override
    public void onResume() {
        super.onResume();
        mTvMyAccountUsername.setText(SysaVanApplication.getNickname());
    }

    @Override
    public void onClick(View v) {
        // The base class handles clicks first; the avatar tap is forwarded to the base's picture
        // view through performClick so both go through one path.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_my_account_username:
            case R.id.nickname_iv:
                CommonActivity.launch(getActivity(), EditUsernameFragment.class, new Intent(), 1003);
                break;
            case R.id.avatar_iv:
                mIvMyPic.performClick();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result is handled, and the base handler is called only in that case,
        // so cancelled results never reach it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    // A successful name edit closes this screen instead of refreshing it.
                    getActivity().finish();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
