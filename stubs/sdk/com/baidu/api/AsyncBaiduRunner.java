// Stand-in for the Baidu open API SDK (not served by any registry): answers the account a test set on Baidu.
package com.baidu.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class AsyncBaiduRunner {
    public interface RequestListener {
        void onComplete(String response);

        void onIOException(IOException e);

        void onBaiduException(BaiduException e);
    }

    public AsyncBaiduRunner(Baidu baidu) {
    }

    /**
     * Ignores url, parameters and httpMethod and answers the same userJson for every request,
     * unlike the Baidu SDK, which calls the API named by url.
     */
    public void request(String url, Bundle parameters, String httpMethod, final RequestListener listener) {
        final String json = Baidu.userJson;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (json == null) {
                listener.onBaiduException(new BaiduException("未授权"));
            } else {
                listener.onComplete(json);
            }
        });
    }
}
