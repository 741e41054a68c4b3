/*
 * Signs a user in either with phone number and password or through QQ, Weibo, WeChat or Baidu, and
 * funnels every path into one server-reply handler. Each loginBy method first stores the caller's
 * OnLoginListener in a shared field. The third-party paths then fetch a provider user id, nickname
 * and avatar and post them via loginByThird, while the phone path posts account and password
 * directly. Both posts end in loginCompleted, which records the session, creates the per-user
 * database and starts the question-answer polling service before reporting success. WeChat is
 * split in two: authorWechat only sends the authorization request, and loginByWechat later
 * receives the fetched user-info JSON.
 */
package com.sysavan.zhike.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.api.AsyncBaiduRunner;
import com.baidu.api.Baidu;
import com.baidu.api.BaiduDialog;
import com.baidu.api.BaiduDialogError;
import com.baidu.api.BaiduException;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.dao.manager.SmartDB;
import com.sysavan.zhike.domain.DataCodeMsg;
import com.sysavan.zhike.domain.UserLogin;
import com.sysavan.zhike.domain.login.BaiduUser;
import com.sysavan.zhike.domain.login.QQUser;
import com.sysavan.zhike.domain.login.WechatUser;
import com.sysavan.zhike.listener.OnLoginListener;
import com.sysavan.zhike.ui.activity.user.AccessTokenKeeper;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.io.IOException;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

public class LoginModel {
	/**
	 * Form field names shared by the phone and third-party request builders; the group field is
	 * sent as "C" by both.
	 */
	private final String CGROUP = "C";
	private final String GROUP = "group";
	private final String ACCOUNT = "account";
	private final String PASSWORD = "password";
	private final String SOURCE = "source";
	private final String TYPE = "type";
	private final String UUID = "uuid";
	private final String NICKNAME = "nickname";
	private final String AVATAR = "avatar";

	/**
	 * Provider tags sent as the type field of a third-party login, each paired with that
	 * provider's user id as uuid.
	 */
	private final String BAIDU_TYPE = "baidu";
	private final String WEIXIN_TYPE = "weixin";
	private final String QQ_TYPE = "qq";
	private final String WEIBO_TYPE = "weibo";

	/**
	 * Every callback reads this field when it fires, not when the login started, so starting a
	 * second login before the first finishes sends both outcomes to the newer listener.
	 */
	private OnLoginListener mOnLoginListener;

	/**
	 * Assigned in loginBySina before doOauthVerify, because SinaLoginListener later uses it to
	 * fetch the Weibo profile after authorization succeeds.
	 */
	private UMSocialService mController;
	
	private IWXAPI mWeixinAPI;

