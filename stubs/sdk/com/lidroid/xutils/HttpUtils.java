// Stand-in for xUtils 2 (not served by any registry): real HTTP over HttpURLConnection.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Requests run on this instance's own pool; callbacks come on the main thread. Responses are not cached.
 */
public class HttpUtils {
    private int poolSize = 3;
    private int timeout = 15 * 1000;
    private int retryCount = 3;
    private ThreadPoolExecutor executor;

    public HttpUtils configRequestThreadPoolSize(int size) {
        poolSize = Math.max(1, size);
        if (executor != null) {
            executor.setMaximumPoolSize(Math.max(poolSize, executor.getCorePoolSize()));
            executor.setCorePoolSize(poolSize);
            executor.setMaximumPoolSize(poolSize);
        }
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        retryCount = count;
        return this;
    }

    /**
     * This stub ignores this setting and the two cache settings after it, and caches no responses.
     * xUtils 2 keeps an in-memory cache of GET responses, and these settings set how long its
     * entries last and how large it is.
     */
    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils configHttpCacheSize(int size) {
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        return new HttpHandler<T>(method.name(), url, params, null, false, false, timeout, retryCount, callBack).start(executor());
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
        return new HttpHandler<File>("GET", url, null, new File(target), autoResume, autoRename, timeout, retryCount, callBack).start(executor());
    }

    private synchronized ThreadPoolExecutor executor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "xutils-http");
                t.setDaemon(true);
                return t;
            });
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }
}
