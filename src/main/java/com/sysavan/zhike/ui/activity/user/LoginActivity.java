/*
 * Login screen that accepts a phone number and password, or hands off to QQ, Weibo, WeChat or
 * Baidu sign-in through LoginModel, showing a loading dialog that cannot be cancelled while an
 * attempt runs. A success reported to the inner listener runs loginCompleted. It may first send a
 * third-party user without a phone to phone binding. It then fetches study statistics to choose
 * between the learning-intent screen, the main screen's tab 1, or returning RESULT_OK to a caller
 * that started it through launch. Intent extras read in onCreate decide whether back needs a
 * double press to exit and whether the screen returns a result. onResume re-enables the register
 * and find-password actions and closes the screen once the application reports a login.
 */
package com.sysavan.zhike.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.StudyStatisticInfo;
import com.sysavan.zhike.listener.OnLoginListener;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.widget.LoadingDialog;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import cz.msebera.android.httpclient.Header;

public class LoginActivity extends BaseActivity {

    private Toolbar toolbar;

    private boolean isFirst; //是否是从闪屏页面进来的
    private EditText mEtLoginMobileNumber, mEtLoginPsw;
    private Button mBtnLogin;

    private LoadingDialog mLoadingDialog;//登录加载框

    private LoginModel loginModel;//登录model

    private ImageView mIvQQ, mIvWeixin, mIvWeibo;
    private ImageView mTvFindPsw;//找回密码
    private ImageView mBaiduIv;

    public static final String TAG = "isreturn";
    public static final String URL = "url";
    /**
     * True when the starting intent carried a positive loginState, as launch does with 250;
     * leaveLogin then returns RESULT_OK instead of opening the main screen.
     */
    private boolean isReturn = false;
    /**
     * Optional extra under the URL key; when it is non-empty, a completed login is reported
     * through CPSModel with this address.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before setListener, which attaches this activity as click listener to
        // the views found there; loginModel is created before any click can reach it.
        initHeader();
        initViews();
        getIntentData();
        loginModel = new LoginModel();
        setListener();
        PreferenceUtils.setPrefBoolean(this, "reload", true);
    }

    /**
     * Guards the register action so repeated taps start RegisterStepFirstActivity only once, until
     * onResume sets it back to true.
     */
    private boolean registBtnClickable = true;

