/*
 * Stand-in for NetEase NIM's event observer (com.netease.nimlib.sdk).
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
