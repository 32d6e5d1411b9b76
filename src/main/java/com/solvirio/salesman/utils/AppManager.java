package com.solvirio.salesman.utils;

import android.app.Activity;
import android.content.Context;

import com.drarilor.business.base.ActivityManager;

/**
 * The salesman screens' name for the stack of open activities, kept in {@link ActivityManager}.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        ActivityManager.addActivity(activity);
    }

    public void AppExit(Context context) {
        ActivityManager.AppExit(context);
    }
}
