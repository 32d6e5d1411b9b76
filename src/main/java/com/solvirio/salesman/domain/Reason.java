/*
 * Wraps a single reason string, which is null until set.
 */
package com.solvirio.salesman.domain;

/**
 * 拒单原因
 */
public class Reason {

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
