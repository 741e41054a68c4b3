// Stand-in for xUtils 2 (not served by any registry): runs one request over HttpURLConnection.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class HttpHandler<T> implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final int timeout;
    private final int retryCount;
    private final RequestCallBack<T> callBack;
    private volatile boolean cancelled;
    private volatile boolean finished;
    private volatile HttpURLConnection conn;
    private Future<?> future;

    public HttpHandler(String method, String url, RequestParams params, File target, boolean autoResume,
                       boolean autoRename, int timeout, int retryCount, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.timeout = timeout;
        this.retryCount = retryCount;
        this.callBack = callBack;
    }

    public HttpHandler<T> start(ExecutorService executor) {
        post(() -> callBack.onStart());
        future = executor.submit(this);
        return this;
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        if (future != null) {
            future.cancel(true);
        }
        HttpURLConnection c = conn;
        if (c != null) {
            c.disconnect();
        }
        if (!finished) {
            finished = true;
            MAIN.post(() -> callBack.onCancelled());
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        for (int i = 0; ; i++) {
            try {
                final ResponseInfo<T> info = execute();
                if (info != null) {
                    finish(() -> callBack.onSuccess(info));
                }
                return;
            } catch (HttpException e) {
                finish(() -> callBack.onFailure(e, e.getMessage()));
                return;
            } catch (IOException e) {
                if (cancelled) {
                    return;
                }
                if (i >= retryCount || "POST".equals(method)) {
                    HttpException error = new HttpException(e);
                    finish(() -> callBack.onFailure(error, error.getMessage()));
                    return;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private ResponseInfo<T> execute() throws IOException, HttpException {
        boolean get = "GET".equals(method);
        String q = params == null ? "" : params.query(get);
        HttpURLConnection c = (HttpURLConnection) new URL(q.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + q).openConnection();
        conn = c;
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        c.setRequestMethod(method);
        if (params != null) {
            for (String[] h : params.headers) {
                c.addRequestProperty(h[0], h[1]);
            }
        }
        long resumeFrom = target != null && autoResume && target.exists() ? target.length() : 0;
        if (resumeFrom > 0) {
            c.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
        }
        if (!get && params != null && params.hasBody()) {
            byte[] body;
            if (params.isMultipart()) {
                String boundary = "----xutils" + System.currentTimeMillis();
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                body = params.multipartBody(boundary);
            } else {
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                body = params.formBody();
            }
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
        }
        try {
            int code = c.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpException(code, code == 416 ? "maybe the file has downloaded completely" : c.getResponseMessage());
            }
            InputStream in = c.getInputStream();
            Object result = target == null ? readString(in) : save(c, in, code == 206 ? resumeFrom : 0);
            in.close();
            if (result == null || cancelled) {
                return null;
            }
            List<Header> headers = new ArrayList<Header>();
            for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                if (e.getKey() != null) {
                    for (String v : e.getValue()) {
                        headers.add(new BasicHeader(e.getKey(), v));
                    }
                }
            }
            return new ResponseInfo<T>((T) result, code, headers.toArray(new Header[0]));
        } finally {
            c.disconnect();
        }
    }

    private String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private File save(HttpURLConnection c, InputStream in, long start) throws IOException {
        long length = c.getContentLengthLong();
        final long total = length < 0 ? -1 : length + start;
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        OutputStream out = new FileOutputStream(target, start > 0);
        long current = start;
        long last = 0;
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) != -1; ) {
                if (cancelled) {
                    return null;
                }
                out.write(buf, 0, n);
                current += n;
                if (System.currentTimeMillis() - last >= 300) {
                    last = System.currentTimeMillis();
                    loading(total, current);
                }
            }
        } finally {
            out.close();
        }
        loading(total, current);
        String disposition = c.getHeaderField("Content-Disposition");
        if (autoRename && disposition != null && disposition.contains("filename=")) {
            File renamed = new File(dir, disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim());
            if (target.renameTo(renamed)) {
                return renamed;
            }
        }
        return target;
    }

    /**
     * Always reports isUploading as false, and upload progress is never reported, unlike xUtils,
     * which also calls onLoading while it sends a request body.
     */
    private void loading(final long total, final long current) {
        post(() -> callBack.onLoading(total, current, false));
    }

    private void finish(Runnable r) {
        if (!cancelled) {
            finished = true;
            post(r);
        }
    }

    private void post(final Runnable r) {
        MAIN.post(() -> {
            if (!cancelled) {
                r.run();
            }
        });
    }
}
