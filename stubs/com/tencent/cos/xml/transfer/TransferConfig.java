/*
 * Stand-in for Tencent COS's transfer settings (com.tencent.cos.xml.transfer): the callers take the defaults,
 * and the stand-in has none to set.
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private TransferConfig() {
    }

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
