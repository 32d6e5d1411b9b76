/*
 * Stand-in for NetEase NIM's message directions (com.netease.nimlib.sdk.msg.constant).
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
