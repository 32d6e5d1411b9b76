/*
 * Holds one warehouse's figures for visits, sales and tire targets, their completion rates, and a
 * user id. Every field, counts and rates included, is a String with no parsing or range check. A
 * rate is therefore stored in whatever format was set, and arithmetic on any figure needs a parse
 * first.
 */
package com.talletia.channel.bean;

public class PkListBean {
    private String alreadyVisitNum;
    private String shouldVisitNum;
    /**
     * Stored as given and never derived from alreadyVisitNum and shouldVisitNum: setting those to
     * "3" and "4" leaves this at whatever was last set, not at 0.75.
     */
    private String visitCompletionRate;
    private String totalSales;
    private String salesTiresNum;
    private String salesTiresTargetTotal;
    /**
     * Likewise independent of totalSales and targetSalesAmount, just as tiresCompletionRate is
     * independent of salesTiresNum and salesTiresTargetTotal.
     */
    private String salesCompletionRate;
    private String tiresCompletionRate;
    private String targetSalesAmount;
    private String warehouseName;
    /**
     * A String here, whereas AchievementRankBean, ChannelBean and MerchantRankBean hold userId as
     * an int, so matching rows across them needs a conversion.
     */
    private String userId;

    public String getAlreadyVisitNum() {
        return alreadyVisitNum;
    }

    public void setAlreadyVisitNum(String alreadyVisitNum) {
        this.alreadyVisitNum = alreadyVisitNum;
    }

    public String getShouldVisitNum() {
        return shouldVisitNum;
    }

    public void setShouldVisitNum(String shouldVisitNum) {
        this.shouldVisitNum = shouldVisitNum;
    }

    public String getSalesTiresTargetTotal() {
        return salesTiresTargetTotal;
    }

    public void setSalesTiresTargetTotal(String salesTiresTargetTotal) {
        this.salesTiresTargetTotal = salesTiresTargetTotal;
    }

    public String getTargetSalesAmount() {
        return targetSalesAmount;
    }

    public void setTargetSalesAmount(String targetSalesAmount) {
        this.targetSalesAmount = targetSalesAmount;
    }

    public String getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(String totalSales) {
        this.totalSales = totalSales;
    }

    public String getSalesTiresNum() {
        return salesTiresNum;
    }

    public void setSalesTiresNum(String salesTiresNum) {
        this.salesTiresNum = salesTiresNum;
    }

    public String getVisitCompletionRate() {
        return visitCompletionRate;
    }

    public void setVisitCompletionRate(String visitCompletionRate) {
        this.visitCompletionRate = visitCompletionRate;
    }

    public String getSalesCompletionRate() {
        return salesCompletionRate;
    }

    public void setSalesCompletionRate(String salesCompletionRate) {
        this.salesCompletionRate = salesCompletionRate;
    }

    public String getTiresCompletionRate() {
        return tiresCompletionRate;
    }

    public void setTiresCompletionRate(String tiresCompletionRate) {
        this.tiresCompletionRate = tiresCompletionRate;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
