/*
 * Receives WeChat SDK callbacks for both login and sharing. For login, onResp takes the auth code
 * and exchanges it for an access token over HTTP. The JSON reply goes to the handler as message
 * 1000, which requests the user info and passes it to LoginModel.loginByWechat. loginCompleted
 * then either returns RESULT_OK or routes to phone binding, the learning-intent screen or the main
 * screen. For a share reply it notifies the web page and the static share listeners. Every handled
 * outcome ends in finish(), and the layout is a progress screen shown while the requests run.
 */
package com.sysavan.zhike.wxapi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.sysavan.zhike.ui.activity.customwebview.JavascriptInterFace;
import com.sysavan.zhike.ui.activity.lesson.FreeLessonDetailActivity;
import com.sysavan.zhike.ui.activity.other.SplashAlertActivity;
import com.sysavan.zhike.ui.fragment.lesson.LessonListFragment;
import com.sysavan.zhike.ui.fragment.word.WordListFragment;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * @description 微信第三方登录及分享的回调界面
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;
	public static String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The launching intent and this handler go to the SDK, which then calls onReq or onResp.
		// This happens before super.onCreate.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Set from the SendAuth response in onResp, then overwritten with the openid field from the
	 * access-token reply before the user-info request uses it.
	 */
	private String openId;

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {

	}

	/**
	 * Carries the token-exchange reply from the HTTP callback to this handler; only message 1000
	 * is acted on, and any other what value is ignored.
	 */
	@SuppressLint("handlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				// 第一轮请求的结果 -- 解析access_token
				String jsonResult = (String) msg.obj;
				try {
					JSONObject result = new JSONObject(jsonResult);
					// getString throws if the reply lacks access_token or openid, for example an
					// error object. The catch below then shows the authorization-failure toast and
					// finishes.
					String access_token = result.getString("access_token");
					openId = result.getString("openid");
					// 第二轮请求 -获取用户信息
					final RequestParams params = new RequestParams();// 获得请求参数
					params.add("access_token", access_token);
					params.add("openid", openId);

					String url = "https://api.weixin.qq.com/sns/userinfo";
					httpGet(url, params, new TextHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString,
								Throwable throwable) {
							ToastUtils.showShort("获取微信用户信息失败");
							finish();
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							// The LoginModel is kept in a field while loginByWechat runs; both its
							// success and failure callbacks finish the activity.
							loginModel = new LoginModel();
							loginModel.loginByWechat(responseString, new OnLoginListener() {

								@Override
								public void loginSuccess() {
									loginCompleted();
									finish();
								}

								@Override
								public void loginFail() {
									ToastUtils.showShort("登录失败");
									finish();

								}
							});

						}
					});
				} catch (Exception e) {
					ToastUtils.showShort("微信授权失败");
					finish();
				}
				break;
			}
		};
	};

	private LoginModel loginModel;

	private void loginCompleted() {
		ToastUtils.showShort("登录成功啦，看好你哟");
		// With the preference missing or true, only RESULT_OK is returned to the caller; the phone
		// and statistics checks below run only when it is false.
		if (PreferenceUtils.getPrefBoolean(WXEntryActivity.this, SplashAlertActivity.SHOWTISHI, true)) {
			setResult(RESULT_OK);
			finish();
		} else {
			// 检测第三方登录用户是否绑定手机号，未绑定则跳转到绑定手机号界面，否则按学习统计跳转。
			boolean isThird = SysaVanApplication.isThird();
			String phone = SysaVanApplication.getPhone();
			// An empty phone or the string "0" counts as unbound, so a third-party user with
			// either value is sent to phone binding first.
			if (isThird && (TextUtils.isEmpty(phone) || phone.equals("0"))) {
				SSOpenActivity.openBindPhoneFirst(this);
			} else {
				RequestParams params = new RequestParams();
				params.add("token", SysaVanApplication.getToken());

				// Statistics are fetched with a PUT carrying the session token. A request failure
				// simply finishes without opening any screen.
				NetWorkTask.getInstance().httpPut(UrlConfig.API_V3_0_MOBILE_GET_STATISTICS, params,
						new TextHttpResponseHandler() {

							@Override
							public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable error) {
								finish();
							}

							@Override
							public void onSuccess(int statusCode, Header[] headers, String responseStr) {
								try {
									LogUtils.d(responseStr);

									Gson gson = new Gson();
									StudyStatisticInfo info = gson.fromJson(responseStr, StudyStatisticInfo.class);
									// An empty examination id string sends the user to the
									// learning-intent screen. If getData() returns null, the
									// exception is caught and the user goes to the main screen at
									// position 1 instead.
									if (TextUtils.isEmpty(info.getData().getExaminationIds())) {
										SSOpenActivity.openLearnIntentFragment(WXEntryActivity.this);
										finish();
									} else {
										// 回到首页
										int position = 1;
										SSOpenActivity.getInstance().openMainActivity(WXEntryActivity.this, position);
										finish();
									}
								} catch (Exception e) {
									e.printStackTrace();
									// 回到首页
									int position = 1;
									SSOpenActivity.getInstance().openMainActivity(WXEntryActivity.this, position);
									finish();
								}
							}
						});
			}
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// A SendAuth.Resp means a login reply; any other successful response is handled as a
			// completed share.
			if (resp instanceof SendAuth.Resp) {
				// 用户同意
				SendAuth.Resp sendResp = (SendAuth.Resp) resp;
				String code = sendResp.code;
				openId = resp.openId;// 获得用户的id

				// 进行第一轮访问
				RequestParams params = new RequestParams();// 获得请求参数
				params.add("appid", "YOUR_WECHAT_APP_ID");
				params.add("secret", "YOUR_WECHAT_APP_SECRET");
				params.add("code", code); // 前面获得的code
				params.add("grant_type", "authorization_code");
				// 使用code获取access_token
				String url = "https://api.weixin.qq.com/sns/oauth2/access_token";

				// Token exchange: a failure toasts and finishes, while success forwards the raw
				// JSON to the handler as message 1000.
				httpGet(url, params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						ToastUtils.showShort("微信授权失败");
						finish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						Message m = Message.obtain(); // 将http请求的结果通过handler传回主线程处理
						m.what = 1000;
						m.obj = responseString;
						handler.sendMessage(m);
					}
				});
			} else {
				// The page is told about the share only when a web view is held and a user is
				// logged in. loadUrl is posted to the view so it runs on that view's thread, with
				// the phone number inserted into the script call.
				if (JavascriptInterFace.webView != null && SysaVanApplication.isLogin()) {
					CPSModel.getInstance().cps("专题页上产生的分享", "", JavascriptInterFace.webView.getUrl(), "");
					JavascriptInterFace.webView.post(new Runnable() {
						@Override
						public void run() {
							JavascriptInterFace.webView
									.loadUrl("javascript:shareSuccess('" + SysaVanApplication.getPhone() + "')");
						}
					});
				}

				// 分享成功时通知各个已注册的SnsPostListener，然后提示并关闭当前界面
				if (WordListFragment.snsPostListener != null) {
					// Each listener that is not null gets status 200 with null arguments, whatever
					// screen started the share.
					WordListFragment.snsPostListener.onComplete(null, 200, null);
				}
				if (LessonListFragment.snsPostListener != null) {
					LessonListFragment.snsPostListener.onComplete(null, 200, null);
				}
				if (FreeLessonDetailActivity.snsPostListener != null) {
					FreeLessonDetailActivity.snsPostListener.onComplete(null, 200, null);
				}
				Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		// A denied request shows a toast only for login; a denied share just finishes.
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (resp instanceof SendAuth.Resp) {
				Toast.makeText(this, "登录失败，请用其他方式登录。", Toast.LENGTH_LONG).show();
			}
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (resp instanceof SendAuth.Resp) {
				Toast.makeText(this, "登录失败，请用其他方式登录。", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
			}
			finish();
			break;
		// Error codes not listed above do nothing here, and the activity is not finished.
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected int getLayoutResource() {
		// Only a progress view is shown, since this activity exists to wait on the callbacks and
		// requests above.
		return R.layout.activity_progress;
	}
}
