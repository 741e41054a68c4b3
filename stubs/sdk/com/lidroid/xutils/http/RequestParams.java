// Stand-in for xUtils 2 (not served by any registry): headers, query and body of a request.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    final List<String[]> headers = new ArrayList<String[]>();
    private final List<Object[]> query = new ArrayList<Object[]>();
    private final List<Object[]> body = new ArrayList<Object[]>();

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        query.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        body.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, Long value) {
        body.add(new Object[]{name, String.valueOf(value)});
    }

    public void addBodyParameter(String name, File file) {
        body.add(new Object[]{name, file});
    }

    /** The query string; with withBody the text body parameters join it (GET sends no body). */
    String query(boolean withBody) throws UnsupportedEncodingException {
        String q = encode(query);
        String b = withBody ? encode(body) : "";
        return q.length() > 0 && b.length() > 0 ? q + "&" + b : q + b;
    }

    boolean hasBody() {
        return !body.isEmpty();
    }

    boolean isMultipart() {
        for (Object[] p : body) {
            if (p[1] instanceof File) {
                return true;
            }
        }
        return false;
    }

    byte[] formBody() throws UnsupportedEncodingException {
        return encode(body).getBytes("UTF-8");
    }

    byte[] multipartBody(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] p : body) {
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
            if (p[1] instanceof File) {
                File f = (File) p[1];
                out.write((head + "; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // Each file is read whole into memory before sending. xUtils 2 instead streams
                // file parts from disk through its multipart entity.
                out.write(Files.readAllBytes(f.toPath()));
            } else {
                out.write((head + "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + p[1]).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static String encode(List<Object[]> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Object[] p : params) {
            if (p[1] instanceof File) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
                    .append(p[1] == null ? "" : URLEncoder.encode((String) p[1], "UTF-8"));
        }
        return sb.toString();
    }
}
