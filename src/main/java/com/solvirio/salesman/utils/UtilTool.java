/*
 * The three static methods share no state and can be called in any order. calculateInSampleSize
 * needs options that already hold outWidth and outHeight, as left by a bounds-only decode, while
 * readPictureDegree's angle is meant to be passed straight to rotaingImageView.
 */
package com.solvirio.salesman.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Photo helpers: the sample size that fits a picture into a box, the rotation a camera wrote into its EXIF
 * data, and turning a bitmap by that angle.
 */
public class UtilTool {

    /**
     * Doubles the factor while one more halving still leaves both sides at least the requested
     * size, so the result is a power of two and at least 1. For example, a 4000x3000 photo for
     * 800x600 goes 1, 2, 4 (1000x750), stops before 8 (500x375), and returns 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Any orientation other than the three rotations gives 0, including flips or a missing tag,
     * and so does a file that can't be read.
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // The returned bitmap is a new one. For 90 or 270 its width and height are swapped, and
        // the true flag filters the result.
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