    private void initHeader() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(0xFF8A00);
        setTitleInfo("", getResources().getColor(R.color.color_ff8a00), "注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registBtnClickable) {
                    registBtnClickable = false;
                    Intent i = new Intent();
                    i.setClass(LoginActivity.this, RegisterStepFirstActivity.class);
                    startActivity(i);
                }
            }
        }, R.mipmap.go_back);
    }

    private void initViews() {
        mEtLoginMobileNumber = (EditText) findViewById(R.id.et_login_mobile_number);
        mEtLoginPsw = (EditText) findViewById(R.id.et_login_psw);
        mTvFindPsw = (ImageView) findViewById(R.id.login_forget_pwd_iv);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mIvQQ = (ImageView) findViewById(R.id.login_qq_iv);
        mIvWeibo = (ImageView) findViewById(R.id.login_weibo_iv);
        mIvWeixin = (ImageView) findViewById(R.id.login_wechat_iv);
        mBaiduIv = (ImageView) findViewById(R.id.login_baidu_iv);
        mLoadingDialog = new LoadingDialog(LoginActivity.this);
    }

    private void getIntentData() {
        Intent mIntent = getIntent();
        isFirst = mIntent.getBooleanExtra("isFirst", false);
        // Any positive loginState, such as the 250 set by launch, marks the screen as returning a
        // result; a missing extra defaults to -1 and so gives false.
        isReturn = mIntent.getIntExtra("loginState", -1) > 0;
        url = mIntent.getStringExtra(URL);
    }

    /**
     * Every clickable view routes to this activity's onClick, which dispatches on the view id.
     */
    private void setListener() {
        mBtnLogin.setOnClickListener(this);
        mTvFindPsw.setOnClickListener(this);
        mIvQQ.setOnClickListener(this);
        mIvWeibo.setOnClickListener(this);
        mIvWeixin.setOnClickListener(this);
        mBaiduIv.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forget_pwd_iv:
                findBackPwd();
                break;
            case R.id.btn_login:
                loginByPhoneNum();
                break;
            case R.id.login_wechat_iv:
                loginByWechat();
                break;
            case R.id.login_qq_iv:
                loginByQQ();
                break;
            case R.id.login_weibo_iv:
                loginBySina();
                break;
            case R.id.login_baidu_iv:
                loginByBaidu();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration and find-password were disabled when opened, so returning here re-enables
        // them. It also hides a loading dialog left from a sign-in that reported no result, and
        // closes the screen if a login completed meanwhile, which the WeChat flow relies on.
        registBtnClickable = true;
        mTvFindPsw.setEnabled(true);
        if(mLoadingDialog != null){
            mLoadingDialog.disLoading();
        }
        if (SysaVanApplication.isLogin()) {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the app by double press only when opened from the splash flow (isFirst);
        // otherwise it just finishes. Returning false reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFirst) {
            exitBy2Click();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Static, so the armed state is shared by all LoginActivity instances until the timer clears
     * it.
     */
    private static Boolean isExit = false;

    /**
     * The first press arms isExit and starts a 2000 ms timer that disarms it; a second press
     * within that window broadcasts applicationExit, finishes, and ends the process with
     * System.exit(0).
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            Intent nofityIntent = new Intent("applicationExit");
            sendBroadcast(nofityIntent);
            finish();
            System.exit(0);
        }
    }

    //-------------------------------点击事件处理方法-------------------------------

    /**
     * 通过手机号登录
     */
    private void loginByPhoneNum() {
        // Both fields are trimmed, so whitespace-only input counts as empty and padding does not
        // count toward the 6-character minimum; e.g. "12345 " trims to length 5 and is rejected.
        String mobileNumber = mEtLoginMobileNumber.getText().toString().trim();
        String psw = mEtLoginPsw.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber)) {
            ToastUtils.showShort("填完空白项，就让你进入哦");
            return;
        } else  if (TextUtils.isEmpty(psw)) {
            ToastUtils.showShort("填完空白项，就让你进入哦");
            return;
        }else  if (psw.length()<6) {
            ToastUtils.showShort("我不会告诉你密码是大于6位的");
            return;
        }
        // The dialog stays until LoginListener reports success or failure.
        mLoadingDialog.showLoadingNoCancel();
        loginModel.loginByPhoneNum(mobileNumber, psw, new LoginListener());
    }

    /**
     * 找回密码
     */
    private void findBackPwd(){
        // Disabled so a second tap cannot open BackPasswordActivity twice; onResume re-enables it.
        mTvFindPsw.setEnabled(false);
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this,BackPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * QQ登录
     */
    private void loginByQQ() {
        mLoadingDialog.showLoadingNoCancel();
        loginModel.loginByQQ(LoginActivity.this, new LoginListener());
    }

    /**
     * 新浪微博登录
     */
    private void loginBySina() {
        mLoadingDialog.showLoadingNoCancel();
        loginModel.loginBySina(LoginActivity.this, new LoginListener());
    }

    /**
     * 微信登录
     */
    private void loginByWechat() {
        mLoadingDialog.showLoadingNoCancel();
        // No LoginListener is passed here; completion is picked up through onResume and
        // SysaVanApplication.isLogin().
        loginModel.authorWechat(LoginActivity.this);

    }

    private void loginByBaidu() {
        mLoadingDialog.showLoadingNoCancel();
        loginModel.loginByBaidu(LoginActivity.this, new LoginListener());


    }

    /**
     * Runs after LoginListener receives a successful sign-in, with the dialog already dismissed.
     */
    private void loginCompleted() {
        ToastUtils.showShort("登录成功啦，看好你哟");
        if(!TextUtils.isEmpty(url)){
            CPSModel.getInstance().cps("专题页上产生的登录","",url,"");
        }
        //  第三方登录后判断手机
        // 1 手机绑定
        boolean isthird =  SysaVanApplication.isThird();
        String phone = SysaVanApplication.getPhone();
        // A third-party login with no phone, or with the phone value "0", goes to phone binding
        // and stops here. The screen stays open, and onResume later closes it if a login is
        // recorded.
        if(isthird&&(TextUtils.isEmpty(phone) || phone.equals("0"))){
            SSOpenActivity.openBindPhoneFirst(LoginActivity.this);
            return ;
        }
        RequestParams params = new RequestParams();
        params.add("token",SysaVanApplication.getToken());
        // Study statistics decide where the user lands; they are requested as a PUT carrying the
        // session token.
        NetWorkTask.getInstance()
                .httpPut(UrlConfig.API_V3_0_MOBILE_GET_STATISTICS, params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try{
                            LogUtils.d(responseString);
                            Gson gson = new Gson();
                            StudyStatisticInfo info = gson.fromJson(responseString,StudyStatisticInfo.class);
                            // No exam ids and intentExamId 0 means no learning intent yet, so the
                            // intent picker opens instead of leaveLogin; e.g. examinationIds ""
                            // with intentExamId 0 opens it, while intentExamId 3 goes to
                            // leaveLogin.
                            if(TextUtils.isEmpty(info.getData().getExaminationIds()) && info.getData().getIntentExamId() == 0 ){
                                SSOpenActivity.openLearnIntentFragment(LoginActivity.this);
                                LoginActivity.this.finish();
                            }else{
                                leaveLogin();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            SSOpenActivity.getInstance().openMainActivity(LoginActivity.this, 1);
                            LoginActivity.this.finish();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A failed statistics request does not hold up the login; the user leaves
                        // as if a learning intent were set.
                        leaveLogin();
                    }
                });


    }

    /**
     * Back to the caller when login was asked for a result, else to the Study tab.
     */
    private void leaveLogin() {
        if(isReturn){
            setResult(Activity.RESULT_OK);
            finish();
        }else {
            SSOpenActivity.getInstance().openMainActivity(LoginActivity.this, 1);
            LoginActivity.this.finish();
        }
    }

    /**
     * 登录监听
     */
    private class LoginListener implements OnLoginListener {

        @Override
        public void loginSuccess() {
            // The dialog is dismissed before loginCompleted so it does not stay over the screens
            // opened next.
            mLoadingDialog.disLoading();
            loginCompleted();

        }

        @Override
        public void loginFail() {
            // Failure only hides the dialog; the typed inputs stay for another attempt.
            mLoadingDialog.disLoading();

        }
    }

    /**
     * Opens login for a result. loginState 250 makes getIntentData set isReturn, so leaveLogin
     * delivers RESULT_OK to requestCode.
     */
    public static void launch(Activity context, int requestCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginState", 250);
        intent.putExtra(TAG, true);
        context.startActivityForResult(intent, requestCode);
    }
}
