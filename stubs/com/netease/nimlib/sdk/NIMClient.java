/*
 * Stand-in for NetEase NIM's entry point (com.netease.nimlib.sdk), not rebuilt here: an in-memory IM with no
 * network. Login succeeds with the account given; sent messages are kept in memory (MsgService) and read back
 * by the history and recent-contact queries; no other party ever sends anything. Callbacks run on the main
 * thread.
 */
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

public final class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static String account;

    private NIMClient() {
    }

    public static synchronized <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            try {
                service = type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("no NIM service " + type.getName(), e);
            }
            SERVICES.put(type, service);
        }
        return type.cast(service);
    }

    public static StatusCode getStatus() {
        return account == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
    }

    /** The account logged in, or null (kept by the stand-in's AuthService). */
    public static String getCurrentAccount() {
        return account;
    }

    public static void setCurrentAccount(String current) {
        account = current;
    }
}
