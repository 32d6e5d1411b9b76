/*
 * Stand-in for NetEase NIM's voice attachment (com.netease.nimlib.sdk.msg.attachment): the file and its
 * length in milliseconds.
 */
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment extends FileAttachment {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
