/*
 * Stand-in for the Bluetooth printer base driver's receipt renderer (com.ralrorio.s600.common.print.ReceiptPrintDataManager),
 * written from its callers: a receipt is a list of lines (text in a typeface and size, or a bitmap), drawn one under
 * the other on a white bitmap as wide as the base's paper (384 dots).
 */
package com.ralrorio.s600.common.print;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.List;

public class ReceiptPrintDataManager {
    public static final int PAPER_WIDTH = 384;

    /** One receipt line: text (typeface, size, left offset, space below, centred, bold, underlined) or a bitmap. */
    public static class MessageStyle {
        String text;
        Typeface typeface;
        int textSize;
        int left;
        int spaceBelow;
        boolean center;
        boolean bold;
        boolean underline;
        Bitmap bitmap;
    }

    private final List<MessageStyle> lines;

    public ReceiptPrintDataManager(List<MessageStyle> lines) {
        this.lines = lines;
    }

    public static MessageStyle createPrintLine(String text, Typeface typeface, int textSize, int left, int spaceBelow,
                                               boolean center, boolean bold, boolean underline) {
        MessageStyle s = new MessageStyle();
        s.text = text == null ? "" : text;
        s.typeface = typeface;
        s.textSize = textSize;
        s.left = left;
        s.spaceBelow = spaceBelow;
        s.center = center;
        s.bold = bold;
        s.underline = underline;
        return s;
    }

    public static MessageStyle createBitmapLine(Bitmap bitmap, boolean center) {
        MessageStyle s = new MessageStyle();
        s.bitmap = bitmap;
        s.center = center;
        return s;
    }

    /** The receipt drawn black on white. */
    public Bitmap getBitmap() {
        int height = 1;
        for (MessageStyle s : lines) {
            height += lineHeight(s);
        }
        Bitmap out = Bitmap.createBitmap(PAPER_WIDTH, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        int y = 0;
        for (MessageStyle s : lines) {
            if (s.bitmap != null) {
                int x = s.center ? Math.max(0, (PAPER_WIDTH - s.bitmap.getWidth()) / 2) : 0;
                canvas.drawBitmap(s.bitmap, x, y, null);
            } else {
                Paint paint = paint(s);
                float width = paint.measureText(s.text);
                float x = s.center ? Math.max(0, (PAPER_WIDTH - width) / 2) : s.left;
                canvas.drawText(s.text, x, y - paint.ascent(), paint);
            }
            y += lineHeight(s);
        }
        return out;
    }

    private static Paint paint(MessageStyle s) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(s.textSize);
        paint.setTypeface(s.typeface);
        paint.setFakeBoldText(s.bold);
        paint.setUnderlineText(s.underline);
        return paint;
    }

    private static int lineHeight(MessageStyle s) {
        if (s.bitmap != null) {
            return s.bitmap.getHeight();
        }
        return s.textSize + s.spaceBelow;
    }
}
