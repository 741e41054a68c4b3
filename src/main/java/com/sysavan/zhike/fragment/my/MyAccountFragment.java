/*
 * Shows the signed-in user's account name and opens EditUsernameFragment inside CommonActivity
 * when the name is tapped. When that launch returns RESULT_OK for request 1003, the host activity
 * is closed. The name is read from the stored user in onResume rather than once at view creation.
 */
package com.sysavan.zhike.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.CommonActivity;
import com.sysavan.zhike.common.application.SysaVanApplication;

/**
 * 个人信息界面
 */

public class MyAccountFragment extends BaseMyFragment {

    @InjectView(R.id.tv_my_account_username)
    TextView mTvMyAccountUsername;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_my_account;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvMyAccountUsername.setOnClickListener(this);

        setTitle(getString(R.string.zhike_personal_information));


    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume, so any change made to the application's stored user while this
        // screen was hidden is shown on return.
        mTvMyAccountUsername.setText(SysaVanApplication.getUser_2().getData().getUserInfo().getAccount());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_my_account_username:
                // Request code 1003 ties this launch to the branch in onActivityResult that
                // finishes the activity.
                CommonActivity.launch(getActivity(),EditUsernameFragment.class,new Intent(),1003);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case 1003:
                    getActivity().finish();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
