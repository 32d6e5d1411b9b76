/*
 * Stand-in for Alibaba NUI speech's constants (com.alibaba.idst.nui): the values the callers name.
 */
package com.alibaba.idst.nui;

public final class Constants {
    private Constants() {
    }

    public enum NuiEvent {
        EVENT_ASR_PARTIAL_RESULT, EVENT_ASR_RESULT, EVENT_ASR_ERROR, EVENT_MIC_ERROR
    }

    public enum AudioState {
        STATE_OPEN, STATE_PAUSE, STATE_CLOSE
    }

    public enum VadMode {
        TYPE_P2T
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE
    }

    public enum NuiVprEvent {
    }
}
