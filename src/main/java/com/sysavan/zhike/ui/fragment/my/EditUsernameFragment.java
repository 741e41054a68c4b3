/*
 * Lets a signed-in user change the display name. The field shows the current name as a hint, a
 * clear icon appears only while text is present, and the title's save action posts the trimmed
 * text together with the token. On a successful reply, the stored user gets the new name,
 * RESULT_OK is set on the host activity and the screen closes. The keyboard is opened on creation
 * and closed on pause.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.DataCodeMsg;
import com.sysavan.zhike.domain.UserLogin;
import com.sysavan.zhike.listener.BaseNetRequestListener;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

public class EditUsernameFragment extends  BaseFragment {

    @InjectView(R.id.et_login_mobile_number)
    EditText mEtLoginMobileNumber;
    @InjectView(R.id.iv_login_number_clear)
    ImageView mIvLoginNumberClear;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setEditTextChange();
        mIvLoginNumberClear.setOnClickListener(this);

        mEtLoginMobileNumber.setHint(SysaVanApplication.getNickname());

        setTitle(getString(R.string.zhike_account_name), "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or all-space input is rejected here, so modifyUserName only runs with at
                // least one non-space character.
                if (TextUtils.isEmpty(mEtLoginMobileNumber.getText().toString().trim())){
                    ToastUtils.showShort("用户名不能为空");
                }else {
                    modifyUserName();
                }
            }
        }, 0xFF239FE3);

        Utilitys.openSoft(mEtLoginMobileNumber);
    }

    private void modifyUserName() {
        RequestParams params = new RequestParams();
        // The same trim is applied here as in the empty check, so leading and trailing spaces are
        // never sent.
        params.add("nickname", mEtLoginMobileNumber.getText().toString().trim());
        params.add("token", SysaVanApplication.getToken());
        httpPost(UrlConfig.API_V3_0_UPDATE_NICKNAME, params, new BaseNetRequestListener<DataCodeMsg>(DataCodeMsg.class) {
            @Override
            public void success(DataCodeMsg codeMsg) {
                // Only code 0 gets here. The new name is then written into the stored user and
                // saved with login(). RESULT_OK is then set, which MyAccountFragment reacts to.
                UserLogin user = SysaVanApplication.getUser_2();
                user.getData().setNickname(mEtLoginMobileNumber.getText().toString().trim());
                SysaVanApplication.login(user);
                // The result is set before finish so the caller's onActivityResult receives
                // RESULT_OK; a result set after finish would not be delivered.
                getActivity().setResult(Activity.RESULT_OK);
                Utilitys.closeSoft(context,mEtLoginMobileNumber);//强制隐藏keyboard
                getActivity().finish();
                ToastUtils.showShort(codeMsg.getMsg());
            }
        });
    }

    private void setEditTextChange() {
        mEtLoginMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
                // as text comes and goes.
                if (s.toString().length() == 0) {
                    mIvLoginNumberClear.setVisibility(View.INVISIBLE);

                } else {
                    mIvLoginNumberClear.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_edit_uername;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_login_number_clear:
                // Clearing the text fires onTextChanged with length 0, which hides this icon
                // again.
                mEtLoginMobileNumber.setText("");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the keyboard whenever the screen pauses, including when it closes after saving.
        Utilitys.closeSoft(context,mEtLoginMobileNumber);
    }
}
