/*
 * Stand-in for Aliyun OSS 1.x's failure (com.aliyun.mbaas.oss.model): why an upload did not reach the store.
 */
package com.aliyun.mbaas.oss.model;

public class OSSException extends Exception {
    public OSSException(Throwable cause) {
        super(cause);
    }
}
