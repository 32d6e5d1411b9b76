/*
 * Stand-in for Umeng share's share request (com.umeng.socialize), not rebuilt here: no share app (WeChat) is
 * installed on this host, so share() sends nothing and tells the listeners, on the main thread, that the
 * share was cancelled (onCancel).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final List<UMShareListener> listeners = new ArrayList<>();
    private SHARE_MEDIA platform;
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        listeners.clear();
        listeners.add(listener);
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners.clear();
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    /**
     * share() reads none of the text, title, target URL or image set above and uses no activity,
     * whereas Umeng's share sends that content to the chosen platform from the given activity.
     */
    public void share() {
        final List<UMShareListener> told = new ArrayList<>(listeners);
        final SHARE_MEDIA to = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (UMShareListener l : told) {
                    l.onCancel(to);
                }
            }
        });
    }
}
