package com.talletia.channel.bean;

/**
 * Stores a salesman opened (num) in one month (month, 1 to 12)
 * (customerManagement/getCourierExpandNumOfMonth.do).
 */
public class CourierCountBean {
    private int month;
    private int num;

    public int getMonth() {
        return month;
    }

    public int getNum() {
        return num;
    }
}
