/*
 * Stands for the NetEase NIM UI kit's emoji helper (outside code): shows a chat text with each emoji code it
 * knows ("[微笑]") as a picture span; the kit's emoji art is not here, so each picture is a plain yellow disc.
 */
package com.syvalio.emoji;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoonUtil {
    private static final Set<String> CODES = new HashSet<>(Arrays.asList("[微笑]", "[大笑]", "[呲牙]", "[可爱]",
            "[害羞]", "[流泪]", "[发怒]", "[惊讶]", "[疑问]", "[晕]", "[强]", "[弱]", "[握手]", "[胜利]", "[OK]",
            "[爱心]", "[心碎]", "[玫瑰]", "[咖啡]", "[蛋糕]"));
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+]");

    /**
     * align is an ImageSpan alignment, -1 for the default (the line's bottom); scale sizes the picture against
     * the kit's art, which is drawn at twice the text size.
     */
    public static void identifyRecentVHFaceExpressionAndTags(Context context, TextView textView, String value, int align, float scale) {
        SpannableString text = new SpannableString(value == null ? "" : value);
        Matcher code = CODE.matcher(text);
        while (code.find()) {
            if (CODES.contains(code.group())) {
                GradientDrawable face = new GradientDrawable();
                face.setShape(GradientDrawable.OVAL);
                face.setColor(0xFFFFC83D);
                int side = Math.round(textView.getTextSize() * 2 * scale);
                face.setBounds(0, 0, side, side);
                text.setSpan(new ImageSpan(face, align == -1 ? ImageSpan.ALIGN_BOTTOM : align),
                        code.start(), code.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
    }
}
