// Stand-in for the Sina Weibo SDK (not served by any registry): answers the profile a test set on SsoHandler.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    /**
     * Sends no request, unlike the SDK: ignores uid and answers SsoHandler.userJson.
     */
    public void show(long uid, final RequestListener listener) {
        final String json = SsoHandler.userJson;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (json == null) {
                listener.onWeiboException(new WeiboException("未授权"));
            } else {
                listener.onComplete(json);
            }
        });
    }
}
