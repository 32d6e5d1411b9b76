/*
 * Stand-in for NetEase NIM's call result callback (com.netease.nimlib.sdk).
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
