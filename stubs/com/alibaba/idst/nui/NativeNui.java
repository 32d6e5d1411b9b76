/*
 * Stand-in for Alibaba NUI speech's engine (com.alibaba.idst.nui), not rebuilt here: there is no speech
 * engine on this host, so initialize answers ERROR_UNAVAILABLE and every later call answers the same without
 * touching audio or calling back.
 */
package com.alibaba.idst.nui;

public class NativeNui {
    /** The engine is not available on this host. */
    public static final int ERROR_UNAVAILABLE = -1;

    private static final NativeNui INSTANCE = new NativeNui();

    private NativeNui() {
    }

    public static NativeNui GetInstance() {
        return INSTANCE;
    }

    public int initialize(INativeNuiCallback callback, String params, Constants.LogLevel level, boolean saveLog) {
        return ERROR_UNAVAILABLE;
    }

    public int setParams(String params) {
        return ERROR_UNAVAILABLE;
    }

    public int startDialog(Constants.VadMode mode, String params) {
        return ERROR_UNAVAILABLE;
    }

    public long stopDialog() {
        return ERROR_UNAVAILABLE;
    }

    public int release() {
        return 0;
    }
}
