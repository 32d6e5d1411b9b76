package com.solvirio;

import android.util.Log;

/**
 * The app's debug log.
 */
public class L {
    private static final String TAG = "salesman";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
