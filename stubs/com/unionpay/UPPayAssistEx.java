/*
 * Stand-in for the UnionPay payment control (com.unionpay), not rebuilt here: its payment app is not
 * installed on this host, so startPay pays nothing and answers that the plugin was not found.
 */
package com.unionpay;

import android.app.Activity;

public final class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
