/*
 * Collects a password for a phone number passed in by the previous screen and posts it to the
 * sign-up endpoint. onCreate reads the intent extras and wires the injected views, and button
 * presses go to onClick. onClick checks the password, builds the request and sends it through
 * BaseActivity's httpPost. A JSON reply is passed from the network callback to handler as message
 * 1000, where it is parsed into NetStatus and either opens the login screen or shows the server's
 * message. A TextWatcher and onFocusChange keep the register button's enabled state in step with
 * the password text.
 */
package com.sysavan.zhike.activity.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.WebViewActivity;
import com.sysavan.zhike.base.BaseActivity;
import com.sysavan.zhike.domain.NetStatus;
import com.sysavan.zhike.global.ConstantValue;
import com.sysavan.zhike.global.GlobalParams;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.PreferenceUtils;

import java.lang.reflect.Type;

public class RegisterPswActivity extends BaseActivity implements View.OnFocusChangeListener{
	@InjectView(R.id.btn_register)
	Button mBtnRegister;
	@InjectView(R.id.et_register_psw)
	EditText mEtRegisterPsw;
	@InjectView(R.id.tv_agreement)
	TextView mTvAgreement;
	@InjectView(R.id.iv_show_psw)
	ImageView mIvShowPsw;
	/**
	 * Phone number from the intent extra "mobileNumber"; it is sent as the "phone" parameter and
	 * saved as the user name on success.
	 */
	private String mobileNumber;
	private String code;
	/**
	 * Visibility toggle state for the password field, flipped on each tap of mIvShowPsw; it starts
	 * false, so the first tap applies the password mask.
	 */
	private boolean isShow =false; 
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_register_psw;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Either extra is null if the starting intent did not put it.
		mobileNumber = getIntent().getStringExtra("mobileNumber");
		code = getIntent().getStringExtra("code");
		setTitle("设置密码");
		mBtnRegister.setOnClickListener(this);
		// Empty watched text disables the button and non-empty text enables it; no branch disables
		// the button while text is present.
		mEtRegisterPsw.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String confirmPassword = mEtRegisterPsw.getText().toString().trim();
				if(s.toString().length() == 0){
					mBtnRegister.setEnabled(false);
				}else {
					if (confirmPassword.length() > 0) {
						mBtnRegister.setEnabled(true); 
					} 	
				}
			}
			
			// Here s is the text before the edit, so deleting the last character first enables the
			// button (old text "a") and then onTextChanged disables it (new text empty).
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				String confirmPassword = mEtRegisterPsw.getText().toString().trim();
				if(s.toString().length() == 0){
					mBtnRegister.setEnabled(false);
				}else {
					if (confirmPassword.length() > 0) {
						mBtnRegister.setEnabled(true); 
					} 
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		mEtRegisterPsw.setOnFocusChangeListener(this);
		mTvAgreement.setOnClickListener(this);
		// setFlags replaces all paint flags, so anti-aliasing has to be added back on the next
		// line.
		mTvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线 
		mTvAgreement.getPaint().setAntiAlias(true);//抗锯齿 
		mIvShowPsw.setOnClickListener(this);
	}

	/**
	 * Created on the main thread together with the activity, so messages posted from the network
	 * callback are handled on that thread, where toasts and startActivity can run.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1000:
				String result = (String) msg.obj;
				Gson gson = new Gson();
				Type jsonType = new TypeToken<NetStatus>() {
				}.getType();
				// The reply body is parsed as NetStatus; only status code 1104 counts as a
				// completed registration, and any other code shows the server's msg text.
				NetStatus data = gson.fromJson(result, jsonType);
				if (data.getStatus().getCode()==1104) {
					// Stores the phone number as the user name and clears the token before opening
					// LoginActivity, then finish removes this screen.
					PreferenceUtils.setPrefString(RegisterPswActivity.this,"userName", mobileNumber);
					Toast.makeText(RegisterPswActivity.this, "恭喜您注册成功，请重新登录", Toast.LENGTH_LONG).show();
					GlobalParams.token = "";
					Intent intent = new Intent();
					intent.setClass(RegisterPswActivity.this, LoginActivity.class);
					EventUtil.getInstance().signUp();
					startActivity(intent);
					finish();
				}else {
					Toast.makeText(RegisterPswActivity.this, data.getStatus().getMsg(), Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		 // Read and trimmed before the switch, so spaces around the password are neither counted
		 // nor sent.
		 String registerPsw = mEtRegisterPsw.getText().toString().trim();
		switch(v.getId()){
			case R.id.btn_register:
				// Checks run in order: empty input gets one message, 1 to 5 characters clears the
				// field and asks again (e.g. "abc12", 5 characters, is rejected), and 6 or more
				// goes to the server.
				if (TextUtils.isEmpty(registerPsw)) {
					Toast.makeText(this, "您有未完善的信息，请填写好后再提交", Toast.LENGTH_LONG).show();
				}else if (registerPsw.length()<6) {
					mEtRegisterPsw.setText("");
					Toast.makeText(this, "密码要求为6位以上，请重新输入", Toast.LENGTH_LONG).show();
				}else {
					RequestParams registerParams = new RequestParams();
					registerParams.addBodyParameter("phone", mobileNumber);
					registerParams.addBodyParameter("password", registerPsw);
					// GlobalParams.token is sent as it stands, even when empty.
					registerParams.addBodyParameter("token", GlobalParams.token);
					httpPost(ConstantValue.SIGNUPHANDLE, registerParams, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(RegisterPswActivity.this, "网络错误", Toast.LENGTH_LONG).show();
						}
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// 只处理JSON类型的响应
							String value = responseInfo.getFirstHeader("Content-Type").getValue();
							if (value.equals("application/json; charset=utf-8")) { 
								android.os.Message msg = android.os.Message.obtain();
								msg.what = 1000;
								msg.obj = responseInfo.result;
								handler.sendMessage(msg);
							}else {
								Toast.makeText(RegisterPswActivity.this, "网络错误", Toast.LENGTH_LONG).show();
							}
						}
					});
				}
				break;
			case R.id.tv_agreement:
				// Opens the agreement page bundled in the app's assets in WebViewActivity, passing
				// the page title and URL as extras.
				String path = "file:///android_asset/agreement.html";
				Intent agreementIntent = new Intent();
				agreementIntent.putExtra("title", "使用条款");
				agreementIntent.setClass(this, WebViewActivity.class);
				agreementIntent.putExtra("url", path);
				startActivity(agreementIntent);
				break;
			case R.id.iv_register_psw_clear:
				mEtRegisterPsw.setText("");
				break;
			case R.id.iv_show_psw:
				// When true, the field shows plain text and the hint icon; when false, it is
				// masked and shows the show icon. The flag is flipped afterwards.
				if (isShow) {
					mEtRegisterPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mIvShowPsw.setImageResource(R.mipmap.icon_psw_hint);
				}else {
					mIvShowPsw.setImageResource(R.mipmap.icon_psw_show);
					mEtRegisterPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				isShow = !isShow;
				break;
			default:
				break;
	
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		 String registerPsw = mEtRegisterPsw.getText().toString().trim();
		switch (v.getId()) {
			case R.id.et_register_psw:
				if (hasFocus) {
					if (registerPsw.length()>0) {
					}
				} 
				break;
			default:
				break;
		}
		
		// After any focus change, the button is enabled only when the trimmed password has at
		// least one character.
		if (registerPsw.length()>0) {
			mBtnRegister.setEnabled(true);
		}else {
			mBtnRegister.setEnabled(false);
		}
	}
}
