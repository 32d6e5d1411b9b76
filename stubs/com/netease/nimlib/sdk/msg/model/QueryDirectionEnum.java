/*
 * Stand-in for NetEase NIM's history query directions (com.netease.nimlib.sdk.msg.model).
 */
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
