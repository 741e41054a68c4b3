/*
 * Runs the sign-in screen: account-and-password login plus third-party sign-in through Weibo,
 * WeChat and QQ. Password login posts straight to the account endpoint. Weibo and QQ first get the
 * user's profile from their SDK, then post uuid, username, avatar and type to the third-party
 * endpoint. Each JSON response from these posts reaches the shared Handler as message 1000, which
 * stores the token, records the login, saves the typed account name, then returns RESULT_OK or
 * opens the main screen. WeChat only sends its authorization request here, and SDK results must be
 * forwarded through onActivityResult.
 */
package com.sysavan.zhike.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.MainActivity;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseActivity;
import com.sysavan.zhike.domain.NetStatus;
import com.sysavan.zhike.domain.OauthUserInfo;
import com.sysavan.zhike.domain.UserData;
import com.sysavan.zhike.domain.UserLogin;
import com.sysavan.zhike.global.GlobalParams;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.wxapi.WXEntryActivity;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener {

	/**
	 * Extra key that makes the screen return a result. onCreate reads the same literal "isreturn",
	 * so the launch overloads that set it make a successful login call setResult instead of
	 * opening MainActivity.
	 */
	public static final String TAG = "isreturn";
	/**
	 * Extra key for an optional page url. When it is set, a successful login sends a cps event,
	 * and WeChat login copies it into WXEntryActivity.url.
	 */
	public static final String URL = "url";
    private EditText mEtLoginMobileNumber;
    private EditText mEtLoginPsw;
    private TextView mTvRegister;
    private TextView mTvFindPsw;
    private Button mBtnLogin;
    private ImageView mIvLoginNumberClear;
    private ImageView mIvLoginPswClear;
    private ImageView mIvQQ;
    private ImageView mIvWeibo;
    private ImageView mIvWeixin;
    /**
     * Read from the "isFirst" extra. When true, Back must be pressed twice within 2 seconds, and
     * the second press ends the process.
     */
    private boolean isFirst;
    private boolean isReturn = false;
    /**
     * Built in onCreate from mAuthInfo. onActivityResult must pass results to it, or AuthListener
     * is never called.
     */
    private SsoHandler mSsoHandler;
    // 微博 Web 授权类，提供登陆等功能  
    private AuthInfo mAuthInfo;
    /** 显示认证后的信息，如 AccessToken */
    private Oauth2AccessToken mAccessToken;
    private UsersAPI mUsersAPI;

	/**
	 * Holds only the most recent authorization dialog. Each third-party button replaces it. SDK
	 * callbacks, onPause and onStop dismiss it.
	 */
	private ProgressDialog progressDialog;

	private String url;

	private OauthUserInfo oauthUserInfo = new OauthUserInfo();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three extras are read before any view setup, so they are in place before any click
        // or login callback can use them.
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        isReturn = getIntent().getBooleanExtra("isreturn", false);
		url = getIntent().getStringExtra(URL);

        //qq登陆
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",this);
        


        mEtLoginMobileNumber = (EditText) findViewById(R.id.et_login_mobile_number);
        mEtLoginPsw = (EditText) findViewById(R.id.et_login_psw);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mTvFindPsw = (TextView) findViewById(R.id.tv_find_psw);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mIvLoginNumberClear = (ImageView) findViewById(R.id.iv_login_number_clear);
        mIvLoginPswClear = (ImageView) findViewById(R.id.iv_login_psw_clear);
        mIvQQ = (ImageView) findViewById(R.id.iv_qq);
        mIvWeibo = (ImageView) findViewById(R.id.iv_weibo);
        mIvWeixin = (ImageView) findViewById(R.id.iv_weixin);
        mBtnLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvFindPsw.setOnClickListener(this);
        mIvLoginNumberClear.setOnClickListener(this);
        mIvLoginPswClear.setOnClickListener(this);
        mIvQQ.setOnClickListener(this);
        // Sets the "reload" preference to true every time this screen is created.
        PreferenceUtils.setPrefBoolean(this,"reload",true);
        mIvWeibo.setOnClickListener(this);
        mIvWeixin.setOnClickListener(this);
        //加载用户名文本
        String userName = PreferenceUtils.getPrefString(this,"userName","");
        // Pre-fills the account that handleMessage saved after the last successful login.
        if (!TextUtils.isEmpty(userName)){
            mEtLoginMobileNumber.setText(userName);
        }
        //监听文本框的变化
        mEtLoginMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the new account text. An empty account hides the clear icon and disables
                // the button. Non-empty text enables the button only when the trimmed password is
                // non-empty too. It never disables it, so onFocusChange also recomputes the state.
                String etLoginPswText = mEtLoginPsw.getText().toString().trim();
                if(s.toString().length() == 0){
                    mIvLoginNumberClear.setVisibility(View.INVISIBLE);
                    mBtnLogin.setEnabled(false);
                }else{
                    mIvLoginNumberClear.setVisibility(View.VISIBLE);
                    if (etLoginPswText.length() > 0) {
                        mBtnLogin.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Here s is the text before the edit. Whatever this sets is followed at once by
                // onTextChanged with the new text, which decides the final state.
                String etLoginPswText = mEtLoginPsw.getText().toString().trim();

                if(s.toString().length() == 0){
                    mIvLoginNumberClear.setVisibility(View.INVISIBLE);
                    mBtnLogin.setEnabled(false);
                }else{
                    mIvLoginNumberClear.setVisibility(View.VISIBLE);
                    if (etLoginPswText.length() > 0) {
                        mBtnLogin.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtLoginPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the account watcher, with the roles of the two fields swapped.
                String etLoginMobileNumberText = mEtLoginMobileNumber.getText().toString().trim();

                if(s.toString().length() == 0){
                    mIvLoginPswClear.setVisibility(View.INVISIBLE);
                    mBtnLogin.setEnabled(false);
                }else{
                    mIvLoginPswClear.setVisibility(View.VISIBLE);
                    if (etLoginMobileNumberText.length() > 0) {
                        mBtnLogin.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String etLoginMobileNumberText = mEtLoginMobileNumber.getText().toString().trim();

                if(s.toString().length() == 0){
                    mIvLoginPswClear.setVisibility(View.INVISIBLE);
                    mBtnLogin.setEnabled(false);
                }else{
                    mIvLoginPswClear.setVisibility(View.VISIBLE);
                    if (etLoginMobileNumberText.length() > 0) {
                        mBtnLogin.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both fields share onFocusChange, which shows or hides each clear icon and recomputes the
        // login button from both fields.
        mEtLoginMobileNumber.setOnFocusChangeListener(this);
        mEtLoginPsw.setOnFocusChangeListener(this);
        // Weibo auth configuration: app key, redirect URL and the comma-separated list of
        // requested permission scopes.
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.login-redirect.example",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog,"
                        + "invitation_write");
        mSsoHandler = new SsoHandler(this,mAuthInfo);


		// The WeChat API is created once and registered only when the WeChat app is installed.
		// loginWithWeixin repeats both steps before each request.
		if(mWeixinAPI==null){
            mWeixinAPI = WXAPIFactory.createWXAPI(this,"YOUR_WEIXIN_APP_ID",false);
        }
        if(mWeixinAPI.isWXAppInstalled()){
	        // 将该app注册到微信
            mWeixinAPI.registerApp("YOUR_WEIXIN_APP_ID");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both fields are trimmed, so whitespace-only input counts as empty in the checks below.
        final String etLoginMobileNumber = mEtLoginMobileNumber.getText().toString().trim();
        final String etLoginPswText = mEtLoginPsw.getText().toString().trim();
        switch (v.getId()){
            case R.id.iv_login_number_clear:
                mEtLoginMobileNumber.setText("");
                break;
            case R.id.iv_login_psw_clear:
                mEtLoginPsw.setText("");
                break;
            case R.id.btn_login:

                // Checks run in this order: empty account, empty password, then a password shorter
                // than 6 characters. For example, "abc12 " trims to 5 characters and gets the
                // re-enter-password toast.
                if (TextUtils.isEmpty(etLoginMobileNumber)) {
                    Toast.makeText(LoginActivity.this, getString(R.string.zhike_you_have_no_commplete), Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(etLoginPswText)) {
                    Toast.makeText(LoginActivity.this, getString(R.string.zhike_you_have_no_commplete), Toast.LENGTH_LONG).show();
                } else if (etLoginPswText.length()<6){
                    Toast.makeText(LoginActivity.this, getString(R.string.zhike_put_psw_again), Toast.LENGTH_LONG).show();
                }else {

					// Disabled until login's callback re-enables it on success or failure, so a
					// second tap cannot start another request while one is pending.
					mBtnLogin.setEnabled(false);

					RequestParams params = new RequestParams();
					params.addBodyParameter("account",etLoginMobileNumber);
					params.addBodyParameter("password",etLoginPswText);
					params.addBodyParameter("source", "android-" + Utilitys.getChannel());
					// The value 1000 becomes msg.what, which sends the response into the Handler's
					// shared login branch.
					login(UrlConfig.ACCOUNT_MOBILE_SIGNINV2, params, 1000);
				}
                break;
            case R.id.tv_register:
                //跳到注册页面
                Intent registerIntent = new Intent();
                registerIntent.setClass(this,RegisterActivity.class);
                startActivity(registerIntent);
                break;
            case R.id.tv_find_psw:
            	//跳到找回密码页面
                Intent backPasswordIntent = new Intent();
                backPasswordIntent.setClass(this,BackPasswordActivity.class);
                startActivity(backPasswordIntent);
                break;
            case R.id.iv_weibo:
				// The dialog is shown before Weibo authorization starts. AuthListener's callbacks
				// dismiss it.
				progressDialog = showDialog();
                mSsoHandler.authorize(new AuthListener());
                break;
            case R.id.iv_weixin:
				// Returns before any dialog is created, so nothing needs dismissing when WeChat is
				// missing.
				if (!mWeixinAPI.isWXAppInstalled()) {
					Toast.makeText(this, "请先安装微信", Toast.LENGTH_LONG).show();
					return;
				}
				progressDialog = showDialog();
				loginWithWeixin();
				break;
			case R.id.iv_qq:
				progressDialog = showDialog();
				// With no valid QQ session, it starts a login for scope "all". With a session left
				// from a server-side login, it logs out and logs in again. Otherwise it logs out
				// and calls updateUserInfo. isServerSideLogin is false after either login call.
				if (!mTencent.isSessionValid()) {
					mTencent.login(this, "all", loginListener);
					isServerSideLogin = false;
				} else {
					if (isServerSideLogin) {
						mTencent.logout(this);
						mTencent.login(this, "all", loginListener);
						isServerSideLogin = false;
						return;
					}
					mTencent.logout(this);
					updateUserInfo();
				}
				// Cleared after the login call, so BaseUiListener builds the third-party request
				// only from fields found in later responses.
				QQopenid = null;
				QQnickname = null;
				QQImage = null;

                break;
        }
    }

	/**
	 * Posts the request. On success the Content-Type must equal "application/json; charset=utf-8"
	 * exactly. "application/json" without the charset counts as failure. The button is re-enabled
	 * in every outcome.
	 */
	private void login(String url, RequestParams params, final int what) {
		httpPost(url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException err, String arg) {
				mBtnLogin.setEnabled(true);
				Toast.makeText(LoginActivity.this, getString(R.string.zhike_login_failure), Toast.LENGTH_LONG)
						.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				mBtnLogin.setEnabled(true);
				String respType = responseInfo.getFirstHeader("Content-Type").getValue();
				if (respType.equals("application/json; charset=utf-8")) {
					Message msg = Message.obtain();
					msg.what = what;
					msg.obj = responseInfo.result;
					// Records a non-third-party login event before the server's status code has
					// been checked.
					EventUtil.getInstance().login(false);
					handler.sendMessage(msg);
				} else {
					Toast.makeText(LoginActivity.this, getString(R.string.zhike_login_failure), Toast.LENGTH_LONG)
							.show();
				}
			}
		});
	}


	/**
	 * Every path ends here on the main thread. Message 1000 is a server login response from any
	 * method, and message 3000 is a Weibo profile JSON.
	 */
	private Handler handler = new Handler() {

		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
            case 1000:
                String json = (String) msg.obj;
				// 响应中带有登录 token，不写入日志
				LogUtils.d("loginjson received");
                Gson gson = new Gson();
                Type type = new TypeToken<NetStatus>(){}.getType();
                NetStatus netStatus = gson.fromJson(json, type);
                // Only status code 1101 counts as success. Any other code shows the server's
                // message and leaves the screen open.
                if (netStatus.getStatus().getCode() == 1101) {
	                try {
		                JSONObject jsonObject = new JSONObject(json);

		                // The nested "data" object is parsed into UserData only to get the token.
		                String data = jsonObject.getString("data");
		                Type userDataType = new TypeToken<UserData>(){}.getType();
		                UserData userData = gson.fromJson(data, userDataType);
		                // The token is stored globally before SysaVanApplication.login runs. A
		                // malformed "data" field is only printed, and the login still goes ahead.
		                GlobalParams.token = userData.getToken();
	                } catch (JSONException e) {
		                e.printStackTrace();
	                }
                    Toast.makeText(LoginActivity.this,netStatus.getStatus().getMsg(), Toast.LENGTH_LONG).show();
                    // The whole response is parsed again as UserLogin and handed to the
                    // application, which holds the logged-in state that onResume checks.
                    UserLogin userLogin=gson.fromJson(json,UserLogin.class);
                    SysaVanApplication.login(userLogin);
                    //存入用户名
                    String etLoginMobileNumber = mEtLoginMobileNumber.getText().toString().trim();
                    // Saves the current account field text even when the login came from a third
                    // party.
                    PreferenceUtils.setPrefString(LoginActivity.this,"userName",etLoginMobileNumber);
					if (!TextUtils.isEmpty(url)) {
						cps("专题页上产生的登录", "", url, "");
					}
                    // Callers that used a launch overload with the "isreturn" extra get RESULT_OK.
                    // Otherwise MainActivity opens at index 0. This screen finishes in both cases.
                    if(isReturn) {
	                    setResult(Activity.RESULT_OK);
	                    finish();
                    }else {
                        MainActivity.launch(LoginActivity.this, 0);
                        finish();
                    }
                } else {
                    Toast.makeText(LoginActivity.this,netStatus.getStatus().getMsg(), Toast.LENGTH_LONG).show();
                }
                break;
			// Reads id, name and profile_image_url. If any key is missing, JSONException is caught
			// and discarded, so no request is sent and no message is shown.
			case 3000:
				String weiBoJson = (String) msg.obj;
				LogUtils.d("loginjson:" + weiBoJson);
				try {

					JSONObject jsonObject = new JSONObject(weiBoJson);
					final String openId = jsonObject.getString("id");
					final String nickname = jsonObject.getString("name");
					final String avatar = jsonObject.getString("profile_image_url");

					RequestParams params = new RequestParams();
					params.addBodyParameter("uuid", openId);
					params.addBodyParameter("username", nickname);
					params.addBodyParameter("type", "weibo");
					params.addBodyParameter("avatar", avatar);
					params.addBodyParameter("source", "android-"+ Utilitys.getChannel());
					// Weibo profile data goes to the third-party endpoint with type "weibo". A
					// JSON response goes back into the Handler as message 1000, then a third-party
					// login event is recorded.
					httpPost(UrlConfig.ACCOUNT_MOBILE_THIRDSIGNINV2, params,
							new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									String respType = responseInfo
											.getFirstHeader("Content-Type").getValue();
									if (respType.equals("application/json; charset=utf-8")) {
										Message msg = Message.obtain();
										msg.what = 1000;
										msg.obj = responseInfo.result;
										handler.sendMessage(msg);
										EventUtil.getInstance().login(true, "weibo");
									} else {
										Toast.makeText(LoginActivity.this, getString(R.string.zhike_login_failure), Toast.LENGTH_LONG).show();
									}
								}

								@Override
								public void onFailure(HttpException e, String s) {
									Toast.makeText(getApplicationContext(),getString(R.string.zhike_login_failure),Toast.LENGTH_LONG).show();
								}
							});
				} catch (Exception e) {

				}

				break;
            }
        }

    };

    /**
     * Static, so it is shared by every instance. exitBy2Click sets it and a timer clears it 2
     * seconds later.
     */
    private static Boolean isExit = false;
    /**
     * Static flag. It is cleared after each QQ login call and in onCancel.
     */
    private static boolean isServerSideLogin = false;



    /**
     * Public and static so the static initOpenidAndToken can set its token and openid.
     */
    public static Tencent mTencent;
    /**
     * QQ授权后取得的用户信息
     */
    private String QQopenid = null;
    private String QQnickname = null;
    private String QQImage = null;
    /**
     * Temporary parsed copy of a QQ response, set to null once the three fields are read.
     */
    private JSONObject values;
    /**
     * The base onComplete runs first, then doComplete stores the token and openid and asks for the
     * profile with a plain BaseUiListener. The third-party request goes out once openid, nickname
     * and avatar are all set, which may need both the login response and the profile response.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:"+ SystemClock.elapsedRealtime());
            initOpenidAndToken(values);
            updateUserInfo();
        }
    };

    /**
     * 拿openid的动作监听器
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
			dismissDialog(progressDialog);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
            // A null or empty response shows a result dialog and returns before doComplete, so no
            // token is stored and no profile is requested.
            if (null == response) {
                Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }
            try {
                values=new JSONObject(response.toString());
                if (!values.isNull("nickname")) {
                    String nickname=values.getString("nickname");
                    if (!TextUtils.isEmpty(nickname)){
                        QQnickname=nickname;
                    }
                }
                if (!values.isNull("figureurl_qq_1")){
                    String image=values.getString("figureurl_qq_1");
                    if (!TextUtils.isEmpty(image)){
                        QQImage=image;
                    }
                }
                if (!values.isNull("openid")) {
                    String openid=values.getString("openid");
                    if (!TextUtils.isEmpty(openid)){
                        QQopenid=openid;
                    }
                }
                values=null;
                // All three values must be non-empty. A missing one means no request is sent and
                // no error is shown.
                if (!TextUtils.isEmpty(QQopenid)&&!TextUtils.isEmpty(QQnickname)&&!TextUtils.isEmpty(QQImage)){
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("uuid", QQopenid);
                    params.addBodyParameter("username", QQnickname);
                    params.addBodyParameter("avatar", QQImage);
                    params.addBodyParameter("type", "qq");
					params.addBodyParameter("source", "android-" + Utilitys.getChannel());
                    httpPost(UrlConfig.ACCOUNT_MOBILE_THIRDSIGNINV2, params,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    String respType = responseInfo
                                            .getFirstHeader("Content-Type").getValue();
                                    if (respType.equals("application/json; charset=utf-8")) {
                                        // Only the QQ path passes the response to setJsessionid
                                        // before forwarding it.
                                        setJsessionid(responseInfo);
                                        Message msg = Message.obtain();
                                        msg.what = 1000;
                                        msg.obj = responseInfo.result;
                                        handler.sendMessage(msg);
                                    } else {
                                        Toast.makeText(LoginActivity.this, getString(R.string.zhike_login_failure), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    Toast.makeText(getApplicationContext(),getString(R.string.zhike_login_failure),Toast.LENGTH_LONG).show();
                                }
                            });
                }
            } catch (Exception e) {
            }
            // Runs even when parsing above threw, because that exception is caught and discarded.
            doComplete((JSONObject)response);
        }
        /**
         * Empty hook. Only loginListener overrides it, so profile callbacks end after onComplete.
         */
        protected void doComplete(JSONObject values) {
        }
        @Override
        public void onError(UiError e) {
			dismissDialog(progressDialog);
			Util.toastMessage(LoginActivity.this, getString(R.string.zhike_login_failure));
			Util.dismissDialog();
        }
        @Override
        public void onCancel() {
			dismissDialog(progressDialog);
			Util.toastMessage(LoginActivity.this, getString(R.string.zhike_login_failure));

			Util.dismissDialog();
            // Cancelling a server-side QQ login clears the flag, so the next tap does not log out
            // and back in.
            if (isServerSideLogin) {// Server-Side 模式的登陆, 取消自动登陆
                isServerSideLogin = false;
            }
        }
    }

    /**
     * Token, expiry and openid must all be present and non-empty. If a key is missing, getString
     * throws, the exception is caught, and mTencent is left unchanged.
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token)&&!TextUtils.isEmpty(expires)&&!TextUtils.isEmpty(openId)){
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }

        } catch(Exception e) {
        }
    }
	/**
	 * 微信登录
	 */
	private IWXAPI mWeixinAPI;

	private UserInfo mInfo;
	/**
	 * Sends a WeChat authorization request with scope snsapi_userinfo and a fixed state string. It
	 * does nothing when WeChat is not installed.
	 */
	private void loginWithWeixin() {
		if(mWeixinAPI==null){
			mWeixinAPI = WXAPIFactory.createWXAPI(this,"YOUR_WEIXIN_APP_ID",false);
		}
		if(mWeixinAPI.isWXAppInstalled()){
	        // 将该app注册到微信
	    	mWeixinAPI.registerApp("YOUR_WEIXIN_APP_ID");
	    	final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			if (!TextUtils.isEmpty(url)) {
				WXEntryActivity.url = url;
			}
			mWeixinAPI.sendReq(req);
		}
	}

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //监听输入框焦点的变化
        final String etLoginMobileNumber = mEtLoginMobileNumber.getText().toString().trim();
        final String etLoginPswText = mEtLoginPsw.getText().toString().trim();
        switch (v.getId()){
            case R.id.et_login_mobile_number:
                if (hasFocus && etLoginMobileNumber.length()>0){
                    mIvLoginNumberClear.setVisibility(View.VISIBLE);
                }else {
                    mIvLoginNumberClear.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.et_login_psw:
                if (hasFocus && etLoginPswText.length()>0){
                    mIvLoginPswClear.setVisibility(View.VISIBLE);
                }else {
                    mIvLoginPswClear.setVisibility(View.INVISIBLE);
                }
                break;
        }
        //判断是否信息输入完整，让登录按钮变蓝
        if (etLoginMobileNumber.length()>0 && etLoginPswText.length()>0){
            mBtnLogin.setEnabled(true);
        }else {
            mBtnLogin.setEnabled(false);
        }
    }



    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // A profile is requested only while the QQ session is valid. The response goes through
        // BaseUiListener, which may send the third-party request.
        if (mTencent != null && mTencent.isSessionValid()) {
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(new BaseUiListener());
        }
    }

	// 将授权结果交给QQ和微博的SDK处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ gets every result. Weibo gets it only once mSsoHandler exists.
        super.onActivityResult(requestCode, resultCode, data);
        mTencent.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    /**
     * Uses the caller's intent with its extras and starts without expecting a result.
     */
    public static void launch(Context context, Intent intent) {
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

	/**
	 * Sets "isreturn", so a successful login returns RESULT_OK to the caller's onActivityResult
	 * with this requestCode.
	 */
	public static void launch(Activity context, int requestCode) {
		Intent intent = new Intent();
		intent.putExtra(TAG, true);//返回当前界面
		intent.setClass(context, LoginActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same as the overload above, plus the url that triggers the cps event and is passed to WeChat
	 * login.
	 */
	public static void launch(Activity context, int requestCode, String url) {
		Intent intent = new Intent();
		intent.putExtra(TAG, true);//返回当前界面
		intent.putExtra(URL, url);
		intent.setClass(context, LoginActivity.class);
		context.startActivityForResult(intent, requestCode);
	}
    @Override
    protected void onResume() {
        super.onResume();
        //判断是否已登录
        if (SysaVanApplication.isLogin()) {
            finish();
        }
    }
    @Override
	protected void onPause() {
		super.onPause();
		dismissDialog(progressDialog);
	}

	private String weiboHeadIamge;
	class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			dismissDialog(progressDialog);
			// A valid token is saved, read back, and used to fetch the Weibo profile for the
			// numeric uid. The profile reaches the Handler through mListener.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				// 保存 Token
				AccessTokenKeeper.writeAccessToken(LoginActivity.this,mAccessToken);
				mAccessToken = AccessTokenKeeper.readAccessToken(LoginActivity.this);
				mUsersAPI = new UsersAPI(LoginActivity.this,"YOUR_WEIBO_APP_KEY", mAccessToken);
				long uid = Long.parseLong(mAccessToken.getUid());
				mUsersAPI.show(uid, mListener);
			} else {
				// An invalid token shows a failure toast, with the returned code added when one is
				// present.
				String code = values.getString("code");
				String message = "失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(LoginActivity.this,message, Toast.LENGTH_LONG).show();
			}
		}
		@Override
		public void onCancel() {
			dismissDialog(progressDialog);
			Toast.makeText(LoginActivity.this, getString(R.string.zhike_login_failure), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			dismissDialog(progressDialog);

			Toast.makeText(LoginActivity.this,e.getMessage(), Toast.LENGTH_LONG).show();
		}
		/**
		 * Only non-empty responses are sent as message 3000. Empty responses and errors produce no
		 * message, and the dialog was already dismissed in onComplete.
		 */
		private RequestListener mListener = new RequestListener() {

			@Override
			public void onComplete(String response) {
				if (!TextUtils.isEmpty(response)) {
					Message msg = Message.obtain();
					msg.what = 3000;
					msg.obj = response;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onWeiboException(WeiboException e) {
			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits twice-to-quit only when isFirst. Otherwise it finishes the screen. It returns
		// false for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK && isFirst){
			exitBy2Click();      //调用双击退出函数
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}

	/**
	 * 双击退出函数
	 */
	private void exitBy2Click() {
		// First press: sets isExit, shows a toast, and schedules a reset after 2000 ms. For
		// example, presses at 0 s and 1.5 s exit. Presses at 0 s and 2.5 s just show the toast
		// again.
		Timer tExit = null;
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 2秒后取消退出状态

		} else {
			// Broadcasts "applicationExit", finishes, then ends the whole process.
			Intent nofityIntent = new Intent("applicationExit");
			sendBroadcast(nofityIntent);
			finish();
			System.exit(0);// 否则退出程序
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		dismissDialog(progressDialog);
	}

	/**
	 * Does nothing when the dialog is null or already hidden, so callers may call it more than
	 * once.
	 */
	public void dismissDialog(ProgressDialog progressDialog) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Shows a dialog with an empty title and the message "authorizing" (正在授权), and returns it so
	 * the caller can store it in the field.
	 */
	public ProgressDialog showDialog() {
		ProgressDialog progressDialog = ProgressDialog.show(this, "", "正在授权");
		return progressDialog;
	}
}
