/*
 * Stand-in for the Xiaomi MIMC SDK's constants (com.xiaomi.mimc.common): the online states.
 */
package com.xiaomi.mimc.common;

public final class MIMCConstant {
    private MIMCConstant() {
    }

    public enum OnlineStatus {
        OFFLINE, ONLINE
    }
}
