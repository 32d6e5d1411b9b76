/*
 * The file store behind the upload stand-ins (Tencent COS, Aliyun OSS): there is no cloud storage here, so an
 * upload sends the bytes to the backend stand-in, HTTP POST to /upload/<key> on the backend address
 * (backend.Backend.url), which keeps them and answers {"url": "<base>/upload/<key>"}; a GET of that URL
 * returns them. Uploads run off the main thread and report on the main thread.
 */
package storage;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import backend.Backend;

public final class Storage {

    public interface Callback {
        void onStored(String url);

        void onFailed(Exception e);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Storage() {
    }

    /** Sends the bytes under key, off the main thread; the callback runs on the main thread. */
    public static void upload(final String key, final byte[] bytes, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String url = put(key, bytes);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStored(url);
                        }
                    });
                } catch (final IOException | JSONException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(e);
                        }
                    });
                }
            }
        }, "upload " + key).start();
    }

    /** The POST itself; returns the URL the server gives the stored file. */
    public static String put(String key, byte[] bytes) throws IOException, JSONException {
        HttpURLConnection c = (HttpURLConnection) new URL(
                Backend.url("http://203.0.113.10:8600/" + path(key))).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            c.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = c.getOutputStream();
            out.write(bytes);
            out.close();
            int code = c.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("upload " + key + ": HTTP " + code);
            }
            return new JSONObject(read(c.getInputStream())).getString("url");
        } finally {
            c.disconnect();
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Where the store keeps key, relative to the backend's root: "upload/" and the key, URL-encoded. */
    public static String path(String key) {
        try {
            return "upload/" + URLEncoder.encode(key, "UTF-8").replace("+", "%20").replace("%2F", "/");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(readAll(in), "UTF-8");
    }
}