	/**
	 * 登录请求
	 * 
	 * @param phoneNum
	 * @param password
	 * @param onLoginListener
	 */
	public void loginByPhoneNum(String phoneNum, String password,
			OnLoginListener onLoginListener) {
		// Stored before the request so both the network callbacks and loginCompleted can report
		// through it.
		mOnLoginListener = onLoginListener;
		RequestParams loginParams = getLoginByPhoneNumParams(phoneNum, password);
		NetWorkTask.getInstance().httpPost(
				UrlConfig.API_V3_0_LOGIN,
				loginParams,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						loginCompleted(responseString);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						// A transport failure shows a generic network error and never reaches
						// loginCompleted.
						ToastUtils.showShort("网络错误");
						mOnLoginListener.loginFail();
					}
				});
	}

	/**
	 * QQ登录
	 */
	public void loginByQQ(final Activity context,
			OnLoginListener onLoginListener) {
		mOnLoginListener = onLoginListener;
		// The instance is captured by the listener below so that doComplete sets the token on the
		// same object that performed the login.
		final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

		mTencent.login(context, "all", new QQAuthorListener() {

			@Override
			protected void doComplete(QQUser values) {

				// Token and open id must be set on this instance before UserInfo is built, because
				// UserInfo receives them through getQQToken to authorize the profile request.
				mTencent.setAccessToken(values.getAccess_token(),
						values.getExpires_in());
				mTencent.setOpenId(values.getOpenid());

				UserInfo mInfo = new UserInfo(context, mTencent.getQQToken());
				// The open id from the authorization step is handed over because QQLoginListener
				// sends it as uuid, taking only nickname and avatar from the profile reply.
				mInfo.getUserInfo(new QQLoginListener(values.getOpenid()));
			}

		});
	}

	public void loginBySina(Activity context, OnLoginListener onLoginListener) {
		mOnLoginListener = onLoginListener;

		mController = UMServiceFactory.getUMSocialService("com.umeng.login");

		// The Sina SSO handler is set on the config before doOauthVerify so the authorization
		// below can use it.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		mController.doOauthVerify(context, SHARE_MEDIA.SINA,
				new SinaLoginListener(context));
	}
	
	/**
	 * 微信授权
	 * @param context
	 */
	public void authorWechat(Activity context) {
		// Nothing is stored in mOnLoginListener here; the login continues only when loginByWechat
		// is later called with the fetched user info.
		mWeixinAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",
				false);

		// Without the WeChat app no request is sent, and no listener is notified since none was
		// stored.
		if (!mWeixinAPI.isWXAppInstalled()) {
			ToastUtils.showShort("请先安装微信");
		} else {
			mWeixinAPI.registerApp("YOUR_WECHAT_APP_ID");

			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";

			mWeixinAPI.sendReq(req);
		}
	}

	/**
	 * 微信登录
	 */
	public void loginByWechat(String userInfo, OnLoginListener onLoginListener) {
		mOnLoginListener = onLoginListener;
		Gson gson = new Gson();

		// The unionid becomes the uuid of the third-party login; a null or empty userInfo string
		// makes gson return null, and the getter calls below then throw.
		WechatUser wechatUser = gson.fromJson(userInfo, WechatUser.class);

		RequestParams params = getLoginByThirdParams(WEIXIN_TYPE,
				wechatUser.getUnionid(), wechatUser.getNickname(),
				wechatUser.getHeadimgurl());

		loginByThird(params);
	}

	public void loginByBaidu(final Activity context, OnLoginListener onLoginListener) {
		mOnLoginListener = onLoginListener;
		// Captured by the dialog listener so onComplete can initialize and query through the same
		// authorized instance.
		final Baidu baidu = new Baidu("YOUR_BAIDU_API_KEY", context);

		baidu.authorize(context, false, true, new BaiduDialog.BaiduDialogListener() {

			@Override
			public void onBaiduException(BaiduException e) {
				ToastUtils.showShort("百度授权失败");
				mOnLoginListener.loginFail();
			}

			@Override
			public void onComplete(Bundle values) {

				// After authorization the instance is initialized with the context, then the
				// logged-in user's profile is requested; the reply arrives in BaiduAuthorListener.
				baidu.init(context);
				AsyncBaiduRunner mAsyncBaiduRunner = new AsyncBaiduRunner(baidu);

				mAsyncBaiduRunner.request(
						"https://openapi.baidu.com/rest/2.0/passport/users/getLoggedInUser",
						null, "POST", new BaiduAuthorListener());
			}

			@Override
			public void onCancel() {
				ToastUtils.showShort("百度授权已取消");
				mOnLoginListener.loginFail();
			}

			@Override
			public void onError(BaiduDialogError e) {
				ToastUtils.showShort("百度授权失败");
				mOnLoginListener.loginFail();
			}
		});
	}

	/**
	 * Shared last step of all four providers; a reply here goes to loginCompleted exactly like a
	 * phone login.
	 */
	private void loginByThird(RequestParams params) {
		NetWorkTask.getInstance().httpPost(UrlConfig.API_V3_0_THIRD_LOGIN,
				params, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						loginCompleted(responseString);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						ToastUtils.showShort("网络错误");
						mOnLoginListener.loginFail();

					}
				});
	}

	/**
	 * 登录完成后的回调事件
	 * 
	 * @param loginJson
	 */
	private void loginCompleted(String loginJson) {

		Log.d("login", loginJson);

		Gson gson = new Gson();
		try {
			// Success means code "0"; for example {"code":"5","msg":"..."} shows that msg and
			// fails, while malformed JSON or a missing code throws and lands in the catch below.
			UserLogin userLogin = gson.fromJson(loginJson, UserLogin.class);
			if (userLogin.getCode().equals("0")) {
				// initSmartDB reads the user id from SysaVanApplication, so it is called only
				// after login has been given the parsed reply.
				SysaVanApplication.login(userLogin);
				// The phone from the reply is saved under the "userName" preference, also for
				// third-party logins.
				PreferenceUtils.setPrefString(
						SysaVanApplication.getContext(), "userName",
						userLogin.getData().getPhone());

				initSmartDB();

				mOnLoginListener.loginSuccess();

				// The polling service starts after loginSuccess has been called.
				AskAnswerMsgModel.startLoopService(SysaVanApplication
						.getContext());

			} else {
				ToastUtils.showShort(userLogin.getMsg());

				mOnLoginListener.loginFail();
			}
		} catch (Exception e) {
			// Re-parses the body in the simpler code/msg shape to show the server's message when
			// the full UserLogin shape failed; a non-JSON or empty body shows no message.
			try {
				DataCodeMsg dataCodeMsg = new Gson().fromJson(loginJson,
						DataCodeMsg.class);

				String msg = dataCodeMsg == null ? null : dataCodeMsg.getMsg();
				if (!TextUtils.isEmpty(msg)) {
					ToastUtils.showShort(msg);
				}
			} catch (Exception parseError) {
				parseError.printStackTrace();
			}

			// The listener is told of the failure whether or not a message could be shown.
			mOnLoginListener.loginFail();
			e.printStackTrace();
		}
	}

	/**
	 * 创建登录时需要的参数(电话号和密码)
	 * 
	 * @param phoneNum
	 * @param password
	 * @return
	 */
	private RequestParams getLoginByPhoneNumParams(String phoneNum,
			String password) {
		// Phone login sends group=C, account=phone number and password.
		RequestParams loginParams = new RequestParams();
		loginParams.put(GROUP, CGROUP);
		loginParams.put(ACCOUNT, phoneNum);
		loginParams.put(PASSWORD, password);
		return loginParams;
	}

	/**
	 * 创建第三方登录的参数
	 * 
	 * @return
	 */
	private RequestParams getLoginByThirdParams(String type, String uuid,
			String nickname, String avatar) {
		// Example for QQ: group=C, source=android, type=qq, uuid=open id, nickname and the
		// figureurl_qq_1 avatar URL.
		RequestParams params = new RequestParams();

		params.add(GROUP, CGROUP);
		params.add(SOURCE, "android");

		params.add(TYPE, type);

		params.add(UUID, uuid);

		params.add(NICKNAME, nickname);

		params.add(AVATAR, avatar);

		return params;
	}

	/**
	 * 判断用户是否已经登录，如果已经登录，返回true，没有登录，弹出登录页面
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLoginForResult(Context context) {
		// Returns true when a session exists; otherwise it shows a hint, opens the login screen
		// for result and returns false, so callers should stop the guarded action on false.
		boolean isLogin = true;

		if (!SysaVanApplication.isLogin()) {
			ToastUtils.showShort("请先去登录哟");
			SSOpenActivity.openLoginActForResult(context);

			isLogin = false;
		}

		return isLogin;
	}

	/**
	 * Receives the Baidu profile reply and hands the parsed user to handler instead of posting
	 * directly, so loginByThird is called from handleMessage.
	 */
	public class BaiduAuthorListener implements AsyncBaiduRunner.RequestListener {

		@Override
		public void onBaiduException(BaiduException e) {
			ToastUtils.showShort("百度授权失败");
			mOnLoginListener.loginFail();
		}

		@Override
		public void onComplete(String res) {
			// A null reply is treated like an error; a non-null reply is parsed without checking
			// for an error body.
			if(res!=null){
				BaiduUser baiduUser = new Gson()
						.fromJson(res, BaiduUser.class);

				Message msg = new Message();
				msg.obj = baiduUser;

				handler.sendMessage(msg);
			}else{
				ToastUtils.showShort("百度授权失败");
				mOnLoginListener.loginFail();
			}
		}

		@Override
		public void onIOException(IOException e) {
			ToastUtils.showShort("百度授权失败");
			mOnLoginListener.loginFail();
		}

	}

	/**
	 * A no-argument Handler binds to the looper of the thread that creates this LoginModel; it
	 * expects every message's obj to be a BaiduUser from BaiduAuthorListener.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			BaiduUser baiduUser = (BaiduUser) msg.obj;

			// Baidu's uid, uname and portrait fill uuid, nickname and avatar.
			RequestParams params = getLoginByThirdParams(BAIDU_TYPE,
					baiduUser.getUid(), baiduUser.getUname(),
					baiduUser.getPortrait());

			loginByThird(params);
		};
	};

	/**
	 * Handles Weibo in two steps: the OAuth result, then a profile fetch through mController whose
	 * result starts the third-party login.
	 */
	private class SinaLoginListener implements SocializeListeners.UMAuthListener {

		private Context mContext;

		public SinaLoginListener(Context context) {
			mContext = context;
		}

		@Override
		public void onError(SocializeException e, SHARE_MEDIA platform) {
			ToastUtils.showShort("微博授权错误");
			mOnLoginListener.loginFail();
		}

		@Override
		public void onComplete(Bundle value, SHARE_MEDIA platform) {
			// Authorization counts as successful only with a non-null bundle holding a non-empty
			// uid.
			if (value != null
					&& !TextUtils.isEmpty(value.getString("uid"))) {
				ToastUtils.showShort("授权成功");

				mController.getPlatformInfo(mContext, SHARE_MEDIA.SINA,
						new SocializeListeners.UMDataListener() {

							@Override
							public void onStart() {

							}

							@Override
							public void onComplete(int status,
									Map<String, Object> info) {

								// Only status 200 with a non-null map proceeds; the id, name and
								// image URL are then read from AccessTokenKeeper's static fields
								// right after writeAccessToken is given the map.
								if (status == 200 && info != null) {
									AccessTokenKeeper.writeAccessToken(
											mContext, info);

									RequestParams params = getLoginByThirdParams(
											WEIBO_TYPE, AccessTokenKeeper.uId,
											AccessTokenKeeper.uName,
											AccessTokenKeeper.profileImageUrl);

									loginByThird(params);
								} else {
									Log.d("TestData", "发生错误：" + status);

									ToastUtils.showShort("微博登录错误");

									mOnLoginListener.loginFail();
								}
							}
						});
			} else {
				ToastUtils.showShort("授权失败");

				mOnLoginListener.loginFail();
			}

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ToastUtils.showShort("授权已取消");

			mOnLoginListener.loginFail();
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

	}

	/**
	 * Parses the authorization response into a QQUser and passes it to doComplete; error and
	 * cancel report failure, while a null response only shows a toast.
	 */
	private abstract class QQAuthorListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			if (response == null) {
				ToastUtils.showShort("QQ授权失败");
			} else {
				QQUser values = new Gson().fromJson(response.toString(),
						QQUser.class);

				doComplete(values);
			}
		}

		@Override
		public void onError(UiError uiError) {
			ToastUtils.showShort("QQ授权失败");

			mOnLoginListener.loginFail();
		}

		@Override
		public void onCancel() {
			ToastUtils.showShort("QQ授权取消");

			mOnLoginListener.loginFail();
		}

		protected abstract void doComplete(QQUser values);
	}

	/**
	 * Builds the QQ login from the profile reply, pairing its nickname and avatar with the open id
	 * given at construction.
	 */
	private class QQLoginListener implements IUiListener {

		private String mQQUserId;

		public QQLoginListener(String qqUserId) {
			mQQUserId = qqUserId;
		}

		@Override
		public void onCancel() {
			ToastUtils.showShort("取消获取QQ账号信息");

			mOnLoginListener.loginFail();
		}

		@Override
		public void onComplete(Object response) {
			if (response == null) {
				ToastUtils.showShort("获取QQ账号信息失败");
			} else {
				QQUser userInfo = new Gson().fromJson(response.toString(),
						QQUser.class);

				RequestParams params = getLoginByThirdParams(QQ_TYPE,
						mQQUserId, userInfo.getNickname(),
						userInfo.getFigureurl_qq_1());

				loginByThird(params);
			}
		}

		@Override
		public void onError(UiError uiError) {
			ToastUtils.showShort("获取QQ账号信息出错");

			mOnLoginListener.loginFail();
		}
	}
	
	/**
	 * 为当前登录用户创建数据库
	 */
	public static void initSmartDB() {
		// Calling run directly executes SmartDB.create on the calling thread before initSmartDB
		// returns.
		Runnable task = new Runnable() {

			@Override
			public void run() {
				SmartDB.create(SysaVanApplication.getUserID());
			}
		};

		task.run();
	}
}
