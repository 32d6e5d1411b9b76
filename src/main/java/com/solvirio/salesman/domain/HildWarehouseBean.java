/*
 * Read-only row: only getters exist, so each field keeps what the filling code wrote, and
 * otherwise stays null for text or 0 for userId.
 */
package com.solvirio.salesman.domain;

import java.io.Serializable;

/**
 * A sub-warehouse (agent) of the manager with its order totals (getAgentOrderTotalRank.do), ranked by rank.
 */
public class HildWarehouseBean implements Serializable {
    private int userId;
    private String agentName;
    /**
     * Every total is text, so summing or comparing totals needs parsing first.
     */
    private String todayTotal;
    private String thisMonthTotal;
    private String lastMonthTotal;
    private String total;
    private String thisFlowTotal;
    /**
     * rank is text too, so ordering rows by it needs a numeric parse; as strings, "10" sorts
     * before "2".
     */
    private String rank;

    public int getUserId() {
        return userId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getTodayTotal() {
        return todayTotal;
    }

    public String getThisMonthTotal() {
        return thisMonthTotal;
    }

    public String getLastMonthTotal() {
        return lastMonthTotal;
    }

    public String getTotal() {
        return total;
    }

    public String getThisFlowTotal() {
        return thisFlowTotal;
    }

    public String getRank() {
        return rank;
    }
}
