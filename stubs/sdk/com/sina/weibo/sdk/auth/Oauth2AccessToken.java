// Stand-in for the Sina Weibo SDK (not served by any registry): a Weibo access token.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String mUid;
    private String mToken;

    /**
     * Ignores expires_in, which the SDK reads into an expiry.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (bundle != null) {
            token.mUid = bundle.getString("uid");
            token.mToken = bundle.getString("access_token");
        }
        return token;
    }

    public String getUid() {
        return mUid;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mToken);
    }
}
