/*
 * Second step of a password reset: takes the mobile number and code from the launching intent,
 * collects a new password twice and submits it with PasswordModel.resetPwd. Watchers toggle the
 * clear icons, and the reset button follows the first field alone. On success the callback posts
 * RESETSUCCESS to the handler, which logs out, opens the login screen and closes this one. Failure
 * shows a network error toast.
 */
package com.sysavan.zhike.ui.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.listener.OnCaptchaListener;
import com.sysavan.zhike.model.PasswordModel;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;

public class ResetPasswordActivity extends BaseActivity {
    @InjectView(R.id.et_set_psw)
    EditText mEtSetPsw;
    @InjectView(R.id.et_set_pwd_clear)
    ImageView clearSetPwdIv;
    @InjectView(R.id.et_reset_psw)
    EditText mEtResetPsw;
    @InjectView(R.id.et_reset_psw_clear)
    ImageView clearResetPswIv;
    @InjectView(R.id.btn_reset_pwd)
    Button mBtnResetPwd;
    private Toolbar toolbar;
    private boolean isShow = false;
    private PasswordModel passwordModel;
    /**
     * Message code that the success callback sends and the handler matches.
     */
    protected static final int RESETSUCCESS = 1000;
    private String mobileNumber;
    private String captcha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_ff9600));
        setTitleInfo("重置密码", getResources().getColor(R.color.color_ffffff), "2/2",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, R.mipmap.back_white);
        passwordModel = new PasswordModel();
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        // The code from the launching intent, sent unchanged to resetPwd.
        captcha = getIntent().getStringExtra("code");
        mBtnResetPwd.setOnClickListener(this);
        clearSetPwdIv.setOnClickListener(this);
        clearResetPswIv.setOnClickListener(this);
        mEtSetPsw.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s already holds the new text, so this trimmed copy differs only by surrounding
                // spaces. Text made only of spaces matches neither branch and leaves the button
                // and the icon as they were.
                String confirmPassword = mEtSetPsw.getText().toString().trim();
                if (s.toString().length() == 0) {
                    mBtnResetPwd.setEnabled(false);
                    clearSetPwdIv.setVisibility(View.GONE);
                } else if (confirmPassword.length() > 0) {
                    mBtnResetPwd.setEnabled(true);
                    clearSetPwdIv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Here s is the text before the edit. Deleting the last character of "a" first
                // enables the button (s is "a"), then onTextChanged sees "" and disables it, so
                // the end state follows the new text.
                String confirmPassword = mEtSetPsw.getText().toString().trim();
                if (s.toString().length() == 0) {
                    mBtnResetPwd.setEnabled(false);
                } else if (confirmPassword.length() > 0) {
                    mBtnResetPwd.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtResetPsw.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This field only shows or hides its own clear icon; the reset button depends on
                // the first field, and the two values are compared on click.
                String confirmPassword = mEtResetPsw.getText().toString().trim();
                if (s.toString().length() == 0) {
                    clearResetPswIv.setVisibility(View.GONE);
                } else if (confirmPassword.length() > 0) {
                    clearResetPswIv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reset_psw;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both values are read before the switch, so they are also read on clear clicks, where
        // they go unused.
        String setPsw = mEtSetPsw.getText().toString().trim();
        String resetPsw = mEtResetPsw.getText().toString().trim();
        switch (v.getId()) {
            case R.id.et_set_pwd_clear:
                mEtSetPsw.setText("");
                break;
            case R.id.et_reset_psw_clear:
                mEtResetPsw.setText("");
                break;
            //输入重置密码之后的处理
            case R.id.btn_reset_pwd:
                // Checks run in order: empty, shorter than 6 after trimming, then mismatch.
                // Example: "abc"/"abc" gets the length toast, "abcdef"/"abcdeg" gets the mismatch
                // toast, and only matching values such as "abcdef"/"abcdef" reach resetPwd.
                if (TextUtils.isEmpty(setPsw) || TextUtils.isEmpty(resetPsw)) {
                    Toast.makeText(ResetPasswordActivity.this, "您有未完善的信息，请填写好后再提交", Toast.LENGTH_LONG).show();
                } else if (setPsw.length() < 6 || resetPsw.length() < 6) {
                    Toast.makeText(ResetPasswordActivity.this, "我不会告诉你密码是大于6位的", Toast.LENGTH_LONG).show();
                } else if (!setPsw.equals(resetPsw)) {
                    ToastUtils.showShort("输入密码不一致，请重新输入");
                } else {

                    passwordModel.resetPwd(mobileNumber, captcha, resetPsw, new OnCaptchaListener() {
                        @Override
                        public void success() {
                            // The result goes through the handler, which was created on the main
                            // thread along with the activity, so the toast and navigation run
                            // there.
                            Message msg = Message.obtain();
                            msg.what = RESETSUCCESS;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void fail() {

                            ToastUtils.showShort("网络错误");
                        }
                    });
                }

        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESETSUCCESS:
                    Toast.makeText(ResetPasswordActivity.this, "新的通关口令已生效，速速试用吧", Toast.LENGTH_LONG).show();
                    // logOut runs before the login screen opens and before this activity finishes.
                    SysaVanApplication.logOut();
                    SSOpenActivity.openLoginForPlan(ResetPasswordActivity.this);
                    ResetPasswordActivity.this.finish();
                    break;
            }
        }
    };
}
