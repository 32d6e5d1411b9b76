/*
 * Stand-in for NetEase NIM's login states (com.netease.nimlib.sdk).
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED;

    public int getValue() {
        return ordinal();
    }
}
