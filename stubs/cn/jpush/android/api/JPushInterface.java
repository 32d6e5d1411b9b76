/*
 * Stand-in for the JPush SDK (cn.jpush.android.api): push is not rebuilt. Setting an alias succeeds at once
 * (gotResult code 0) so the app's alias logic runs; no message ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        callback.gotResult(0, alias, tags);
    }
}
