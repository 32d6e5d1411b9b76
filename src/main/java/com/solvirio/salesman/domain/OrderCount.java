package com.solvirio.salesman.domain;

/**
 * The orders of one building by state: not sent, being sent and timed out (OrderCountAdapter's rows).
 */
public class OrderCount {
    private String building;
    private String unsent_count;
    private String sending_count;
    private String timeout_count;

    public String getBuilding() {
        return building;
    }

    public String getUnsent_count() {
        return unsent_count;
    }

    public String getSending_count() {
        return sending_count;
    }

    public String getTimeout_count() {
        return timeout_count;
    }
}
