/*
 * Registers a new account in one or two requests. When a bitmap is given it is first uploaded as a
 * JPEG, and the returned path becomes the avatar field of the registration post; without one the
 * avatar is sent empty and registration posts at once. regist builds the phone, password,
 * nickname, group and channel-tagged source fields, stores the listener and hands both to
 * uploadAvatar, which picks the path by whether getUploadAvatarUrl returned an empty string.
 */
package com.sysavan.zhike.model;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.DataCodeMsg;
import com.sysavan.zhike.domain.UserAvatar;
import com.sysavan.zhike.listener.BaseNetRequestListener;
import com.sysavan.zhike.listener.OnRegistListener;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import cz.msebera.android.httpclient.Header;

public class RegisterModel {
	private final String CGROUP = "C";
	private final String GROUP = "group";
	private final String SOURCE = "source";
	private final String PHONE = "phone";
	private final String PASSWORD = "password";
	private final String NICKNAME = "nickname";
	private final String AVATAR = "avatar";

	private final String ImgMimeType = "image/jpeg/jpg";

	/**
	 * Notified only when registration succeeds; neither request reports a failure through it.
	 */
	private OnRegistListener registListener;

	/**
	 * 注册
	 */
	public void regist(Bitmap imgbitmap, String phTel, String userpassword,String nickname,
			OnRegistListener listener) {
		registListener = listener;
		
		final RequestParams registParams = getRegisterParams(phTel, userpassword, nickname);

		uploadAvatar(imgbitmap, registParams);
	}

	private void uploadAvatar(Bitmap imgbitmap, final RequestParams registParams) {
		String uploadUrl = getUploadAvatarUrl(imgbitmap);
		RequestParams uploadParams;

		// An empty URL only comes from a null bitmap, so this branch skips the upload entirely.
		if (TextUtils.isEmpty(uploadUrl)) {
			registParams.add(AVATAR, "");

			registerUser(registParams);
		} else {
			uploadParams = getUploadAvatarParams(imgbitmap);

			NetWorkTask.getInstance().httpPost(uploadUrl, uploadParams,
					new BaseNetRequestListener<UserAvatar>(UserAvatar.class) {

						@Override
						public void success(UserAvatar value) {
							// The server's stored path is added to the same params object built in
							// regist, then registration is posted.
							String avatar = value.getData().getPath();

							registParams.add(AVATAR, avatar);

							registerUser(registParams);
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString,
								Throwable throwable) {
							// After a failed upload only a toast is shown; registration is not
							// attempted and the listener is not called.
							super.onFailure(statusCode, headers, responseString, throwable);
							
							ToastUtils.showShort("头像上传失败，请重试！");
						}

					});
		}
	}

	private void registerUser(RequestParams params) {
		NetWorkTask.getInstance().httpPost(UrlConfig.API_V3_0_REGISTER,
				params, new BaseNetRequestListener<DataCodeMsg>(
						DataCodeMsg.class) {

					@Override
					public void success(DataCodeMsg value) {
						registListener.registSuccess();
					}

				});
	}

	private String getUploadAvatarUrl(Bitmap imgBitmap) {
		String uploadUrl;

		if (imgBitmap == null) {
			uploadUrl = "";
		} else {
			int width = imgBitmap.getWidth();
			int height = imgBitmap.getHeight();

			// A 200x300 bitmap gives the avatar URL followed by "?w=200&h=300&x=0&y=0", the full
			// image from its top-left corner.
			uploadUrl = UrlConfig.API_V3_0_GET_AVATAR_URL + "?w=" + width
					+ "&h=" + height + "&x=0&y=0";
		}

		return uploadUrl;
	}

	private RequestParams getUploadAvatarParams(Bitmap imgBitmap) {
		long tiemStamp = SystemClock.currentThreadTimeMillis();
		// The file name is the current thread's CPU time in milliseconds plus ".jpg".
		String fileName = tiemStamp + ".jpg";

		RequestParams params = new RequestParams();

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// Compresses at quality 100 into memory, then sends the bytes as a stream under the
		// "imagefile" field.
		imgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
		byte[] bytes = byteArrayOutputStream.toByteArray();

		ByteArrayInputStream in = new ByteArrayInputStream(bytes);

		params.put("imagefile", in, fileName, ImgMimeType);
		return params;
	}

	private RequestParams getRegisterParams(String phTel, String userpassword, String nickname) {
		RequestParams params = new RequestParams();
		
		params.add(GROUP, CGROUP);
		// Source is "android-" followed by whatever Utilitys.getChannel returns.
		params.add(SOURCE, "android-" + Utilitys.getChannel());
		params.add(PHONE, phTel);
		params.add(PASSWORD, userpassword);
		params.add(NICKNAME, nickname);

		return params;
	}
}
