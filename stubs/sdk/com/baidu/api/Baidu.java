// Stand-in for the Baidu open API SDK (not served by any registry): sign-in answers cancelled unless a test set userJson.
package com.baidu.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Baidu {
    /** The signed-in Baidu account as getLoggedInUser JSON (uid, uname, portrait); null answers cancelled. */
    public static String userJson;

    public Baidu(String clientId, Context context) {
    }

    /**
     * Shows no sign-in page and ignores isForceLogin and isConfirmLogin; on success it hands back
     * a fixed access_token instead of one issued by Baidu.
     */
    public void authorize(Activity activity, boolean isForceLogin, boolean isConfirmLogin, final BaiduDialog.BaiduDialogListener listener) {
        final String json = userJson;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (json == null) {
                listener.onCancel();
            } else {
                Bundle values = new Bundle();
                values.putString("access_token", "baidu-token");
                listener.onComplete(values);
            }
        });
    }

    public void init(Context context) {
    }
}
