/*
 * Drives the first step of phone registration: the user enters a mobile number, requests a
 * verification code, types it, and has it checked before moving on to the password screen. Text
 * watchers and focus changes show the clear icons and enable the two buttons only when the fields
 * they need are filled. onClick validates input and sends HTTP requests. The replies come back to
 * the handler as messages 1000 and 2000, which parses each one as a NetStatus and branches on its
 * code. A successful code request starts a one-second Timer whose ticks arrive as message 60 and
 * count the shared time field down from 60 before the number field unlocks again.
 */
package com.sysavan.zhike.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.other.WebViewActivity;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.activity.user.RegisterPswActivity;
import com.sysavan.zhike.domain.NetStatus;
import com.sysavan.zhike.common.configs.ConstantValue;
import com.sysavan.zhike.utils.ValidateUtil;

import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：用户注册
 */
public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * These views are bound from the layout by RegisterActivity$$ViewInjector. onCreate uses them
     * right after super.onCreate, so they must be set by then.
     */
    @InjectView(R.id.et_reg_mobile_number)
    EditText mEtMobileNumber;
    @InjectView(R.id.et_code)
    EditText mEtCode;
    @InjectView(R.id.btn_obtain_code)
    Button mBtnObtionCode;
    @InjectView(R.id.btn_register)
    Button mBtnRegister;
    @InjectView(R.id.tv_agreement)
    TextView mTvAgreement;
    @InjectView(R.id.iv_reg_mobile_number_clear)
    ImageView mIvRegMobileNumberClear;
    @InjectView(R.id.iv_code_clear)
    ImageView mIvCodeClear;
    /**
     * Seconds left on the resend countdown. Each message 60 lowers it by one, and it is put back
     * to 60 when it reaches 0.
     */
    private int time = 60;
    /**
     * The countdown timer and its task are created together on a successful code request and
     * released by cancelCountDownTask. Both are null while no countdown runs.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Trimmed inputs captured at the start of every onClick, including clicks on the clear icons.
     * Message 2000 forwards these values, so they hold whatever the last click read.
     */
    private String mobileNumber, code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置标题
        setTitle("注册");

        //设置初始状态
        mBtnObtionCode.setEnabled(false);

        //注册按钮监听器
        mBtnObtionCode.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);

        //设置电话号码改变监听器
        mEtMobileNumber.addTextChangedListener(new TextWatcher() {

            // Runs with the new text. An empty number hides the clear icon and disables both
            // buttons. A non-empty number enables code requests, and enables register only if a
            // code is also typed. It never disables register for a non-empty number; the code
            // watcher and onFocusChange do that.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String code = mEtCode.getText().toString().trim();
                if (s.toString().length() == 0) {
                    mIvRegMobileNumberClear.setVisibility(View.INVISIBLE);
                    mBtnRegister.setEnabled(false);
                    mBtnObtionCode.setEnabled(false);
                } else {
                    mIvRegMobileNumberClear.setVisibility(View.VISIBLE);
                    mBtnObtionCode.setEnabled(true);
                    if (code.length() > 0) {
                        mBtnRegister.setEnabled(true);
                    }
                }
            }

            // Receives the text as it was before the edit, so onTextChanged overrides whatever it
            // sets for the same edit. For example, typing the first digit sees an empty string
            // here and disables both buttons; onTextChanged then sees one digit and enables code
            // requests.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String code = mEtCode.getText().toString().trim();
                if (s.toString().length() == 0) {
                    mIvRegMobileNumberClear.setVisibility(View.INVISIBLE);
                    mBtnRegister.setEnabled(false);
                    mBtnObtionCode.setEnabled(false);
                } else {
                    mIvRegMobileNumberClear.setVisibility(View.VISIBLE);
                    mBtnObtionCode.setEnabled(true);
                    if (code.length() > 0) {
                        mBtnRegister.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //设置验证码改变监听器
        mEtCode.addTextChangedListener(new TextWatcher() {
            // Mirrors the number watcher for the code field but leaves the obtain button alone,
            // since requesting a code needs only the number.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mobileNumber = mEtMobileNumber.getText().toString().trim();
                if (s.toString().length() == 0) {
                    mIvCodeClear.setVisibility(View.INVISIBLE);
                    mBtnRegister.setEnabled(false);
                } else {
                    mIvCodeClear.setVisibility(View.VISIBLE);
                    if (mobileNumber.length() > 0) {
                        mBtnRegister.setEnabled(true);
                    }

                }

            }

            // Applies the same rule to the code text as it was before the edit.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String mobileNumber = mEtMobileNumber.getText().toString().trim();
                if (s.toString().length() == 0) {
                    mIvCodeClear.setVisibility(View.INVISIBLE);
                    mBtnRegister.setEnabled(false);
                } else {
                    mIvCodeClear.setVisibility(View.VISIBLE);
                    if (mobileNumber.length() > 0) {
                        mBtnRegister.setEnabled(true);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //设置焦点
        mEtMobileNumber.setOnFocusChangeListener(this);
        // Both fields report to onFocusChange, which shows a clear icon only on a focused,
        // non-empty field.
        mEtCode.setOnFocusChangeListener(this);

        //设置监听
        mIvCodeClear.setOnClickListener(this);
        mIvRegMobileNumberClear.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);

        //下划线
        mTvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        mTvAgreement.getPaint().setAntiAlias(true);


        //让手机号输入框获取焦点并弹出软键盘
        mEtMobileNumber.setFocusable(true);
        mEtMobileNumber.setFocusableInTouchMode(true);
        // Focus goes to the number field at start, so the keyboard shown below targets it.
        mEtMobileNumber.requestFocus();

        // A separate one-shot local timer, not the countdown field, shows the soft keyboard for
        // the number field 100 ms later on the Timer's thread. cancelCountDownTask does not touch
        // it.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEtMobileNumber
                        .getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtMobileNumber, 0);
            }
        }, 100);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }


    @Override
    public void onClick(View v) {
        // Inputs are read and the format is checked before dispatch on every click, so each branch
        // below sees the same trimmed values and result.
        mobileNumber = mEtMobileNumber.getText().toString().trim();
        boolean isNumber = ValidateUtil.isMobile(mobileNumber);
        code = mEtCode.getText().toString().trim();

        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_reg_mobile_number_clear:
                mEtMobileNumber.setText("");
                break;
            case R.id.btn_obtain_code:
                // The empty check comes before the format check, so an empty field shows the
                // incomplete-information toast rather than the format toast.
                if (TextUtils.isEmpty(mobileNumber)) {
                    Toast.makeText(RegisterActivity.this, "您有未完善的信息，请填写好后再提交", Toast.LENGTH_LONG).show();
                } else if (!isNumber) {
                    Toast.makeText(RegisterActivity.this, "电话号码格式不正确", Toast.LENGTH_LONG).show();
                } else {
                    RequestParams params = new RequestParams();
                    // The number is sent as a query parameter of a GET request.
                    params.addQueryStringParameter("phone", mobileNumber);

                    // The button and the number field stay locked while the request is out, so no
                    // second request or edited number overlaps it. Both callbacks unlock them, and
                    // message 1000 locks them again if the code was sent.
                    mBtnObtionCode.setEnabled(false);
                    mEtMobileNumber.setEnabled(false);

                    new HttpUtils().send(HttpRequest.HttpMethod.GET, ConstantValue.SIGNUPCODE, params, new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException e, String s) {
                            mBtnObtionCode.setEnabled(true);
                            mEtMobileNumber.setEnabled(true);
                            Toast.makeText(RegisterActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mBtnObtionCode.setEnabled(true);
                            mEtMobileNumber.setEnabled(true);

                            // The raw body goes to the handler as message 1000, which parses it
                            // and may start the countdown.
                            Message msg = Message.obtain();
                            msg.what = 1000;
                            msg.obj = responseInfo.result;
                            handler.sendMessage(msg);

                        }
                    });
                }

                break;
            case R.id.iv_code_clear:
                mEtCode.setText("");
                break;
            case R.id.btn_register:
                // Register checks the number, then its format, then the code, stopping at the
                // first failure with a toast.
                if (TextUtils.isEmpty(mobileNumber)) {
                    Toast.makeText(RegisterActivity.this, " 您有未完善的信息，请填写好后再提交", Toast.LENGTH_LONG).show();
                } else if (!isNumber) {
                    Toast.makeText(RegisterActivity.this, "电话号码格式不正确", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(RegisterActivity.this, "您有未完善的信息，请填写好后再提交", Toast.LENGTH_LONG).show();
                } else {

                    RequestParams params = new RequestParams();
                    // The number and the code are sent as form body fields of a POST.
                    params.addBodyParameter("phone", mobileNumber);
                    params.addBodyParameter("captcha", code);

                    mBtnRegister.setEnabled(false);
                    new HttpUtils().send(HttpRequest.HttpMethod.POST, ConstantValue.SIGNUPCHECK, params, new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            mBtnRegister.setEnabled(true);
                            Toast.makeText(RegisterActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mBtnRegister.setEnabled(true);
                            // Only a reply whose Content-Type header equals exactly this string is
                            // parsed as JSON. Any other value, including a different spelling of
                            // the charset, gets the network error toast.
                            if (responseInfo.getFirstHeader("Content-Type").getValue().equals("application/json; charset=utf-8")) {
                                Message msg = Message.obtain();
                                msg.what = 2000;
                                msg.obj = responseInfo.result;
                                handler.sendMessage(msg);
                            } else {
                                Toast.makeText(RegisterActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                            }


                        }
                    });
                }

                break;
            case R.id.tv_agreement:
                // A bundled asset page, passed to WebViewActivity together with the title under
                // the extras url and title.
                String path = "file:///android_asset/agreement.html";
                Intent intent = new Intent();
                intent.putExtra("title", "使用条款");
                intent.setClass(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("url", path);
                startActivity(intent);
                break;
            // The back button id is also routed here and closes the screen.
            case R.id.iv_tbb_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick messages are queued after the activity is gone.
        cancelCountDownTask();
    }

    /**
     * 取消计时器任务
     */
    private void cancelCountDownTask() {
        // The null checks and resetting to null make this harmless to call twice, as happens when
        // the countdown ends and the activity is later destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private static Boolean isExit = false;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home arrow closes the screen; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    //处理倒计时更新及网络响应的Handler
    private Handler handler = new Handler() {
        // The handler is created with the activity, so its messages run on the main thread. The
        // Timer thread and the HTTP callbacks post here so that views are changed only on that
        // thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Countdown tick. The timer starts with no delay, so the first tick comes at once
                // and the button reads (59) right away. After the 60th tick time is 0: the button
                // and number field unlock, the timer stops, and time returns to 60.
                case 60:
                    time--;
                    mBtnObtionCode.setText("(" + time + ")重新获取");
                    // The number field is locked during the countdown, so its clear icon is kept
                    // hidden.
                    mIvRegMobileNumberClear.setVisibility(View.INVISIBLE);
                    if (time == 0) {
                        mBtnObtionCode.setText("获取验证码");
                        mBtnObtionCode.setEnabled(true);
                        mEtMobileNumber.setEnabled(true);
                        cancelCountDownTask();
                        time = 60;
                    }
                    break;
                case 1000:
                    String strJson = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<NetStatus>() {
                    }.getType();
                    // The reply body is parsed as NetStatus, and its status code decides the
                    // branch.
                    NetStatus status = gson.fromJson(strJson, type);
                    // Code 1102 locks the inputs and starts the countdown. Any other code shows
                    // the server's message and leaves the fields unlocked, as the HTTP callback
                    // set them.
                    if (status.getStatus().getCode() == 1102) {
                        Toast.makeText(RegisterActivity.this, "验证码已发送", Toast.LENGTH_LONG).show();
                        mBtnObtionCode.setEnabled(false);
                        mEtMobileNumber.setEnabled(false);
                        timer = new Timer();
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                Message msg = Message.obtain();
                                msg.what = 60;
                                handler.sendMessage(msg);
                            }
                        };
                        // Ticks every 1000 ms with no initial delay on the Timer's own thread,
                        // which only posts message 60 back to this handler.
                        timer.schedule(task, 0, 1000);

                    } else {
                        Toast.makeText(RegisterActivity.this, status.getStatus().getMsg(), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2000:
                    String strJsonCheck = (String) msg.obj;
                    Gson gsonCheck = new Gson();
                    Type typeCheck = new TypeToken<NetStatus>() {
                    }.getType();
                    NetStatus statusCheck = gsonCheck.fromJson(strJsonCheck, typeCheck);
                    // Code 1103 passes the number and code from the last onClick to
                    // RegisterPswActivity and finishes this screen. Other codes show the server's
                    // message.
                    if (statusCheck.getStatus().getCode() == 1103) {

                        Intent intent = new Intent();
                        intent.putExtra("mobileNumber", mobileNumber);
                        intent.putExtra("code", code);
                        intent.setClass(RegisterActivity.this, RegisterPswActivity.class);
                        startActivity(intent);
                        RegisterActivity.this.finish();
                    } else {
                        Toast.makeText(RegisterActivity.this, statusCheck.getStatus().getMsg(), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }


        }

        ;
    };


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Uses locals rather than the mobileNumber and code fields, so focus changes do not alter
        // what message 2000 forwards.
        String mobileNumber = mEtMobileNumber.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();

        switch (v.getId()) {
            case R.id.et_reg_mobile_number:
                if (hasFocus && mobileNumber.length() > 0) {
                    mIvRegMobileNumberClear.setVisibility(View.VISIBLE);
                    // Together the two calls leave the obtain button enabled whenever the focused
                    // number field is non-empty.
                    mBtnObtionCode.setEnabled(false);
                    mBtnObtionCode.setEnabled(true);
                } else {
                    mIvRegMobileNumberClear.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.et_code:
                if (hasFocus && code.length() > 0) {
                    mIvCodeClear.setVisibility(View.VISIBLE);
                } else {
                    mIvCodeClear.setVisibility(View.INVISIBLE);
                }
                break;
        }

        // After any focus change, register is enabled exactly when both fields are non-empty.
        if (mobileNumber.length() > 0 && code.length() > 0) {
            mBtnRegister.setEnabled(true);
        } else {
            mBtnRegister.setEnabled(false);
        }

    }
}
