// Stand-in for the Sina Weibo SDK (not served by any registry): sign-in answers cancelled unless a test set uid.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    /** The signed-in Weibo account and the profile JSON UsersAPI.show answers; null uid answers cancelled. */
    public static String uid;
    public static String userJson;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /**
     * Shows no Weibo sign-in, unlike the SDK; answers later on the main thread from uid read at
     * call time.
     */
    public void authorize(final WeiboAuthListener listener) {
        final String id = uid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null) {
                listener.onCancel();
            } else {
                Bundle values = new Bundle();
                values.putString("uid", id);
                values.putString("access_token", "weibo-" + id);
                values.putString("expires_in", "86400");
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
