// Stand-in for the JoinImage printer-image helper: turns a bitmap into ESC/POS raster bytes (GS v 0) by a brightness threshold, and splits print data into the printer base's data frames.
package org.join.image.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ralrorio.s600.common.print.util.DataPrintUtils;

import java.util.ArrayList;

public class JoinImage {
    /** A pixel darker than threshold (0-255, transparent counts as white) prints as a dot; rows are padded to whole bytes. */
    public static byte[] binarization(Bitmap bitmap, int threshold) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        byte[] out = new byte[8 + rowBytes * height];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = 0x00;
        out[4] = (byte) (rowBytes & 0xFF);
        out[5] = (byte) ((rowBytes >> 8) & 0xFF);
        out[6] = (byte) (height & 0xFF);
        out[7] = (byte) ((height >> 8) & 0xFF);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int pixel = row[x];
                int alpha = Color.alpha(pixel);
                int gray = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                gray = (gray * alpha + 255 * (255 - alpha)) / 255;
                if (gray < threshold) {
                    out[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }

    /** Splits the data into the base's data frames, as the driver's own DataPrintUtils frames them (at least one). */
    public static ArrayList<byte[]> formatData(byte[] data) {
        return new ArrayList<>(DataPrintUtils.formatData(data));
    }
}
