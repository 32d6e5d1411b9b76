/*
 * Stand-in for the Bluetooth printer base driver's toast helper (com.ralrorio.s600.common.print.util.ToastMakeUtils),
 * written from its callers: shows a short toast.
 */
package com.ralrorio.s600.common.print.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastMakeUtils {

    public static void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
