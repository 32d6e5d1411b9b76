package com.drarilor.business.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solvirio.salesman.utils.CreateQRImage;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws QR codes: a plain one of a size, or one with a logo in its middle saved as a JPEG file.
 */
public class EncodingHandler {

    /** The content's QR code, size pixels square; null when it can't be encoded. */
    public static Bitmap createQRCode(String content, int size) {
        return CreateQRImage.createQRImage(content, size, size);
    }

    /** Writes the content's QR code with the logo in its middle to filePath (JPEG); true when written. */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        Bitmap code = CreateQRImage.createQRImage(content, width, height);
        if (code == null) {
            return false;
        }
        if (logo != null) {
            int side = Math.min(width, height) / 5;
            Rect place = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
            new Canvas(code).drawBitmap(logo, null, place, null);
        }
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            return code.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
