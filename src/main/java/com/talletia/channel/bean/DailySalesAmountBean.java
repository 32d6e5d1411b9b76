package com.talletia.channel.bean;

/**
 * Sales (total, 10k yuan) on one day (time) of the month (businessLinkController/getPerformanceStatement.do).
 */
public class DailySalesAmountBean {
    private String time;
    private float total;

    public String getTime() {
        return time;
    }

    public float getTotal() {
        return total;
    }
}
