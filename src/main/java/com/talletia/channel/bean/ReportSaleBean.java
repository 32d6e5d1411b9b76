/*
 * Holds a date string and three float averages that read 0.0f until set. IndexDataBean has the
 * same four fields plus a date and a count, but neither class extends the other.
 */
package com.talletia.channel.bean;

public class ReportSaleBean {
    private String dateStr;
    private float avgSales;
    private float avgPurchase;
    private float avgInventory;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public float getAvgSales() {
        return avgSales;
    }

    public void setAvgSales(float avgSales) {
        this.avgSales = avgSales;
    }

    public float getAvgPurchase() {
        return avgPurchase;
    }

    public void setAvgPurchase(float avgPurchase) {
        this.avgPurchase = avgPurchase;
    }

    public float getAvgInventory() {
        return avgInventory;
    }

    public void setAvgInventory(float avgInventory) {
        this.avgInventory = avgInventory;
    }
}
