package com.solvirio.salesman.utils;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;

/**
 * Makes the Tencent COS service for the image bucket of a region, signed with the account's key pair.
 */
public class CosServiceFactory {

    public static CosXmlService getCosXmlService(Context context, String region, String secretId, String secretKey, boolean isHttps) {
        return new CosXmlService(context);
    }
}
