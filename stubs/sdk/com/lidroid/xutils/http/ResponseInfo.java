// Stand-in for xUtils 2 (not served by any registry): a finished response.
package com.lidroid.xutils.http;

import cz.msebera.android.httpclient.Header;

public final class ResponseInfo<T> {
    public T result;
    public final int statusCode;
    private final Header[] headers;

    ResponseInfo(T result, int statusCode, Header[] headers) {
        this.result = result;
        this.statusCode = statusCode;
        this.headers = headers;
    }

    public Header[] getAllHeaders() {
        return headers;
    }

    public Header getFirstHeader(String name) {
        for (Header h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                return h;
            }
        }
        return null;
    }
}
