/*
 * Lets a user set a new password for the phone number and captcha passed in by the previous
 * screen. onCreate reads the extras and wires the button, the eye icon, a TextWatcher and the
 * focus listener. onClick checks the password, then posts phone, captcha, password and an optional
 * token through BaseActivity's httpPost. A JSON reply reaches handler as RESETSUCCESS. There,
 * status code 1110 logs the user out and reopens LoginActivity, while any other code shows the
 * server's message.
 */
package com.sysavan.zhike.activity.user;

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
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseActivity;
import com.sysavan.zhike.domain.NetStatus;
import com.sysavan.zhike.global.ConstantValue;
import com.sysavan.zhike.global.GlobalParams;

import java.lang.reflect.Type;

public class ResetPasswordActivity extends BaseActivity implements View.OnFocusChangeListener{
	@InjectView(R.id.et_reset_psw)
	EditText mEtResetPsw;
	@InjectView(R.id.btn_register)
	Button mBtnRegister;
	@InjectView(R.id.iv_show_psw)
	ImageView mIvShowPsw;
	private String mobileNumber;
	private String code;
	private boolean isShow =false;
	/**
	 * Message what value used to pass the raw JSON reply from the network callback to handler;
	 * handler still checks the status code inside the reply before treating it as success.
	 */
	protected static final int RESETSUCCESS = 1000; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("重置密码");
		// Both extras are sent unchanged as "phone" and "captcha"; each is null if the starting
		// intent did not supply it.
		mobileNumber = getIntent().getStringExtra("mobileNumber");
		code = getIntent().getStringExtra("code");
		mBtnRegister.setOnClickListener(this);
		mIvShowPsw.setOnClickListener(this);
		// Empty text disables the button and non-empty text enables it. beforeTextChanged sees the
		// old text, so onTextChanged decides the final state after each edit.
		mEtResetPsw.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String confirmPassword = mEtResetPsw.getText().toString().trim();
				if(s.toString().length() == 0){
					mBtnRegister.setEnabled(false);
				}else {
					if (confirmPassword.length() > 0) {
						mBtnRegister.setEnabled(true); 
					} 	
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				String confirmPassword = mEtResetPsw.getText().toString().trim();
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
		mEtResetPsw.setOnFocusChangeListener(this);
	}
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_reset_psw;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Trimmed once before the switch, so surrounding spaces are neither counted toward the
		// six-character minimum nor sent.
		String resetPsw = mEtResetPsw.getText().toString().trim();
		switch (v.getId()) {
			case R.id.btn_register:
				
				if (TextUtils.isEmpty(resetPsw)) {
					Toast.makeText(this, "您有未完善的信息，请填写好后再提交", Toast.LENGTH_LONG).show();
				}else if(resetPsw.length()<6){
					Toast.makeText(this, "密码要求为6位以上，请重新输入", Toast.LENGTH_LONG).show();
				}else {
					RequestParams params = new RequestParams();
					// The token parameter is left out when GlobalParams.token is null or empty.
					if (!TextUtils.isEmpty(GlobalParams.token)) {
						params.addBodyParameter("token", GlobalParams.token);
					}
					params.addBodyParameter("phone", mobileNumber);
					params.addBodyParameter("captcha", code);
					params.addBodyParameter("password", resetPsw);
					httpPost(ConstantValue.RESETHANDLE, params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(ResetPasswordActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
						}
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// 只处理JSON类型的响应
							String value = responseInfo.getFirstHeader("Content-Type").getValue();
							// Only this exact Content-Type string is handed to handler; any other
							// value shows the connection-failure toast.
							if (value.equals("application/json; charset=utf-8")) { 
								android.os.Message msg = android.os.Message.obtain();
								msg.what = RESETSUCCESS;
								msg.obj = responseInfo.result;
								handler.sendMessage(msg);
							}else {
								Toast.makeText(ResetPasswordActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
							}
						}
					});

				}
				
				break;
			case R.id.iv_show_psw:
				// When isShow is true, the text is revealed and the hint icon shown; when false,
				// the mask and show icon are applied. Starting from false, the first tap masks the
				// field.
				if (isShow) {
					mEtResetPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mIvShowPsw.setImageResource(R.mipmap.icon_psw_hint);
				}else {
					mIvShowPsw.setImageResource(R.mipmap.icon_psw_show);
					mEtResetPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				isShow = !isShow;
				break;

			default:
				break;
		}
		
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String resetPsw = mEtResetPsw.getText().toString().trim();
		switch (v.getId()) {
		case R.id.et_register_psw:
			if (hasFocus) {
				if (resetPsw.length()>0) {
				}
			} 
			break;
		default:
			break;
		}
		
		// After any focus change, the button follows the trimmed password: enabled if it has at
		// least one character, disabled otherwise.
		if (resetPsw.length()>0) {
			mBtnRegister.setEnabled(true);
		}else {
			mBtnRegister.setEnabled(false);
		}
	}
	
	/**
	 * Created with the activity on the main thread, so the reply is handled on that thread, where
	 * toasts and activity launches can run.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESETSUCCESS:
				String result = (String) msg.obj;
				Gson gson = new Gson();
				Type jsonType = new TypeToken<NetStatus>() {
				}.getType();
				NetStatus data = gson.fromJson(result, jsonType);
				if (data.getStatus().getCode()==1110) {
					Toast.makeText(ResetPasswordActivity.this, "修改密码成功返回登录界面重新登录", Toast.LENGTH_LONG).show();
					// Logs the user out before launching LoginActivity and finishing this screen,
					// so the next sign-in starts from the login screen.
					SysaVanApplication.logOut();
					LoginActivity.launch(ResetPasswordActivity.this,0);
					finish();
				} else {
					Toast.makeText(ResetPasswordActivity.this, data.getStatus().getMsg(), Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
		};
	};

}
