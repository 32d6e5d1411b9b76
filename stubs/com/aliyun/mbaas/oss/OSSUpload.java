/*
 * Stand-in for the upload call of Aliyun OSS 1.x (com.aliyun.mbaas.oss), which the project's upload helper
 * (ImageUploadUtil, not in the tree) makes: there is no OSS bucket here, so the bytes go to the backend
 * stand-in (storage.Storage, off the main thread), whose root stands for the bucket. The callback runs on the
 * main thread; onSuccess gets the object's key in that store, "upload/<objectKey>" (Storage.path), so that a caller's
 * "http://<bucket host>/" + key points (through backend.Backend.url) at the stored file.
 */
package com.aliyun.mbaas.oss;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;

import storage.Storage;

public final class OSSUpload {
    private OSSUpload() {
    }

    public static void upload(final String objectKey, final byte[] data, final SaveCallback callback) {
        Storage.upload(objectKey, data, new Storage.Callback() {
            @Override
            public void onStored(String url) {
                callback.onProgress(objectKey, data.length, data.length);
                callback.onSuccess(Storage.path(objectKey));
            }

            @Override
            public void onFailed(Exception e) {
                callback.onFailure(objectKey, new OSSException(e));
            }
        });
    }
}
