// Stand-in for the Tencent QQ SDK (not served by any registry): sign-in answers cancelled unless a test set identity.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The signed-in QQ account (openid, access_token, expires_in, nickname, figureurl_qq_1); null answers cancelled. */
    public static JSONObject identity;
    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Shows no QQ sign-in, unlike the SDK: answers on the main thread with a copy of identity read
     * at call time.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject id = identity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null) {
                listener.onCancel();
            } else {
                try {
                    listener.onComplete(new JSONObject(id.toString()));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    public void logout(Context context) {
        mToken.setAccessToken(null, null);
        mToken.setOpenId(null);
    }

    public boolean isSessionValid() {
        return mToken.getAccessToken() != null && mToken.getOpenId() != null;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /**
     * Does nothing here, unlike the SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
