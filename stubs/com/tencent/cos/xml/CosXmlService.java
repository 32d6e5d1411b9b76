/*
 * Stand-in for Tencent COS's service object (com.tencent.cos.xml), not rebuilt here: the transfer manager
 * stand-in stores files through the backend stand-in (storage.Storage), so the service holds nothing to
 * release.
 */
package com.tencent.cos.xml;

import android.content.Context;

public class CosXmlService {

    public CosXmlService(Context context) {
    }

    public void release() {
    }
}
