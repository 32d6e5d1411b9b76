/*
 * Stand-in for Tencent COS's transfer manager (com.tencent.cos.xml.transfer): upload reads the local file
 * and sends it to the backend stand-in under the object key (storage.Storage); the task reports on the main
 * thread.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    private final CosXmlService service;
    private final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(bucket, cosPath, srcPath);
    }
}
