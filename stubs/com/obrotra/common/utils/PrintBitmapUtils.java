/*
 * Stand-in for the POS terminal SDK's bitmap helper (com.obrotra.common.utils.PrintBitmapUtils), written from its
 * caller (PrintUtils.printerBMPRudeData, "位图WBMP格式 二进制数据"): the bitmap as WBMP data (type 0: header, width,
 * height, then rows of one bit a pixel, 1 = white), a pixel darker than mid-grey printing black.
 */
package com.obrotra.common.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

public class PrintBitmapUtils {

    public static byte[] dealBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(0);
        writeMultiByte(out, width);
        writeMultiByte(out, height);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            int bits = 0;
            for (int x = 0; x < width; x++) {
                int p = row[x];
                int gray = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                boolean white = Color.alpha(p) < 128 || gray >= 128;
                bits = (bits << 1) | (white ? 1 : 0);
                if (x % 8 == 7) {
                    out.write(bits);
                    bits = 0;
                }
            }
            if (width % 8 != 0) {
                out.write(bits << (8 - width % 8) | (0xFF >> (width % 8)));
            }
        }
        return out.toByteArray();
    }

    /** WBMP's multi-byte integer: 7 bits a byte, high bit set on all but the last. */
    private static void writeMultiByte(ByteArrayOutputStream out, int value) {
        int shift = 28;
        while (shift > 0 && (value >> shift) == 0) {
            shift -= 7;
        }
        for (; shift > 0; shift -= 7) {
            out.write(0x80 | ((value >> shift) & 0x7F));
        }
        out.write(value & 0x7F);
    }
}
