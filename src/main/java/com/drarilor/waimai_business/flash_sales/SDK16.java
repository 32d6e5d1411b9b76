/*
 * Wraps View.postOnAnimation, an API level 16 call, so a Runnable runs on the next animation
 * frame.
 */
package com.drarilor.waimai_business.flash_sales;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View v, Runnable r) {
        v.postOnAnimation(r);
    }
}
