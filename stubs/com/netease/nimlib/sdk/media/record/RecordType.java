/*
 * Stand-in for NetEase NIM's recording formats (com.netease.nimlib.sdk.media.record).
 */
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC
}
