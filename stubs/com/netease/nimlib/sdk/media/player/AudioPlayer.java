/*
 * Stand-in for NetEase NIM's voice player (com.netease.nimlib.sdk.media.player), not rebuilt here: this host
 * has no audio output, so start() plays nothing and reports an error on the main thread.
 */
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudioPlayer {
    private final String path;
    private final OnPlayListener listener;

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void start(int streamType) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError("no audio output");
            }
        });
    }

    public void stop() {
    }

    public boolean isPlaying() {
        return false;
    }
}
