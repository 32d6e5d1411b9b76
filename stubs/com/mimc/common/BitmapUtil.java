/*
 * The MIMC demo's photo saver (com.mimc.common), written from ChatActivity's call: saves the bitmap as a JPEG
 * in the app's files and returns its path (null when it cannot be written).
 */
package com.mimc.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtil {
    private BitmapUtil() {
    }

    public static String savePhoto(Context context, Bitmap bitmap) {
        File file = new File(context.getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
