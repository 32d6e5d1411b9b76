/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), written from the app's calls: send() performs the
 * request over HttpURLConnection off the main thread (query string, form body or body entity, headers, all read
 * when send() is called) and calls back on the main thread. Fixed backend addresses go through backend.Backend.url.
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

/**
 * The calls go over HttpURLConnection with no response cache and no progress callbacks, whereas
 * xUtils sends them through its own HttpClient-based stack.
 */
public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private int soTimeout = 15000;

    /**
     * The expiry is ignored here and nothing is cached, while xUtils keeps GET replies in its
     * cache for that long.
     */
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
        final Prepared request;
        try {
            // read on the caller's thread, as xUtils does: callers reuse one RequestParams for the next request
            request = prepare(method, url, params == null ? new RequestParams() : params);
        } catch (final Exception e) {
            deliver(handler, callBack, null, new HttpException(e), e.toString());
            return handler;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String result;
                try {
                    HttpURLConnection conn = open(request);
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

    /** A request as sent: address, method, headers, body and its type. */
    private static final class Prepared {
        String address;
        String method;
        Map<String, String> headers;
        byte[] body;
        String type;
    }

    private Prepared prepare(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
        Prepared p = new Prepared();
        String query = params.queryString();
        String form = params.formBody();
        boolean get = method == HttpRequest.HttpMethod.GET;
        if (get && form.length() > 0) {
            query = query.length() == 0 ? form : query + "&" + form;
        }
        p.address = Backend.url(url);
        if (query.length() > 0) {
            p.address += (p.address.indexOf('?') < 0 ? "?" : "&") + query;
        }
        p.method = method.name();
        p.headers = new java.util.LinkedHashMap<String, String>(params.headers());
        if (!get) {
            if (params.getBodyEntity() != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                params.getBodyEntity().writeTo(out);
                p.body = out.toByteArray();
                p.type = params.getContentType() != null ? params.getContentType()
                        : params.getBodyEntity().getContentType() != null ? params.getBodyEntity().getContentType().getValue() : null;
            } else {
                p.body = form.getBytes("UTF-8");
                p.type = "application/x-www-form-urlencoded; charset=UTF-8";
            }
        }
        return p;
    }

    private HttpURLConnection open(Prepared p) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(p.address).openConnection();
        // The socket timeout also serves as the connect timeout here; xUtils sets the connect
        // timeout separately through configTimeout.
        conn.setConnectTimeout(soTimeout);
        conn.setReadTimeout(soTimeout);
        conn.setRequestMethod(p.method);
        for (Map.Entry<String, String> header : p.headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        if (p.body != null) {
            if (p.type != null) {
                conn.setRequestProperty("Content-Type", p.type);
            }
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            os.write(p.body);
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
