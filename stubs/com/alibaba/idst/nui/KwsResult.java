/*
 * Stand-in for Alibaba NUI speech's wake-word result (com.alibaba.idst.nui): the result JSON text.
 */
package com.alibaba.idst.nui;

public class KwsResult {
    public String kws;
}
