/*
 * Sends GET, POST, PUT and DELETE requests through one shared static async client and wraps each
 * library handle it gets back in Handle. getInstance rebuilds that client on every call, adding
 * the current cookie from Utilitys.getCookie() and a user agent. A request therefore carries the
 * cookie as it was at the last getInstance call. Each request method logs the URL and then hands
 * the call to the client.
 */
package com.sysavan.zhike.common.http;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.sysavan.zhike.utils.Utilitys;

public class NetWorkTask {
    /**
     * Static and replaced by each getInstance call, so every instance sends through whichever
     * client was built most recently.
     */
    public static AsyncHttpClient client = new AsyncHttpClient();
    public static NetWorkTask mInstance = null;

    private NetWorkTask() {
    }

    public static NetWorkTask getInstance() {
        if (mInstance == null) {
            mInstance = new NetWorkTask();
        }
        // Rebuilt on every call, not only the first, so the Cookie header matches the cookie at
        // the time of the call; headers from an earlier client are not carried over.
        client = new AsyncHttpClient();
        client.addHeader("Cookie", Utilitys.getCookie());
        client.setUserAgent(OtherUtils.getUserAgent(null));
        return mInstance;
    }

    public RequestHandle httpGet(String url, ResponseHandlerInterface callBack) {
        LogUtils.d("http------->" + url);
        return new Handle(client.get(url, callBack));
    }

    public RequestHandle httpGet(String url, RequestParams params,
                                 ResponseHandlerInterface callBack) {
        LogUtils.d("http------->" + url);
        return new Handle(client.get(url, params, callBack));
    }

    public RequestHandle httpPost(String url, RequestParams params,
                                  ResponseHandlerInterface callBack) {
        LogUtils.d("http------->" + url);
        return new Handle(client.post(url, params, callBack));
    }

    public RequestHandle httpPut(String url, RequestParams params,
                                 ResponseHandlerInterface callBack) {
        LogUtils.d("http------->" + url);
        return new Handle(client.put(url, params, callBack));
    }

    public RequestHandle httpDelete(Context context, String url, RequestParams params,
                                    ResponseHandlerInterface callBack) {
        LogUtils.d("http------->" + url);
        // Passes null for extra headers, so only the client's default Cookie and user agent
        // headers are sent with the delete.
        return new Handle(client.delete(context, url, null, params, callBack));
    }

    /**
     * The library's handle holds its request weakly and reads a finished request as cancelled once
     * that is garbage-collected; this one reads cancelled only after cancel().
     */
    public static class Handle extends RequestHandle {
        private final RequestHandle handle;
        /**
         * Set only by cancel and never reset.
         */
        private boolean cancelled;

        public Handle(RequestHandle handle) {
            // The parent keeps no request of its own; every overridden query reads the wrapped
            // handle instead, except isCancelled.
            super(null);
            this.handle = handle;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // The flag is set before delegating, so isCancelled reports true even when the wrapped
            // cancel returns false, for example on a request that has already finished.
            cancelled = true;
            return handle.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public boolean isFinished() {
            return handle.isFinished();
        }

        @Override
        public boolean shouldBeGarbageCollected() {
            return handle.shouldBeGarbageCollected();
        }

        @Override
        public RequestHandle setTag(Object tag) {
            handle.setTag(tag);
            // Returns this wrapper rather than the wrapped handle, so a chained caller keeps the
            // wrapper's cancel tracking.
            return this;
        }

        @Override
        public Object getTag() {
            return handle.getTag();
        }
    }
}
