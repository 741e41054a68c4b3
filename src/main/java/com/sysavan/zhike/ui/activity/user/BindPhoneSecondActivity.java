/*
 * Second step of phone binding. It shows where the code was sent, lets the user enter the code and
 * a password, and submits both. onCreate reads the target number from the "phone" extra and
 * immediately starts a 60-second lockout on the resend button. A resend restarts that lockout only
 * when the request succeeds. bindPhone validates the password length, locks the bind button during
 * the request, and on success writes the phone into the stored user before closing.
 */
package com.sysavan.zhike.ui.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.UserLogin;
import com.sysavan.zhike.listener.OnCaptchaListener;
import com.sysavan.zhike.model.CaptchaModel;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.utils.ToastUtils;

/**
 * Description :  绑定手机号第二步: the captcha sent to the "phone" extra plus a login password.
 */
public class BindPhoneSecondActivity extends BaseActivity {

    /**
     * The generated BindPhoneSecondActivity$$ViewInjector assigns these fields, so they must stay
     * non-private.
     */
    @InjectView(R.id.phone_tv) TextView phoneTv;
    @InjectView(R.id.code_et) EditText codeEt;
    @InjectView(R.id.pwd_et) EditText pwdEt;
    @InjectView(R.id.resend_code_btn) Button resendCodeBtn;
    @InjectView(R.id.bind_btn) Button bindBtn;

    private Toolbar toolbar;
    private CaptchaModel captchaModel;
    private String phone;
    /**
     * The most recent countdown, kept so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
        captchaModel = new CaptchaModel();
        // With no "phone" extra this is null, and the label built below ends in the text "null".
        phone = getIntent().getStringExtra("phone");
        phoneTv.setText("验证码已发送至 " + phone);
        setListener();
        // The first code was sent by the first step, so the resend wait starts right away.
        startCountDown();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bind_phone_second;
    }

    private void initToolBar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_ff9600));
        // The first listener closes this screen; the second one does nothing.
        setTitleInfo("手机绑定", getResources().getColor(R.color.color_ffffff), "2/2", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        },R.mipmap.back_white);
    }

    private void setListener(){
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same watcher serves both fields, so bind is enabled only while both are
                // non-empty. length() counts spaces, so a field holding only spaces still enables
                // it, and bindPhone trims afterwards.
                bindBtn.setEnabled(codeEt.length() > 0 && pwdEt.length() > 0);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        codeEt.addTextChangedListener(watcher);
        pwdEt.addTextChangedListener(watcher);
        // The activity itself is the click listener, routed by id in onClick.
        resendCodeBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.resend_code_btn:
                resendCode();
                break;
            case R.id.bind_btn:
                bindPhone();
                break;
        }
    }

    /**
     * The button stays disabled until onFinish re-enables it.
     */
    private void startCountDown() {
        resendCodeBtn.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59800 ms remaining shows 59.
                resendCodeBtn.setText("(" + millisUntilFinished / 1000 + ")秒后重发");
            }

            @Override
            public void onFinish() {
                resendCodeBtn.setText("重新获取");
                resendCodeBtn.setEnabled(true);
            }
        }.start();
    }

    private void resendCode() {
        captchaModel.obtainCaptcha(phone, captchaModel.BIND_TYPE, new OnCaptchaListener() {
            @Override
            public void success() {
                ToastUtils.showShort("验证码已发送");
                startCountDown();
            }
            @Override
            public void fail() {
                ToastUtils.showShort("网络错误");
            }
        });
    }

    private void bindPhone() {
        String captcha = codeEt.getText().toString().trim();
        String password = pwdEt.getText().toString().trim();
        // The length check runs on the trimmed text. For example, "12345 " becomes "12345" and is
        // rejected.
        if (password.length() < 6) {
            ToastUtils.showShort("密码不能少于6位");
            return;
        }
        // Locked while the request runs. fail and refused unlock it, and success closes the screen
        // instead.
        bindBtn.setEnabled(false);
        captchaModel.bindPhone(phone, captcha, password, new OnCaptchaListener() {
            @Override
            public void success() {
                // The stored session gets the phone, so the bind-phone check passes from now on.
                UserLogin user = SysaVanApplication.getUser_2();
                user.getData().setPhone(phone);
                SysaVanApplication.login(user);
                ToastUtils.showShort("手机绑定成功");
                finish();
            }
            @Override
            public void fail() {
                bindBtn.setEnabled(true);
            }
            @Override
            public void refused(String msg) {
                ToastUtils.showShort(msg);
                bindBtn.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
