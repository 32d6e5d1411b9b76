/*
 * Stand-in for Aliyun OSS 1.x's upload callback (com.aliyun.mbaas.oss.callback): OSSUpload calls it on the
 * main thread.
 */
package com.aliyun.mbaas.oss.callback;

import com.aliyun.mbaas.oss.model.OSSException;

public interface SaveCallback {
    void onSuccess(String objectKey);

    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, OSSException ossException);
}
