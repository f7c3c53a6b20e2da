// Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils: a small working replacement.
// Each request runs with HttpURLConnection on a background thread; url.openConnection() honours the
// JVM's http.proxyHost/http.proxyPort. Form fields are sent url-encoded, or as multipart/form-data
// once a File was added. The callback runs on the main thread: onSuccess with result = the body,
// or onFailure for an answer outside 2xx or an I/O error. GET answers are kept for the cache expiry.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    private final int timeout;
    /**
     * Starts at 0, so no GET answer is reused until configCurrentHttpCacheExpiry is called; xUtils
     * has a default expiry of its own.
     */
    private long cacheExpiry;
    // url -> {time kept (Long), body (String)}
    private final Map<String, Object[]> cache = new HashMap<>();

    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }

    public void configCurrentHttpCacheExpiry(long expiry) {
        cacheExpiry = expiry;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, new RequestParams(), callBack);
    }

    /**
     * send returns nothing in this stub, unlike xUtils, whose send returns an HttpHandler that can
     * cancel the request.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        new Thread(() -> {
            Object answer;
            try {
                answer = request(method, url, params);
            } catch (HttpException e) {
                answer = e;
            }
            final Object done = answer;
            // Only onSuccess or onFailure is called here; xUtils also calls the callback's onStart
            // before the request and can report progress through onLoading.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (done instanceof HttpException) {
                    callBack.onFailure((HttpException) done, ((HttpException) done).getMessage());
                } else {
                    callBack.onSuccess(new ResponseInfo<>((T) done));
                }
            });
        }).start();
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        boolean get = method == HttpRequest.HttpMethod.GET;
        try {
            if (get && !params.getParams().isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + form(params);
            }
            if (get) {
                synchronized (cache) {
                    Object[] kept = cache.get(url);
                    if (kept != null && System.currentTimeMillis() - (Long) kept[0] < cacheExpiry) {
                        return (String) kept[1];
                    }
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            if (!get) {
                conn.setDoOutput(true);
                boolean multipart = false;
                for (Object[] p : params.getParams()) {
                    multipart |= p[1] instanceof File;
                }
                if (multipart) {
                    String boundary = "----xutils" + System.nanoTime();
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    try (OutputStream out = conn.getOutputStream()) {
                        for (Object[] p : params.getParams()) {
                            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
                            if (p[1] instanceof File) {
                                out.write((head + "; filename=\"" + ((File) p[1]).getName()
                                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                                try (InputStream in = new FileInputStream((File) p[1])) {
                                    copy(in, out);
                                }
                            } else {
                                out.write((head + "\r\n\r\n" + (p[1] == null ? "" : p[1])).getBytes("UTF-8"));
                            }
                            out.write("\r\n".getBytes("UTF-8"));
                        }
                        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                    }
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form(params).getBytes("UTF-8"));
                    }
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    copy(stream, body);
                }
            }
            String result = body.toString("UTF-8");
            if (code / 100 != 2) {
                throw new HttpException(code + " " + result);
            }
            if (get) {
                synchronized (cache) {
                    cache.put(url, new Object[]{System.currentTimeMillis(), result});
                }
            }
            return result;
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    private static String form(RequestParams params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Object[] p : params.getParams()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
                    .append(p[1] == null ? "" : URLEncoder.encode((String) p[1], "UTF-8"));
        }
        return sb.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
