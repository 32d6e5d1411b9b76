/*
 * Stand-in for the old WeChat SDK's answer base (com.tencent.mm.sdk.modelbase); the stand-in never receives
 * an answer, as WeChat is not installed here.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
