/*
 * Stand-in for NetEase NIM's custom attachment parser (com.netease.nimlib.sdk.msg.attachment); the stand-in
 * receives no messages, so it never calls one.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
