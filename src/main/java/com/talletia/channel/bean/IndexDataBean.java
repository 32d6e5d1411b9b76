/*
 * Holds a date, a date string, a count and three float averages. The averages start at 0.0f, while
 * the date fields and the count start at null.
 */
package com.talletia.channel.bean;

public class IndexDataBean {
    private String date;
    /**
     * Boxed Integer, so getNumber returns null until it is set, and unboxing that null into an int
     * throws NullPointerException.
     */
    private Integer number;
    private String dateStr;
    /**
     * These three averages match ReportSaleBean's fields by name and type, but the classes share
     * no supertype, so moving data between them means copying each value.
     */
    private float avgSales;
    private float avgPurchase;
    private float avgInventory;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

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
