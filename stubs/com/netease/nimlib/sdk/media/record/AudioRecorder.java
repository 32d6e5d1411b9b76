/*
 * Stand-in for NetEase NIM's voice recorder (com.netease.nimlib.sdk.media.record), not rebuilt here: this host
 * has no microphone, so a recording gets ready and then fails (onRecordReady, onRecordFail on the main
 * thread); completing or ending a recording that never started does nothing.
 */
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudioRecorder {
    private final IAudioRecordCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.callback = callback;
    }

    public void startRecord() {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onRecordReady();
                callback.onRecordFail();
            }
        });
    }

    public void completeRecord(boolean cancel) {
    }

    public void handleEndRecord(boolean send, int duration) {
    }

    public void destroyAudioRecorder() {
        main.removeCallbacksAndMessages(null);
    }
}
