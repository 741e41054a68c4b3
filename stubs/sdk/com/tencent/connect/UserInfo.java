// Stand-in for the Tencent QQ SDK (not served by any registry): answers the profile a test set on Tencent.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    /**
     * No request, unlike the SDK: answers Tencent.identity when it and the token are set.
     */
    public void getUserInfo(final IUiListener listener) {
        final JSONObject id = Tencent.identity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || mToken.getAccessToken() == null) {
                listener.onError(new UiError(100030, "未登录", null));
            } else {
                listener.onComplete(id);
            }
        });
    }
}
