/*
 * Stand-in for NetEase NIM's message kinds (com.netease.nimlib.sdk.msg.constant); undef is the kind of the
 * empty message used as a query anchor.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text, image, audio
}
