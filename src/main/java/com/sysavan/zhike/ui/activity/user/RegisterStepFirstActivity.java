/*
 * Runs the first step of phone-number registration. The user enters a mobile number, requests an
 * SMS code, types the code and, once the server accepts it, moves on to RegisterStepSecondActivity
 * with the number and code. Every click reaches onClick, which reads both inputs, validates them
 * and calls CaptchaModel; its callbacks post messages to a Handler that drives the 60-second
 * resend countdown and the step change. A Timer posts one tick per second to that Handler, and
 * cancelCountDownTask stops it before each new countdown and in onDestroy. The social-login icons
 * hand off to LoginModel, and after a login a statistics request picks the next screen.
 */
package com.sysavan.zhike.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.StudyStatisticInfo;
import com.sysavan.zhike.listener.OnCaptchaListener;
import com.sysavan.zhike.listener.OnLoginListener;
import com.sysavan.zhike.model.CaptchaModel;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.activity.other.WebViewActivity;
import com.sysavan.zhike.ui.widget.LoadingDialog;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.ValidateUtil;

import java.util.Timer;
import java.util.TimerTask;

import cz.msebera.android.httpclient.Header;

public class RegisterStepFirstActivity extends BaseActivity implements View.OnFocusChangeListener{

    @InjectView(R.id.et_reg_mobile_number)
    EditText mEtMobileNumber;
    @InjectView(R.id.iv_reg_mobile_number_clear)
    ImageView mIvRegMobileNumberClear;
    @InjectView(R.id.et_code)
    EditText mEtCode;
    @InjectView(R.id.iv_code_clear)
    ImageView mIvCodeClear;
    @InjectView(R.id.btn_obtain_code)
    Button mBtnObtionCode;
    @InjectView(R.id.next_step_btn)
    Button mNextStepBtn;
    @InjectView(R.id.tv_agreement)
    TextView agreementTv;

    @InjectView(R.id.login_qq_iv)
    ImageView mIvQQ;
    @InjectView(R.id.login_weibo_iv)
    ImageView mIvWeibo;
    @InjectView(R.id.login_wechat_iv)
    ImageView mIvWeixin;
    @InjectView(R.id.login_baidu_iv)
    ImageView mBaiduIv;

