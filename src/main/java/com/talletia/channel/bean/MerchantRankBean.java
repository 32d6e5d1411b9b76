/*
 * Holds a merchant's name, user id, rank, all-time and monthly order sums and counts as Strings,
 * and a flow total. The rank accessors are backed by a field with a different name.
 */
package com.talletia.channel.bean;

public class MerchantRankBean {
    private String merchantName;
    private String allTimeOrderSum;
    private String allTimeOrderCount;
    private String monthlyOrderSum;
    private String monthlyOrderCount;
    /**
     * Backs getRank and setRank, and no accessor uses the name merchantNumber, so code outside
     * this class reaches this value only through the rank methods.
     */
    private int merchantNumber;
    private int userId;
    /**
     * Starts as "0", so a bean whose setThisFlowTotal is never called reports "0", where every
     * other String field here reports null.
     */
    private String thisFlowTotal = "0";

    /**
     * Returns merchantNumber, so setRank(3) followed by getRank() yields 3.
     */
    public int getRank() {
        return merchantNumber;
    }

    public void setRank(int rank) {
        this.merchantNumber = rank;
    }

    public String getMonthlyOrderSum() {
        return monthlyOrderSum;
    }

    public void setMonthlyOrderSum(String monthlyOrderSum) {
        this.monthlyOrderSum = monthlyOrderSum;
    }

    public String getMonthlyOrderCount() {
        return monthlyOrderCount;
    }

    public void setMonthlyOrderCount(String monthlyOrderCount) {
        this.monthlyOrderCount = monthlyOrderCount;
    }

    public String getAllTimeOrderSum() {
        return allTimeOrderSum;
    }

    public void setAllTimeOrderSum(String allTimeOrderSum) {
        this.allTimeOrderSum = allTimeOrderSum;
    }

    public String getAllTimeOrderCount() {
        return allTimeOrderCount;
    }

    public void setAllTimeOrderCount(String allTimeOrderCount) {
        this.allTimeOrderCount = allTimeOrderCount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getThisFlowTotal() {
        return thisFlowTotal;
    }

    public void setThisFlowTotal(String thisFlowTotal) {
        this.thisFlowTotal = thisFlowTotal;
    }
}
