package com.solvirio.salesman.utils;

import android.graphics.Bitmap;

import com.aliyun.mbaas.oss.OSSUpload;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;

import java.io.ByteArrayOutputStream;

/**
 * Uploads a photo to the image bucket (Aliyun OSS) as a JPEG under a new key; the callback gets the key,
 * which callers put after the bucket's host. doUpload keeps the key of its last upload in imagePath.
 */
public class ImageUploadUtil {
    public static String imagePath = "";

    public static void upLoadImage(Bitmap bitmap, SaveCallback callback) {
        OSSUpload.upload("images/" + System.currentTimeMillis() + ".jpg", toJpeg(bitmap), callback);
    }

    public static void doUploadRegisters(Bitmap bitmap, SaveCallback callback) {
        OSSUpload.upload("registers/" + System.currentTimeMillis() + ".jpg", toJpeg(bitmap), callback);
    }

    public static void doUpload(Bitmap bitmap) {
        upLoadImage(bitmap, new SaveCallback() {
            @Override
            public void onSuccess(String objectKey) {
                imagePath = objectKey;
            }

            @Override
            public void onProgress(String objectKey, int byteCount, int totalSize) {
            }

            @Override
            public void onFailure(String objectKey, OSSException ossException) {
                imagePath = "";
            }
        });
    }

    private static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
