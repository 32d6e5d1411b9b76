package com.talletia.channel.bean;

/**
 * One channel (sub-warehouse) of the ranking (serviceCentre/ranking): its merchants, new ones and active
 * ones.
 */
public class ChannelRankChildrenBean {
    private String name;
    private String rank;
    private String merchant;
    private String newMerchant;
    private String activeMerchant;

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getNewMerchant() {
        return newMerchant;
    }

    public String getActiveMerchant() {
        return activeMerchant;
    }
}
