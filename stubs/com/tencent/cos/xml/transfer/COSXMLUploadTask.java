/*
 * Stand-in for Tencent COS's upload task (com.tencent.cos.xml.transfer): sends the file's bytes to the
 * backend stand-in (storage.Storage, off the main thread) and tells the listener on the main thread, with
 * the stored file's URL as accessUrl. A result that comes before the listener is set waits for it.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.FileInputStream;
import java.io.IOException;

import storage.Storage;

public class COSXMLUploadTask {

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    private final CosXmlRequest request;
    private TransferState state = TransferState.IN_PROGRESS;
    private CosXmlResultListener listener;
    private COSXMLUploadTaskResult result;
    private CosXmlClientException error;

    COSXMLUploadTask(String bucket, String cosPath, String srcPath) {
        request = new CosXmlRequest(bucket, cosPath);
        byte[] bytes;
        try {
            bytes = Storage.readAll(new FileInputStream(srcPath));
        } catch (IOException e) {
            finish(null, e);
            return;
        }
        Storage.upload(cosPath, bytes, new Storage.Callback() {
            @Override
            public void onStored(String url) {
                COSXMLUploadTaskResult r = new COSXMLUploadTaskResult();
                r.accessUrl = url;
                finish(r, null);
            }

            @Override
            public void onFailed(Exception e) {
                finish(null, e);
            }
        });
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.listener = listener;
        report();
    }

    public TransferState getTaskState() {
        return state;
    }

    private void finish(COSXMLUploadTaskResult r, Exception e) {
        result = r;
        error = e == null ? null : new CosXmlClientException(e);
        state = e == null ? TransferState.COMPLETED : TransferState.FAILED;
        report();
    }

    private void report() {
        if (listener == null || state == TransferState.IN_PROGRESS) {
            return;
        }
        CosXmlResultListener l = listener;
        listener = null;
        if (error == null) {
            l.onSuccess(request, result);
        } else {
            l.onFail(request, error, null);
        }
    }
}
