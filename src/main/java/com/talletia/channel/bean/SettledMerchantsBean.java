package com.talletia.channel.bean;

/**
 * A merchant settled on the platform under the manager (sellerMerchant/getAgentInfoSettled.do).
 */
public class SettledMerchantsBean {
    private String agentId;
    private String agentName;

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }
}
