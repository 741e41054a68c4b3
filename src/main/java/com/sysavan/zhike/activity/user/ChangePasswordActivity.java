package com.sysavan.zhike.activity.user;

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
import com.sysavan.zhike.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseActivity;
import com.sysavan.zhike.domain.NetStatus;
import com.sysavan.zhike.global.ConstantValue;
import com.sysavan.zhike.global.GlobalParams;
import com.sysavan.zhike.utils.ValidateUtil;

import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Screen for resetting a password by SMS code. It reuses the registration layout, hides the
 * agreement views and relabels the register button. The phone field is prefilled from the
 * logged-in user and starts disabled.
 */
public class ChangePasswordActivity extends BaseActivity implements
		View.OnFocusChangeListener {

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

	@InjectView(R.id.iv_code_clear)
	ImageView mIvCodeClear;
	
	@InjectView(R.id.tv)
	TextView mTv;

	private int time = 60;

	private Timer timer;

	private TimerTask task;

	private String mobileNumber;

	private String code;

	/**
	 * All response handling runs here on the main thread. What 600 is one countdown tick, 1000 is
	 * the send-code reply and 2000 is the code-check reply.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 600:
				// The tick fires at delay 0, so the first label shown is 59 and the button unlocks
				// after 60 ticks, about 60 seconds.
				time--;
				mBtnObtionCode.setText("(" + time + ")秒后重发");
				if (time == 0) {
					mBtnObtionCode.setText(getString(R.string.zhike_get_verification_code));
					mBtnObtionCode.setEnabled(true);
					mEtMobileNumber.setEnabled(true);
					cancelCountDownTask();
					// The counter is restored only after the timer is cancelled, so the next send
					// starts from 60 again.
					time = 60;
				}
				break;
			case 1000:
				String json = (String) msg.obj;
				Gson gson = new Gson();
				Type type = new TypeToken<NetStatus>() {
				}.getType();
				NetStatus netStatus = gson.fromJson(json, type);
				// Only status code 1105 starts the countdown. Any other code shows the server's
				// message and leaves the button state that onSuccess set.
				if (netStatus.getStatus().getCode() == 1105) {
					Toast.makeText(ChangePasswordActivity.this,getString(R.string.zhike_verification_code_is_sent), Toast.LENGTH_LONG)
							.show();
					// A fresh Timer is created on each success. The previous one is not cancelled
					// here, so a second success while counting would leave two timers decrementing
					// time.
					timer = new Timer();
					task = new TimerTask() {
						@Override
						public void run() {
							Message msg = Message.obtain();
							handler.sendEmptyMessage(600);
						}
					};
					// TimerTask runs on a background thread, so it only posts message 600. All
					// view changes stay in the handler.
					timer.schedule(task, 0, 1000);
					mBtnObtionCode.setEnabled(false);
					mEtMobileNumber.setEnabled(false);
				} else {
					Toast.makeText(ChangePasswordActivity.this,
							netStatus.getStatus().getMsg(), Toast.LENGTH_LONG).show();
				}
				break;
			case 2000:
				String checkJson = (String) msg.obj;
				Gson checkGson = new Gson();
				Type checkType = new TypeToken<NetStatus>() {
				}.getType();
				NetStatus checkNetStatus = checkGson.fromJson(checkJson, checkType);
				// Status code 1109 means the code was accepted. A failure to read data.token is
				// swallowed, and the screen still moves on with whatever token was set before.
				if (checkNetStatus.getStatus().getCode() == 1109) {
					try {
						JSONObject object = new JSONObject(checkJson);
						GlobalParams.token = object.getJSONObject("data").getString("token");
					} catch (Exception e) {
					}
					Intent intent = new Intent();
					// The phone number and code sent are the values captured at the last click.
					// ResetPasswordActivity receives them, and this screen finishes.
					intent.putExtra("mobileNumber", mobileNumber);
					intent.putExtra("code", code);
					intent.setClass(ChangePasswordActivity.this, ResetPasswordActivity.class);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(ChangePasswordActivity.this,
							checkNetStatus.getStatus().getMsg(), Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.zhike_change_psw));
		// This assumes getUser_2() and its data chain are non-null. A missing user here would
		// throw before the screen is set up.
		if(!TextUtils.isEmpty(SysaVanApplication.getUser_2().getData().getUserInfo().getPhone())){
			mEtMobileNumber.setText(SysaVanApplication.getUser_2().getData().getUserInfo().getPhone());
		}
		mTv.setVisibility(View.GONE);
		mTvAgreement.setVisibility(View.GONE);
		mBtnObtionCode.setEnabled(false);
		mBtnObtionCode.setOnClickListener(this);
		mBtnRegister.setOnClickListener(this);
		mEtMobileNumber.setEnabled(false);
		// The same enable logic runs before and on the change. Without a code, register is only
		// ever disabled here and never re-enabled.
		mEtMobileNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String password = mEtCode.getText().toString().trim();
				if (s.toString().length() == 0) {
					mBtnRegister.setEnabled(false);
					mBtnObtionCode.setEnabled(false);
				} else {
					mBtnObtionCode.setEnabled(true);
					if (password.length() > 0) {
						mBtnRegister.setEnabled(true);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				String password = mEtCode.getText().toString().trim();
				if (s.toString().length() == 0) {
					mBtnRegister.setEnabled(false);
					mBtnObtionCode.setEnabled(false);
				} else {
					mBtnObtionCode.setEnabled(true);
					if (password.length() > 0) {
						mBtnRegister.setEnabled(true);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mEtCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Register becomes enabled only when both fields are non-empty. An empty code
				// disables it, whatever the phone field holds.
				String mobileNumber = mEtMobileNumber.getText().toString()
						.trim();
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				String mobileNumber = mEtMobileNumber.getText().toString()
						.trim();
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
		mEtMobileNumber.setOnFocusChangeListener(this);
		mEtCode.setOnFocusChangeListener(this);

		mIvCodeClear.setOnClickListener(this);
		mBtnRegister.setText(getString(R.string.zhike_reset_password));
		mTvAgreement.setOnClickListener(this);
		mTvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mTvAgreement.getPaint().setAntiAlias(true);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_register;
	}

	@Override
	public void onClick(View v) {
		// The fields are read before dispatch, so every click, including clear buttons, refreshes
		// mobileNumber and code.
		mobileNumber = mEtMobileNumber.getText().toString().trim();
		final boolean isNumber = ValidateUtil.isMobile(mobileNumber);
		code = mEtCode.getText().toString().trim();

		super.onClick(v);
		switch (v.getId()) {
		// This id is not registered for clicks in onCreate, so this case runs only if the base
		// class routes it here.
		case R.id.iv_reg_mobile_number_clear:
			mEtMobileNumber.setText("");
			break;
		case R.id.btn_obtain_code:
			if (TextUtils.isEmpty(mobileNumber)) {
				Toast.makeText(ChangePasswordActivity.this, getString(R.string.zhike_fill_out_the_good_and_then_submit),Toast.LENGTH_LONG).show();
			} else {
				if (!isNumber) {
					Toast.makeText(ChangePasswordActivity.this,getString(R.string.zhike_put_right_phone_num), Toast.LENGTH_LONG).show();
				} else {
					RequestParams params = new RequestParams();
					params.addQueryStringParameter("phone", mobileNumber);
					params.addQueryStringParameter("type", "reset");
					// The button is locked before the request so repeated taps cannot send
					// duplicate codes. Both callbacks unlock it, and message 1000 locks it again
					// on success.
					mBtnObtionCode.setEnabled(false);
					mEtMobileNumber.setEnabled(false);
					httpGet(ConstantValue.CAPTACHAPHONE, params, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException err, String arg) {
							mBtnObtionCode.setEnabled(true);
							mEtMobileNumber.setEnabled(false);
							Toast.makeText(ChangePasswordActivity.this,
									getString(R.string.zhike_network_error), Toast.LENGTH_LONG).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							mBtnObtionCode.setEnabled(true);
							mEtMobileNumber.setEnabled(false);
							// Only this exact Content-Type string is accepted. A missing header
							// would throw, and any other value, even differently cased, is treated
							// as a network error.
							if (responseInfo.getFirstHeader("Content-Type")
									.getValue()
									.equals("application/json; charset=utf-8")) {
								Message msg = Message.obtain();
								msg.what = 1000;
								msg.obj = responseInfo.result;
								ChangePasswordActivity.this.handler
										.sendMessage(msg);
							} else {
								Toast.makeText(ChangePasswordActivity.this,
										getString(R.string.zhike_network_error), Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			}
			break;
		case R.id.iv_code_clear:
			mEtCode.setText("");
			break;
		case R.id.btn_register:
			if (TextUtils.isEmpty(mobileNumber)) {
				Toast.makeText(ChangePasswordActivity.this, getString(R.string.zhike_fill_out_the_good_and_then_submit),Toast.LENGTH_LONG).show();
			} else {
				if (!isNumber) {
					Toast.makeText(ChangePasswordActivity.this,getString(R.string.zhike_put_right_phone_num), Toast.LENGTH_LONG).show();
				} else {
					if (TextUtils.isEmpty(code)) {
						Toast.makeText(ChangePasswordActivity.this,getString(R.string.zhike_fill_out_the_good_and_then_submit), Toast.LENGTH_LONG).show();
					} else {
						RequestParams registerParams = new RequestParams();
						registerParams.addBodyParameter("phone", mobileNumber);
						registerParams.addBodyParameter("captcha", code);
						// Register is disabled while the check is in flight and is re-enabled in
						// both callbacks.
						mBtnRegister.setEnabled(false);
						httpPost(ConstantValue.RESETCHECK, registerParams,
								new RequestCallBack<String>() {

									@Override
									public void onFailure(HttpException err,
											String arg) {
										mBtnRegister.setEnabled(true);
										Toast.makeText(
												ChangePasswordActivity.this,
												getString(R.string.zhike_network_error),
												Toast.LENGTH_LONG).show();
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										mBtnRegister.setEnabled(true);
										if (responseInfo
												.getFirstHeader("Content-Type")
												.getValue()
												.equals("application/json; charset=utf-8")) {
											Message msg = Message.obtain();
											msg.what = 2000;
											msg.obj = responseInfo.result;
											ChangePasswordActivity.this.handler
													.sendMessage(msg);
										} else {
											Toast.makeText(
													ChangePasswordActivity.this,
													getString(R.string.zhike_network_error),
													Toast.LENGTH_LONG).show();
										}
									}
								});
					}
				}
			}
			break;
		case R.id.tv_agreement:
			// The terms page is a bundled asset shown in WebViewActivity.
			String path = "file:///android_asset/agreement.html";
			Intent agreementIntent = new Intent();
			agreementIntent.putExtra("title", "使用条款");
			agreementIntent.setClass(this, WebViewActivity.class);
			agreementIntent.putExtra("url", path);
			startActivity(agreementIntent);
			break;
		}
	}

	/**
	 * This is safe to call repeatedly. Both fields are nulled, so a later call does nothing.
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
		// The countdown is cancelled on destroy so ticks stop reaching a destroyed activity's
		// views.
		cancelCountDownTask();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// This reads into locals that shadow the fields, so focus changes do not alter the values
		// sent on click.
		String mobileNumber = mEtMobileNumber.getText().toString().trim();
		String code = mEtCode.getText().toString().trim();
		switch (v.getId()) {
		case R.id.et_reg_mobile_number:
			if (hasFocus && mobileNumber.length() > 0) {
				// The net effect is that get-code is enabled when the phone field gains focus
				// while non-empty.
				mBtnObtionCode.setEnabled(false);
				mBtnObtionCode.setEnabled(true);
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
		// On any focus change, register is re-derived as enabled only when both fields are
		// non-empty.
		if (mobileNumber.length() > 0 && code.length() > 0) {
			mBtnRegister.setEnabled(true);
		} else {
			mBtnRegister.setEnabled(false);
		}
	}
}
