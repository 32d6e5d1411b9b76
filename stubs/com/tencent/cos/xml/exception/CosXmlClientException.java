/*
 * Stand-in for Tencent COS's client-side failure (com.tencent.cos.xml.exception): an upload that could not
 * reach or be read back from the store.
 */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(Throwable cause) {
        super(cause);
    }
}
