package com.solvirio.salesman.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Toast helpers. show() cancels the toast it showed last, so a new message replaces the one still
 * on screen instead of queueing behind it.
 */
public class ToastUtil {

    private static Toast toast;

    public static void show(Context context, String msg) {
        show(context, msg, false);
    }

    /**
     * @param longTime true shows the message for Toast.LENGTH_LONG
     */
    public static void show(Context context, String msg, boolean longTime) {
        if (context == null) {
            return;
        }
        int duration = longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * For failures whose text comes from the server or the network layer: logged as well as shown.
     */
    public static void showDebug(Context context, String msg) {
        Log.d("ToastUtil", "" + msg);
        show(context, msg);
    }
}