    /**
     * Seconds left in the resend countdown. Each tick message lowers it by one, and it is set back
     * to 60 when it reaches zero.
     */
    private int time = 60;
    private Toolbar toolbar;
    /**
     * The timer and task of the running countdown are kept so cancelCountDownTask can stop them.
     * Both are null while no countdown runs.
     */
    private Timer timer;
    private TimerTask task;
    private LoginModel loginModel;
    private CaptchaModel captchaModel;
    private LoadingDialog mLoadingDialog;
    /**
     * mobileNumber and code are refreshed from the inputs at the start of every onClick. The 2000
     * message reads them later to pass to the second step.
     */
    private String mobileNumber;
    private String code;
    private static Boolean isExit = false;
    /** 获取验证倒计时 */
    private Handler handler = new Handler() {
        // The Handler is built without a Looper argument, so it uses the Looper of the thread that
        // constructs the activity. The Timer's tick messages therefore update views on that
        // thread, not on the Timer's own thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted after checkCaptcha succeeds. finish removes this screen, so pressing back
                // on step two does not return here.
                case 2000:
                    Intent intent = new Intent();
                    intent.putExtra("mobileNumber",mobileNumber);
                    intent.putExtra("code",code);
                    intent.setClass(RegisterStepFirstActivity.this, RegisterStepSecondActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                // Posted after the code request succeeds. The button and number field are disabled
                // so the number cannot change during the countdown. Any previous timer is
                // cancelled first, so two timers never lower time at once.
                case 1000:
                    Toast.makeText(RegisterStepFirstActivity.this,"验证码已发送",Toast.LENGTH_LONG).show();
                    mBtnObtionCode.setEnabled(false);
                    mEtMobileNumber.setEnabled(false);
                    cancelCountDownTask();
                    timer = new Timer();
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            Message mMessage = Message.obtain();
                            mMessage.what = 60;
                            handler.sendMessage(mMessage);
                        }
                    };
                    // A delay of 0 makes the first tick arrive at once, so the button shows (59)
                    // immediately; later ticks follow every 1000 ms.
                    timer.schedule(task, 0, 1000);
                    break;
                // Example: starting at 60, the first tick shows "(59)重新获取", and the 60th tick
                // brings time to 0. That tick restores the label, re-enables both inputs, stops
                // the timer and resets time to 60 for the next request.
                case 60:
                    time--;
                    mBtnObtionCode.setText("(" + time + ")重新获取");
                    // The number field is disabled during the countdown, so its clear icon is
                    // hidden on every tick.
                    mIvRegMobileNumberClear.setVisibility(View.INVISIBLE);
                    if (time == 0) {
                        mBtnObtionCode.setText("获取验证码");
                        mBtnObtionCode.setEnabled(true);
                        mEtMobileNumber.setEnabled(true);
                        cancelCountDownTask();
                        time = 60;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses a loading dialog still showing when the screen comes back to the foreground.
        // One case is the dialog from loginByWechat, whose call passes no listener that would
        // dismiss it.
        if (mLoadingDialog != null) {
            mLoadingDialog.disLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_ff9600));
        // The left title listener closes the screen. The right one is empty, so tapping that
        // element does nothing.
        setTitleInfo("注册", getResources().getColor(R.color.color_ffffff), "1/2", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, R.mipmap.back_white);

        mLoadingDialog = new LoadingDialog(this);

        loginModel = new LoginModel();
        captchaModel = new CaptchaModel();

        // Starts disabled. The number watcher enables it as soon as the field holds any text; the
        // format is only checked on click.
        mBtnObtionCode.setEnabled(false);
        // Every clickable view shares this activity's onClick, which dispatches on the view id.
        mBtnObtionCode.setOnClickListener(this);
        agreementTv.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
        mIvQQ.setOnClickListener(this);
        mIvWeibo.setOnClickListener(this);
        mIvWeixin.setOnClickListener(this);
        mBaiduIv.setOnClickListener(this);

        mEtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String code = mEtCode.getText().toString().trim();
                if (s.toString().length() == 0) {
                    mIvRegMobileNumberClear.setVisibility(View.INVISIBLE);
                    mBtnObtionCode.setEnabled(false);
                }else {
                    mIvRegMobileNumberClear.setVisibility(View.VISIBLE);
                    mBtnObtionCode.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                String code = mEtCode.getText().toString().trim();
                if (s.toString().length() == 0) {
                    mIvRegMobileNumberClear.setVisibility(View.INVISIBLE);
                    mBtnObtionCode.setEnabled(false);
                }else {
                    mIvRegMobileNumberClear.setVisibility(View.VISIBLE);
                    mBtnObtionCode.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (s.toString().length() == 0) {
                    mIvCodeClear.setVisibility(View.INVISIBLE);
                    mBtnObtionCode.setVisibility(View.VISIBLE);
                    mNextStepBtn.setVisibility(View.GONE);
                } else {
                    mIvCodeClear.setVisibility(View.VISIBLE);
                    mBtnObtionCode.setVisibility(View.GONE);
                    mNextStepBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                if (s.toString().length() == 0) {
                    mIvCodeClear.setVisibility(View.INVISIBLE);
                } else {
                    mIvCodeClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Focus changes show a field's clear icon only while that field is focused and holds text.
        mEtMobileNumber.setOnFocusChangeListener(this);
        mEtCode.setOnFocusChangeListener(this);
        mIvCodeClear.setOnClickListener(this);
        mIvRegMobileNumberClear.setOnClickListener(this);

        mEtMobileNumber.setFocusable(true);
        mEtMobileNumber.setFocusableInTouchMode(true);
        // Places the cursor in the number field when the screen opens.
        mEtMobileNumber.requestFocus();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register_step_first;
    }

    @Override
    public void onClick(View v) {
        // Both inputs are read before the dispatch on every click, including clear and login
        // icons. mobileNumber and code therefore always match the fields at the latest click.
        mobileNumber = mEtMobileNumber.getText().toString().trim();
        boolean isNumber = ValidateUtil.isMobile(mobileNumber);
        code = mEtCode.getText().toString().trim();
        super.onClick(v);
        switch (v.getId()) {
            // 清空电话号码
            case R.id.iv_reg_mobile_number_clear:
                mEtMobileNumber.setText("");
                break;
            //清空验证码
            case R.id.iv_code_clear:
                mEtCode.setText("");
                break;
            // 获取验证码
            case R.id.btn_obtain_code:

                // The checks run in order: an empty number first, then the format via
                // ValidateUtil.isMobile, and only then the server request.
                if (TextUtils.isEmpty(mobileNumber)) {
                    Toast.makeText(this,"您有未完善的信息，请填写好后再提交",Toast.LENGTH_LONG).show();
                } else {
                    if (!isNumber){
                        Toast.makeText(this, "电话号码格式不正确",Toast.LENGTH_LONG).show();
                    } else {
                        // Both callbacks re-enable the button and the number field. On success,
                        // the 1000 message then disables them again and starts the countdown.
                        captchaModel.obtainCaptcha(mobileNumber, "new",new OnCaptchaListener() {
                            @Override
                            public void success() {
                                mBtnObtionCode.setEnabled(true);
                                mEtMobileNumber.setEnabled(true);
                                Message mMessage = Message.obtain();
                                mMessage.what = 1000;
                                handler.sendMessage(mMessage);
                            }

                            @Override
                            public void fail() {
                                mBtnObtionCode.setEnabled(true);
                                mEtMobileNumber.setEnabled(true);
                                ToastUtils.showShort("网络错误");
                            }
                        });
                    }
                }
                break;
            // 下一步
            case R.id.next_step_btn:
                // Needs a non-empty number, a valid format and a non-empty code before the code is
                // checked on the server. Only a successful check posts 2000.
                if (TextUtils.isEmpty(mobileNumber)) {
                    Toast.makeText(this," 您有未完善的信息，请填写好后再提交",Toast.LENGTH_LONG).show();
                } else {
                    if (!isNumber){
                        Toast.makeText(this, "电话号码格式不正确",Toast.LENGTH_LONG).show();
                    } else {
                        if (TextUtils.isEmpty(code)) {
                            Toast.makeText(this,"您有未完善的信息，请填写好后再提交",Toast.LENGTH_LONG).show();
                        }else{
                            captchaModel.checkCaptcha(mobileNumber,code,new OnCaptchaListener() {
                                @Override
                                public void success() {
                                    Message mMessage = Message.obtain();
                                    mMessage.what = 2000;
                                    handler.sendMessage(mMessage);
                                }

                                @Override
                                public void fail() {
                                    ToastUtils.showShort("验证码错误，开始怀疑你是机器人");
                                }
                            });
                        }
                    }
                }
                break;

            // 微信登录
            case R.id.login_wechat_iv:
                loginByWechat();
                break;
            // QQ
            case R.id.login_qq_iv:
                loginByQQ();
                break;
            // 新浪微博
            case R.id.login_weibo_iv:
                loginBySina();
                break;
            case R.id.login_baidu_iv:
                loginByBaidu();
                break;
            case R.id.tv_agreement:
                showAgreement();
                break;
            case R.id.iv_tbb_back:
                finish();
                break;
            default:break;
        }
    }

    private void showAgreement() {
        // The agreement page comes from the app's assets and is shown by WebViewActivity, which
        // gets the title and url extras.
        String path = "file:///android_asset/agreement.html";
        Intent agreementIntent = new Intent();
        agreementIntent.putExtra("title", "使用条款");
        agreementIntent.setClass(this, WebViewActivity.class);
        agreementIntent.putExtra("url",path);
        startActivity(agreementIntent);
    }

    /**
     * QQ登录
     */
    private void loginByQQ() {
        // The dialog cannot be cancelled by the user; LoginListener dismisses it when the login
        // succeeds or fails.
        mLoadingDialog.showLoadingNoCancel();
        loginModel.loginByQQ(this, new LoginListener());
    }

    /**
     * 新浪微博登录
     */
    private void loginBySina() {
        mLoadingDialog.showLoadingNoCancel();
        loginModel.loginBySina(this, new LoginListener());
    }

    /**
     * 微信登录
     */
    private void loginByWechat() {
        mLoadingDialog.showLoadingNoCancel();
        loginModel.authorWechat(this);
    }

    /**
     * 百度登录
     */
    private void loginByBaidu() {
        mLoadingDialog.showLoadingNoCancel();
        loginModel.loginByBaidu(this, new LoginListener());
    }

    /**
     * Both outcomes dismiss the loading dialog, but only success goes on to loginCompleted.
     */
    private class LoginListener implements OnLoginListener {
        @Override
        public void loginSuccess() {
            mLoadingDialog.disLoading();
            loginCompleted();
        }

        @Override
        public void loginFail() {
            mLoadingDialog.disLoading();
        }
    }

    /**
     *
     *  处理登陆结果：如果关注了科目或考试加载主页面，否则加载选择科目或考试页面
     */
    private void loginCompleted() {

        // Sends the stored token in a PUT to the statistics endpoint and parses the reply into
        // StudyStatisticInfo. A non-zero intentExamId opens the main screen with 1; zero opens the
        // learning-intent screen. Either way this screen finishes. The failure callback is empty,
        // so on a failed request the screen stays with no message.
        RequestParams params = new RequestParams();
        params.add("token", SysaVanApplication.getToken());
        NetWorkTask.getInstance().httpPut(UrlConfig.API_V3_0_MOBILE_GET_STATISTICS,
            params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtils.d(s);
                    Gson gson = new Gson();
                    StudyStatisticInfo intentParms = gson.fromJson(s, StudyStatisticInfo.class);
                    if (intentParms.getData().getIntentExamId() != 0) {
                        SSOpenActivity.getInstance().openMainActivity(RegisterStepFirstActivity.this, 1);
                        finish();
                    } else {
                        SSOpenActivity.openLearnIntentFragment(RegisterStepFirstActivity.this);
                        finish();
                    }
                }
            });
    }

    /**
     * Cancels and nulls the timer and the task separately, so a second call does nothing. It can
     * be called when no countdown runs.
     */
    private void cancelCountDownTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick messages reach the Handler after the activity is destroyed.
        cancelCountDownTask();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen, like the back button.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // These locals shadow the fields, so focus changes never alter the values that onClick
        // stores.
        String mobileNumber = mEtMobileNumber.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        switch (view.getId()) {
            // 电话号码获取焦点
            case R.id.et_reg_mobile_number:
                if (hasFocus && mobileNumber.length() > 0) {
                    mIvRegMobileNumberClear.setVisibility(View.VISIBLE);
                    // The net effect is that the code button ends up enabled whenever the focused
                    // number field holds text.
                    mBtnObtionCode.setEnabled(false);
                    mBtnObtionCode.setEnabled(true);
                } else {
                    mIvRegMobileNumberClear.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.et_code:
                if (hasFocus && code.length() > 0) {
                    mIvCodeClear.setVisibility(View.VISIBLE);
                }else {
                    mIvCodeClear.setVisibility(View.INVISIBLE);
                }
                break;
            default:break;
        }
    }

}
