/*
 * Stand-in for Alibaba NUI speech's recognition result (com.alibaba.idst.nui): the result JSON text.
 */
package com.alibaba.idst.nui;

public class AsrResult {
    public String asrResult;
}
