/*
 * Runs the SMS-code step of password recovery. onCreate wires the two text watchers, the focus
 * listener and click routing. onClick snapshots the fields and dispatches by view id. A get-code
 * click goes through captchaModel.obtainCaptcha, whose success callback posts message 1000. That
 * message starts a Timer which posts message 600 once a second until time reaches zero. A reset
 * click goes through checkCaptcha, whose success posts message 2000, which forwards the captured
 * number and code to ResetPasswordActivity. The handler, the countdown fields and the captured
 * strings are shared between the callbacks and the main thread, and onDestroy must stop the timer.
 */
package com.sysavan.zhike.ui.activity.user;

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

import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.listener.OnCaptchaListener;
import com.sysavan.zhike.model.CaptchaModel;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.activity.other.WebViewActivity;
import com.sysavan.zhike.utils.ValidateUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for resetting a password by SMS code. It reuses the registration layout, hides the
 * agreement views and relabels the register button. The phone field is prefilled from the
 * logged-in user and starts disabled.
 */
public class BackPasswordActivity extends BaseActivity implements
		View.OnFocusChangeListener {

	/**
	 * BackPasswordActivity$$ViewInjector assigns this field directly, so it and the other injected
	 * fields must stay non-private.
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

	@InjectView(R.id.iv_code_clear)
	ImageView mIvCodeClear;
	
	@InjectView(R.id.tv)
	TextView mTv;

	/**
	 * Seconds left before get-code unlocks again. Each 600 message lowers it by one, and it is set
	 * back to 60 when it reaches zero.
	 */
	private int time = 60;

	/**
	 * Non-null only while a countdown runs. cancelCountDownTask cancels it and sets it back to
	 * null.
	 */
	private Timer timer;

	private TimerTask task;

	/**
	 * The trimmed phone text captured at the last onClick. Message 2000 sends this copy, not the
	 * live field.
	 */
	private String mobileNumber;

	/**
	 * The trimmed code text captured at the last onClick, forwarded with mobileNumber when the
	 * check succeeds.
	 */
	private String code;

	/**
	 * One model instance serves both the send request and the check request.
	 */
	private CaptchaModel captchaModel = new CaptchaModel();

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
				// Sent by the captcha callback only on success; it starts the countdown.
				{
					Toast.makeText(BackPasswordActivity.this,getString(R.string.zhike_verification_code_is_sent), Toast.LENGTH_LONG)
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
				}
				break;
			case 2000:
				// Sent by the check callback only when the code was accepted.
				{
					Intent intent = new Intent();
					// The phone number and code sent are the values captured at the last click.
					// ResetPasswordActivity receives them, and this screen finishes.
					intent.putExtra("mobileNumber", mobileNumber);
					intent.putExtra("code", code);
					intent.setClass(BackPasswordActivity.this, ResetPasswordActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title depends only on the login state: logged-in users see the change-password
		// title, everyone else the recovery title.
		setTitle(SysaVanApplication.isLogin() ? getString(R.string.zhike_change_psw) : "找回密码");
		// A logged-in user's phone is prefilled and locked; otherwise the field starts empty.
		if(SysaVanApplication.isLogin() && !TextUtils.isEmpty(SysaVanApplication.getPhone())){
			mEtMobileNumber.setText(SysaVanApplication.getPhone());
		}
		mTv.setVisibility(View.GONE);
		mTvAgreement.setVisibility(View.GONE);
		// Example: a logged-in user with a stored phone gets get-code enabled and the phone field
		// locked. A guest gets an empty, editable phone field and a disabled get-code button until
		// something is typed.
		mBtnObtionCode.setEnabled(mEtMobileNumber.length() > 0);
		// The activity itself handles clicks, so every view registered here ends up in onClick
		// below.
		mBtnObtionCode.setOnClickListener(this);
		mBtnRegister.setOnClickListener(this);
		mEtMobileNumber.setEnabled(mEtMobileNumber.length() == 0);
		// The same enable logic runs before and on the change. Without a code, register is only
		// ever disabled here and never re-enabled.
		mEtMobileNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Example: with code "1234", typing "1" into an empty phone field first runs
				// beforeTextChanged on "", which disables both buttons. onTextChanged then runs on
				// "1" and enables both.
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
					// INVISIBLE rather than GONE keeps the icon's space, so the code field does
					// not shift as the icon toggles.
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
		// Both fields share one focus handler, which re-derives the button states whenever focus
		// moves.
		mEtMobileNumber.setOnFocusChangeListener(this);
		mEtCode.setOnFocusChangeListener(this);

		mIvCodeClear.setOnClickListener(this);
		// The layout's register button is reused as the submit button for this screen.
		mBtnRegister.setText(getString(R.string.zhike_reset_password));
		mTvAgreement.setOnClickListener(this);
		mTvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mTvAgreement.getPaint().setAntiAlias(true);
	}

	@Override
	protected int getLayoutResource() {
		// Every id bound by the injector must exist in this layout, or injection fails.
		return R.layout.activity_register;
	}

	@Override
	public void onClick(View v) {
		// The fields are read before dispatch, so every click, including clear buttons, refreshes
		// mobileNumber and code.
		mobileNumber = mEtMobileNumber.getText().toString().trim();
		// Validated once here and shared by the get-code and reset cases.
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
			// Checks run in order: an empty phone shows the fill-in toast, an invalid phone shows
			// the phone-format toast, and only a valid number sends a request.
			if (TextUtils.isEmpty(mobileNumber)) {
				Toast.makeText(BackPasswordActivity.this, getString(R.string.zhike_fill_out_the_good_and_then_submit),Toast.LENGTH_LONG).show();
			} else {
				if (!isNumber) {
					Toast.makeText(BackPasswordActivity.this,getString(R.string.zhike_put_right_phone_num), Toast.LENGTH_LONG).show();
				} else {
					// The button is locked before the request so repeated taps cannot send
					// duplicate codes. Every callback unlocks it, and message 1000 locks it again
					// on success.
					mBtnObtionCode.setEnabled(false);
					mEtMobileNumber.setEnabled(false);
					// The request is typed RESET_TYPE. BindPhoneSecondActivity calls the same
					// method with BIND_TYPE.
					captchaModel.obtainCaptcha(mobileNumber, captchaModel.RESET_TYPE, new OnCaptchaListener() {

						@Override
						public void fail() {
							// On failure both controls are unlocked again so the user can retry at
							// once.
							mBtnObtionCode.setEnabled(true);
							mEtMobileNumber.setEnabled(true);
							Toast.makeText(BackPasswordActivity.this,
									getString(R.string.zhike_network_error), Toast.LENGTH_LONG).show();
						}

						@Override
						public void success() {
							// The phone field stays locked on success, and the 1000 handler locks
							// the button again for the countdown.
							mBtnObtionCode.setEnabled(true);
							BackPasswordActivity.this.handler.sendEmptyMessage(1000);
						}

						@Override
						public void refused(String msg) {
							mBtnObtionCode.setEnabled(true);
							mEtMobileNumber.setEnabled(true);
							// A refusal shows the message text passed to refused.
							Toast.makeText(BackPasswordActivity.this, msg, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
			break;
		case R.id.iv_code_clear:
			mEtCode.setText("");
			break;
		case R.id.btn_register:
			// Same phone checks as get-code, then an empty code also stops here before any network
			// call.
			if (TextUtils.isEmpty(mobileNumber)) {
				Toast.makeText(BackPasswordActivity.this, getString(R.string.zhike_fill_out_the_good_and_then_submit),Toast.LENGTH_LONG).show();
			} else {
				if (!isNumber) {
					Toast.makeText(BackPasswordActivity.this,getString(R.string.zhike_put_right_phone_num), Toast.LENGTH_LONG).show();
				} else {
					if (TextUtils.isEmpty(code)) {
						Toast.makeText(BackPasswordActivity.this,getString(R.string.zhike_fill_out_the_good_and_then_submit), Toast.LENGTH_LONG).show();
					} else {
						// Only an accepted code reaches success; a wrong code calls fail.
						captchaModel.checkCaptcha(mobileNumber, code, new OnCaptchaListener() {

									@Override
									public void fail() {
										Toast.makeText(
												BackPasswordActivity.this,
												"验证码错误",
												Toast.LENGTH_LONG).show();
									}

									@Override
									public void success() {
										BackPasswordActivity.this.handler.sendEmptyMessage(2000);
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
			// Cancelling the Timer stops further scheduled runs of task.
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
		// The toolbar home button closes this screen without sending anything.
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
			// The clear icon shows only while the code field is focused and non-empty. Losing
			// focus hides it.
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
