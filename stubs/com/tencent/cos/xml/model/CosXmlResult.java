/*
 * Stand-in for Tencent COS's result (com.tencent.cos.xml.model): accessUrl is the address the store (the
 * backend stand-in) gives the uploaded file.
 */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
