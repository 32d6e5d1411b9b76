/*
 * Stand-in for NetEase NIM's message attachment (com.netease.nimlib.sdk.msg.attachment).
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
