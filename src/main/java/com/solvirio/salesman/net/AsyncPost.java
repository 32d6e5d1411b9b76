/*
 * Sends a form body as a UTF-8 POST on a new background thread and hands the outcome back on the
 * main looper. The worker opens the connection, writes the body, then reads the whole reply: the
 * normal stream for a 2xx status, the error stream otherwise. It then posts deliver() to the main
 * thread. deliver reads the listener only at that point and calls exactly one of its two methods.
 * A failure text takes the failure callback, and an exception thrown by the success callback is
 * turned into a failure call too.
 */
package com.solvirio.salesman.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

/**
 * Posts a form body (e.g. "id=12") to the car-catalogue service off the main thread and hands the reply's text,
 * or why it failed, to the listener on the main thread. The listener may be set just after execute().
 */
public class AsyncPost {
    private final String body;
    private final String url;
    /**
     * Read on the main thread when deliver runs; if it is still null then, the outcome is dropped.
     */
    private AsyncResponse asyncResponse;

    public interface AsyncResponse {
        void onDataReceivedSuccess(String result) throws Exception;

        void onDataReceivedFailed(String failMsg);
    }

    public AsyncPost(Context context, String body, String url) {
        this.body = body;
        this.url = url;
    }

    public void setOnAsyncResponse(AsyncResponse asyncResponse) {
        this.asyncResponse = asyncResponse;
    }

    public void execute() {
        // Bound to the main looper whatever thread calls execute, so deliver always runs on the UI
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String failure;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(Backend.url(url)).openConnection();
                    // Connect waits up to 15 s and each read up to 30 s; an expiry throws and
                    // lands in the catch below as a failure.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    try {
                        // A null body throws here inside the try, so it is reported through the
                        // failure callback rather than crashing the worker.
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    } finally {
                        out.close();
                    }
                    int status = conn.getResponseCode();
                    // For example, a 404 reads the error stream, which may be null; then no text
                    // is read and only the status is reported.
                    InputStream in = status / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    try {
                        // Copies 4096-byte chunks until read returns -1; the null check lets a
                        // missing error stream yield empty text.
                        for (int n; in != null && (n = in.read(buf)) > 0; ) {
                            text.write(buf, 0, n);
                        }
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                    // A non-2xx reply still fills result with its body, but deliver only passes
                    // failure on, e.g. "HTTP 500".
                    failure = status / 100 == 2 ? null : "HTTP " + status;
                    result = text.toString("UTF-8");
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null", so failure is
                    // never null here and deliver takes the failure branch.
                    failure = String.valueOf(e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Copied into finals so the anonymous Runnable posted to the main thread can
                // capture them.
                final String reply = result;
                final String why = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(reply, why);
                    }
                });
            }
        }).start();
    }

    /**
     * A non-null failure wins; only when it is null is result offered to onDataReceivedSuccess.
     */
    private void deliver(String result, String failure) {
        if (asyncResponse == null) {
            return;
        }
        if (failure != null) {
            asyncResponse.onDataReceivedFailed(failure);
            return;
        }
        try {
            asyncResponse.onDataReceivedSuccess(result);
        } catch (Exception e) {
            asyncResponse.onDataReceivedFailed(String.valueOf(e.getMessage()));
        }
    }
}
