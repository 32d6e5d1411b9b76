/*
 * Every public method funnels into show, which builds a Toast with the given length on the
 * caller's context and displays it at once.
 */
package com.solvirio.salesman.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts; makeToast is the short one.
 */
public class ToastManager {

    public static void showShortText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongText(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void makeToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String text, int duration) {
        // A null context shows nothing and returns quietly, so callers need not check it first.
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }
}
