/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), written from the app's calls: send() performs the
 * request over HttpURLConnection off the main thread (query string, form body or body entity, headers) and calls
 * back on the main thread. Fixed backend addresses go through backend.Backend.url.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.Backend;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private int soTimeout = 15000;

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String result;
                try {
                    HttpURLConnection conn = open(method, url, params == null ? new RequestParams() : params);
                    code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    result = in == null ? "" : read(in);
                    conn.disconnect();
                } catch (Exception e) {
                    deliver(handler, callBack, null, new HttpException(e), e.toString());
                    return;
                }
                if (code >= 200 && code < 300) {
                    deliver(handler, callBack, new ResponseInfo<T>(code, result), null, null);
                } else {
                    deliver(handler, callBack, null, new HttpException(code, result), result);
                }
            }
        });
        return handler;
    }

    private HttpURLConnection open(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
        String query = params.queryString();
        String form = params.formBody();
        boolean get = method == HttpRequest.HttpMethod.GET;
        if (get && form.length() > 0) {
            query = query.length() == 0 ? form : query + "&" + form;
        }
        String address = Backend.url(url);
        if (query.length() > 0) {
            address += (address.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(soTimeout);
        conn.setReadTimeout(soTimeout);
        conn.setRequestMethod(method.name());
        for (Map.Entry<String, String> header : params.headers().entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        if (!get) {
            byte[] body;
            String type;
            if (params.getBodyEntity() != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                params.getBodyEntity().writeTo(out);
                body = out.toByteArray();
                type = params.getContentType() != null ? params.getContentType()
                        : params.getBodyEntity().getContentType() != null ? params.getBodyEntity().getContentType().getValue() : null;
            } else {
                body = form.getBytes("UTF-8");
                type = "application/x-www-form-urlencoded; charset=UTF-8";
            }
            if (type != null) {
                conn.setRequestProperty("Content-Type", type);
            }
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            os.write(body);
            os.close();
        }
        return conn;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static <T> void deliver(final HttpHandler<T> handler, final RequestCallBack<T> callBack,
                                    final ResponseInfo<T> info, final HttpException error, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (handler.isCancelled()) {
                    return;
                }
                if (info != null) {
                    callBack.onSuccess(info);
                } else {
                    callBack.onFailure(error, msg);
                }
            }
        });
    }
}
