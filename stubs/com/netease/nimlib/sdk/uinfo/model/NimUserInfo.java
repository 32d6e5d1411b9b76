/*
 * Stand-in for NetEase NIM's user profile (com.netease.nimlib.sdk.uinfo.model).
 */
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo {
    private String name;

    public String getName() {
        return name;
    }
}
