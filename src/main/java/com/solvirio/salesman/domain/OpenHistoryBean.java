package com.solvirio.salesman.domain;

/**
 * One merchant the salesman opened up (getOpenUpMerchantRecord): state "0" not sent, "1" under review, "2" passed,
 * "3" rejected (with the reason).
 */
public class OpenHistoryBean {
    private String id;
    private String merchantName;
    private String createTime;
    private String state;
    private String refuseReason;

    public String getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getState() {
        return state;
    }

    public String getRefuseReason() {
        return refuseReason;
    }
}
