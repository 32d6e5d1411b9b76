/*
 * Stands for a system bar tint library (outside code): tints an activity's status bar and navigation bar through
 * the window's bar colours; a bar's tint once enabled is a translucent black until a colour is set.
 */
package com.solvirio.salesman.widget.WheelView;

import android.app.Activity;

public class SystemBarTintManager {
    private static final int DEFAULT_TINT = 0x99000000;
    private final Activity activity;
    private boolean statusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        if (enabled) {
            activity.getWindow().setStatusBarColor(DEFAULT_TINT);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (enabled) {
            activity.getWindow().setNavigationBarColor(DEFAULT_TINT);
        }
    }

    public void setStatusBarTintResource(int colorRes) {
        if (statusBarTintEnabled) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
