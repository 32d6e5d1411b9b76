/*
 * Stand-in for NetEase NIM's voice player listener (com.netease.nimlib.sdk.media.player).
 */
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    void onPlaying(long position);
}
