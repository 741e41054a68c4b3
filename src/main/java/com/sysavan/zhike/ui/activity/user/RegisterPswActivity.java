/*
 * Final registration step: the user enters a password twice for the phone number passed in the
 * starting intent. The register button posts the phone, password, global token and channel source
 * to the sign-up endpoint. Text watchers toggle the register button and clear icons as the fields
 * change. The HTTP success body is handed to a handler, which parses a status; on code 1104 it
 * stores the phone as userName, clears the global token and opens LoginActivity, and on other
 * codes it shows the server message.
 */
package com.sysavan.zhike.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.configs.ConstantValue;
import com.sysavan.zhike.common.configs.GlobalParams;
import com.sysavan.zhike.domain.NetStatus;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

public class RegisterPswActivity extends BaseActivity {
    @InjectView(R.id.et_set_psw)
    EditText mEtSetPsw;
    @InjectView(R.id.et_set_pwd_clear)
    ImageView clearSetPwdIv;

    @InjectView(R.id.et_reset_psw)
    EditText mEtResetPsw;

    @InjectView(R.id.et_reset_psw_clear)
    ImageView clearResetPswIv;


    @InjectView(R.id.btn_register)
    Button mBtnRegister;

    private boolean isShow = false;


    /**
     * 手机号
     */
    private String mobileNumber;
    /**
     * 验证码
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mobileNumber is sent as phone in the sign-up request and saved as userName on success.
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        code = getIntent().getStringExtra("code");
        setTitle("设置密码");

        mBtnRegister.setOnClickListener(this);
        mEtSetPsw.addTextChangedListener(new TextWatcher() {
            // Called before the edit, so s holds the old text; the button state here follows the
            // content before this change.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String mountPassword = mEtSetPsw.getText().toString().trim();
                if (s.toString().length() == 0) {
                    mBtnRegister.setEnabled(false);
                } else if (mountPassword.length() > 0) {
                    mBtnRegister.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mountPassword = mEtSetPsw.getText().toString().trim();
                // Empty text disables the button and hides the clear icon; whitespace-only text
                // matches neither branch and leaves both as they were.
                if (s.toString().length() == 0) {
                    mBtnRegister.setEnabled(false);
                    clearSetPwdIv.setVisibility(View.GONE);
                } else if (mountPassword.length() > 0) {
                    mBtnRegister.setEnabled(true);
                    clearSetPwdIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtResetPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the clear icon follows this field; the button state depends on the first
                // field alone.
                String mountPassword = mEtResetPsw.getText().toString().trim();
                if (s.toString().length() == 0) {
                    clearResetPswIv.setVisibility(View.GONE);
                } else if (mountPassword.length() > 0) {
                    clearResetPswIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearSetPwdIv.setOnClickListener(this);
        clearResetPswIv.setOnClickListener(this);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register_psw;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both values are read trimmed before dispatch, so the register checks see what would be
        // sent.
        String mSetPsw = mEtSetPsw.getText().toString().trim();
        String mReSetPsw = mEtResetPsw.getText().toString().trim();
        switch (v.getId()) {
            case R.id.et_set_pwd_clear:
                mEtSetPsw.setText("");
                break;
            case R.id.et_reset_psw_clear:
                mEtResetPsw.setText("");
                break;
            case R.id.btn_register:
                // Checks run in order: any empty field, then either field shorter than 6
                // characters, then equality; e.g. "abc123" and "abc124" pass the length check and
                // reach the mismatch toast.
                if (TextUtils.isEmpty(mSetPsw) || TextUtils.isEmpty(mReSetPsw)) {
                    Toast.makeText(this,"您有未完善的信息，请填写好后再提交",Toast.LENGTH_LONG).show();
                } else if (mSetPsw.length() < 6 || mReSetPsw.length() < 6) {
                    Toast.makeText(this,"密码要求为6位以上，请重新输入",Toast.LENGTH_LONG).show();
                } else if (mSetPsw.equals(mReSetPsw)) {
                    RequestParams params = new RequestParams();
                    params.add("phone", mobileNumber);
                    params.add("password", mReSetPsw);
                    params.add("token", GlobalParams.token);
                    params.add("source", "android-" + Utilitys.getChannel());
                    // The response is passed on as message 1000 rather than parsed here; a failure
                    // only shows a network error toast.
                    httpPost(ConstantValue.SIGNUPHANDLE, params, new TextHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Message msg = Message.obtain();
                            msg.what = 1000;
                            msg.obj = responseString;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            Toast.makeText(RegisterPswActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                        }
                    });

                } else if (!mSetPsw.equals(mReSetPsw)) {
                    ToastUtils.showShort("输入密码不一致，请重新输入");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created with no Looper argument while the activity is constructed, so it is bound to the
     * main thread's looper and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1000:
                    String mJson = (String) msg.obj;
                    Gson mGson = new Gson();
                    Type mType = new TypeToken<NetStatus>() {
                    }.getType();
                    NetStatus mNetStatus = mGson.fromJson(mJson, mType);
                    // Status code 1104 is taken as sign-up success; any other code shows the
                    // server's message.
                    if (mNetStatus.getStatus().getCode() == 1104) {
                        //注册成功后跳转到登录页
                        PreferenceUtils.setPrefString(RegisterPswActivity.this, "userName", mobileNumber);
                        Toast.makeText(RegisterPswActivity.this,"恭喜您注册成功，请重新登录",Toast.LENGTH_LONG).show();
                        // The global token is cleared before LoginActivity opens, so the user must
                        // log in with the new password.
                        GlobalParams.token = "";
                        Intent intent = new Intent();
                        intent.setClass(RegisterPswActivity.this, LoginActivity.class);
                        EventUtil.getInstance().signUp();
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(RegisterPswActivity.this,mNetStatus.getStatus().getMsg(),Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
