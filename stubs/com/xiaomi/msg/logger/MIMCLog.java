/*
 * Stand-in for the Xiaomi MIMC SDK's logger (com.xiaomi.msg.logger): writes to the Android log.
 */
package com.xiaomi.msg.logger;

import android.util.Log;

public final class MIMCLog {
    private MIMCLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
