/*
 * Stand-in for NetEase NIM's conversation kinds (com.netease.nimlib.sdk.msg.constant): one-to-one only.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
