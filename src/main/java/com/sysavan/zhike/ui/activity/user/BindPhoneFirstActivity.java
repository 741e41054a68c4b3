/*
 * First of two steps in binding a phone number to the signed-in account. It shows the account's
 * avatar and nickname and takes a phone number. It checks the number and asks CaptchaModel for a
 * "bind" code. Once the code is sent, it opens the second step with that number and closes itself.
 * A text watcher shows the clear icon and enables the button only while the field has text. Clicks
 * on both views come to onClick.
 */
package com.sysavan.zhike.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.UserData;
import com.sysavan.zhike.domain.UserLogin;
import com.sysavan.zhike.listener.OnCaptchaListener;
import com.sysavan.zhike.model.CaptchaModel;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.utils.ValidateUtil;

/**
 * Description :  绑定手机号第一步
 */
public class BindPhoneFirstActivity extends BaseActivity {

    /**
     * Package-private so the generated injector in this package can assign these fields.
     */
    @InjectView(R.id.avatar_iv) ImageView avatarIv;
    @InjectView(R.id.nickname_tv) TextView nicknameTv;
    @InjectView(R.id.phone_et) EditText phoneEt;
    @InjectView(R.id.clear_phone_iv) ImageView clearPhoneIv;
    @InjectView(R.id.obtain_code_btn) Button obtainCodeBtn;

    private Toolbar toolbar;
    private CaptchaModel captchaModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
        captchaModel = new CaptchaModel();
        initThirdInfo();
        setListener();
        //提示手机可以用于登录和找回密码
        ToastUtils.showShort("手机号可以用于登录和找回密码");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bind_phone_first;
    }

    private void initToolBar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_ff9600));
        // The first listener closes the screen. The second listener does nothing.
        setTitleInfo("手机绑定", getResources().getColor(R.color.color_ffffff), "1/2", new View.OnClickListener() {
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

    private void initThirdInfo(){
        // The stored user and its data must be non-null, or this throws NullPointerException.
        UserLogin userLogin = SysaVanApplication.getUser_2();
        UserData userData = userLogin.getData();
        // Utilitys.default_avatar is passed as the loader's display options for the avatar image.
        ImageLoader.getInstance().displayImage( userData.getAvatar(),
                avatarIv, Utilitys.default_avatar);
        nicknameTv.setText(userData.getNickname());
    }

    private void setListener(){
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the clear icon and disables the button when the field is empty. A field of
                // only spaces still enables the button; obtainCodeAndNext trims it and rejects it.
                if (s.length() == 0) {
                    clearPhoneIv.setVisibility(View.GONE);
                    obtainCodeBtn.setEnabled(false);
                } else {
                    clearPhoneIv.setVisibility(View.VISIBLE);
                    obtainCodeBtn.setEnabled(true);
                }

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The activity is the click listener for both views, so both clicks arrive in onClick.
        clearPhoneIv.setOnClickListener(this);
        obtainCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id are ignored.
        switch (v.getId()){
            case R.id.clear_phone_iv:
                clearPhoneEt();
                break;
            case R.id.obtain_code_btn:
                obtainCodeAndNext();
                break;
        }
    }

    private void clearPhoneEt(){
        // Setting empty text fires the watcher, which hides the clear icon and disables the
        // button.
        phoneEt.setText("");
    }

    //点击下一步
    private void obtainCodeAndNext() {
        // Trimmed, so input such as "  " becomes empty and gets the first message, not the format
        // message.
        final String mobileNumber = phoneEt.getText().toString().trim();
        boolean isNumber = ValidateUtil.isMobile(mobileNumber);
        // Emptiness is checked before the isMobile result, so an empty field never shows the
        // format error.
        if (TextUtils.isEmpty(mobileNumber)) {
            ToastUtils.showShort("请先填写手机号码");
        } else if (!isNumber) {
            ToastUtils.showShort("手机号格式不正确,请重新输入");
        } else {
            //获取验证码
            captchaModel.obtainCaptcha(mobileNumber, "bind", new OnCaptchaListener() {
                // mobileNumber is final so this callback can pass it on to the second step.
                @Override
                public void success() {
                    ToastUtils.showShort("验证码已发送");
                    bindNext(mobileNumber);
                }
                @Override
                public void fail() {
                    // On failure the screen stays open, so the user can press the button again.
                    ToastUtils.showShort("网络错误");
                }
            });
        }
    }

    private void bindNext(String phone){
        SSOpenActivity.openBindPhoneSecond(this,phone);
        // Finishing removes this screen from the back stack, so going back from the second step
        // does not return here.
        finish();
    }
}
