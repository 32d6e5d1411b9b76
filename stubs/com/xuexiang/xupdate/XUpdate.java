/*
 * Stand-in for XUpdate: newBuild(...).updateUrl(url).update() fetches the update JSON from url (through
 * backend.Backend.url) and, when its VersionCode is above the app's, shows a dialog offering DownloadUrl.
 * JSON read: {"UpdateStatus":0 none|1 optional|2 forced, "VersionCode":int, "VersionName":"", "ModifyContent":"",
 * "DownloadUrl":""}. No newer version, or any failure, shows nothing.
 */
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class XUpdate {

    public static Builder newBuild(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private String updateUrl;
        private int themeColor;
        private int topResId;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder promptThemeColor(int color) { themeColor = color; return this; }

        public Builder updateUrl(String url) { updateUrl = url; return this; }

        /**
         * The argument is ignored here, unlike XUpdate, where it lets the update download carry on
         * in the background.
         */
        public Builder supportBackgroundUpdate(boolean support) { return this; }

        public Builder promptTopResId(int resId) { topResId = resId; return this; }

        public void update() {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final JSONObject info = new JSONObject(fetch(backend.Backend.url(updateUrl)));
                        int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                        if (info.optInt("UpdateStatus", 1) != 0 && info.optInt("VersionCode") > current) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    prompt(info);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        private static String fetch(String address) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        }

        private void prompt(JSONObject info) {
            if (activity.isFinishing()) return;
            boolean forced = info.optInt("UpdateStatus") == 2;
            final String download = backend.Backend.url(info.optString("DownloadUrl"));
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                    .setTitle("是否升级到" + info.optString("VersionName") + "版本？")
                    .setMessage(info.optString("ModifyContent"))
                    .setCancelable(!forced)
                    .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            try {
                                // XUpdate downloads and installs the APK itself; this stub only
                                // hands the download URL to whichever installed app views it.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download)));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // XUpdate draws promptTopResId as the picture across the top of its own prompt; this
            // stub only sets it as the AlertDialog's icon.
            if (topResId != 0) dialog.setIcon(topResId);
            if (!forced) dialog.setNegativeButton("取消", null);
            AlertDialog shown = dialog.show();
            if (themeColor != 0) {
                Button positive = shown.getButton(AlertDialog.BUTTON_POSITIVE);
                if (positive != null) positive.setTextColor(themeColor);
            }
        }
    }
}
