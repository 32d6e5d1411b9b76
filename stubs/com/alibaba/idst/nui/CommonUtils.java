/*
 * Stand-in for Alibaba NUI speech's asset helper (com.alibaba.idst.nui): the stand-in engine has no model
 * files, so there is nothing to copy (success) and the model folder is the app's files folder.
 */
package com.alibaba.idst.nui;

import android.content.Context;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean copyAssetsData(Context context) {
        return true;
    }

    public static String getModelPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
