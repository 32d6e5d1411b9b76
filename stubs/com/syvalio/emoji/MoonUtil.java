package com.syvalio.emoji;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows a chat text in a message row or the recent-contacts list. Emoji tags stay as the text writes them
 * (no emoji images here); align and scale are the emoji layout's.
 */
public class MoonUtil {

    public static void identifyRecentVHFaceExpressionAndTags(Context context, TextView textView, String value, int align, float scale) {
        textView.setText(value == null ? "" : value);
    }
}
