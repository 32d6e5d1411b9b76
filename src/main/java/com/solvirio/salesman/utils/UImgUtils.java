/*
 * Uploads a local image file to a Tencent COS bucket and reports the resulting access URL through
 * UpLoadCallBack. initCosService must run before upload, because it creates the CosXmlService and
 * the TransferManager that upload uses. upload keeps at most one task in cosxmlTask and does
 * nothing while that field is set. The success callback clears the field, the failure callback
 * clears it unless the task is paused, and both release the service.
 */
package com.solvirio.salesman.utils;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;

import java.io.File;

public class UImgUtils {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UImgUtils instance;
    private COSXMLUploadTask cosxmlTask;
    private TransferManager transferManager;
    private CosXmlService cosXmlService;

    public static UImgUtils getInstance() {
        if (instance == null) {
            instance = new UImgUtils();
        }
        return instance;
    }

    // 存储桶名称
    private String bucketName = "YOUR_BUCKET_NAME";

    // 存储桶所在地域
    private String bucketRegion = "ap-beijing";

    // 永久密钥
    private String secretId = "YOUR_SECRET_ID";
    /**
     * initCosService passes the region and this key pair to CosServiceFactory, and upload sends
     * files to bucketName.
     */
    private String secretKey = "YOUR_SECRET_KEY";

    public void initCosService(Context context) {
        // 1 创建 CosXmlService 对象
        cosXmlService = CosServiceFactory.getCosXmlService(context, bucketRegion, secretId, secretKey, true);

        TransferConfig transferConfig = new TransferConfig.Builder()
                .build();

        // upload relies on this manager, so calling upload before initCosService throws a
        // NullPointerException.
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    public void upload(final Context context, String imgUrl, final UpLoadCallBack upLoadCallBack) {
        //上传指定的文件，已有上传任务时不再上传
        if (cosxmlTask == null) {
            // The object key is only the file's name, so two files with the same name in different
            // folders upload to the same key.
            File file = new File(imgUrl);

            cosxmlTask = transferManager.upload(bucketName, file.getName(), imgUrl, null);
            // 设置返回结果回调
            cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    // The caller gets result.accessUrl first, and only then is the task cleared
                    // and the service released.
                    upLoadCallBack.success(result.accessUrl);
                    COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                    // Clearing the task lets the next upload call start a new one.
                    cosxmlTask = null;
                    //释放 CosXmlService
                    if(cosXmlService != null) {
                        cosXmlService.release();
                    }
                }

                // 上传结束，失败回调，包含客户端异常和服务端异常
                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    upLoadCallBack.onfail();
                    // 若任务没有暂停，则将 cosxmlTask 置为空
                    if (cosxmlTask.getTaskState() != TransferState.PAUSED) {
                        cosxmlTask = null;
                    }
                    if (clientException != null) {
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        serviceException.printStackTrace();
                    }
                    //释放 CosXmlService
                    if(cosXmlService != null) {
                        cosXmlService.release();
                    }
                }
            });
        }
    }

    /**
     * Delivers the uploaded object's access URL on success. On failure no detail is passed on; the
     * exceptions are only printed.
     */
    public interface UpLoadCallBack{
        void success(String imgUrl);
        void onfail();
    }

}
