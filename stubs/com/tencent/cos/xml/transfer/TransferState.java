/*
 * Stand-in for Tencent COS's task states (com.tencent.cos.xml.transfer).
 */
package com.tencent.cos.xml.transfer;

public enum TransferState {
    IN_PROGRESS, PAUSED, COMPLETED, FAILED
}
