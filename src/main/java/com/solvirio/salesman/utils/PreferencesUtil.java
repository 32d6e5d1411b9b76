/*
 * Wraps the private SharedPreferences file "preferences", opened with the context that
 * App.getContext() returns. Every read passes a default for missing keys. Every write is committed
 * in one edit per call.
 */
package com.solvirio.salesman.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvirio.salesman.App;

/**
 * The app's settings store (SharedPreferences "preferences"): typed reads with a default, writes committed
 * at once.
 */
public class PreferencesUtil {
    private final SharedPreferences sp;

    /**
     * Private so instances come only from getInstance.
     */
    private PreferencesUtil(Context context) {
        sp = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper, but all of them open the same named file, so they share one
     * set of values.
     */
    public static PreferencesUtil getInstance() {
        return new PreferencesUtil(App.getContext());
    }

    public String getStringValue(String key, String def) {
        // A key stored under a different type throws ClassCastException instead of returning def.
        return sp.getString(key, def);
    }

    public int getIntValue(String key, int def) {
        return sp.getInt(key, def);
    }

    public boolean getBooleanValue(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void setIntValueAndCommit(String key, int value) {
        // commit writes to disk on the calling thread before returning, so the value is persisted
        // when this call ends.
        sp.edit().putInt(key, value).commit();
    }

    public void setStringValueAndCommit(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void setBooleanValueAndCommit(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }
}
