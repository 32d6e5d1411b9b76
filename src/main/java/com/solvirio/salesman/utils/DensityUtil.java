/*
 * Converts dp to pixels and exposes the screen's display metrics.
 */
package com.solvirio.salesman.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5 rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5 + 0.5,
        // truncated to 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The screen's size and density.
     */
    public static DisplayMetrics getPhotoWH(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
