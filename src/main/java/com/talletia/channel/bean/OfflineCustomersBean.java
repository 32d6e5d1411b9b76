package com.talletia.channel.bean;

/**
 * A customer of the salesman with its order totals, all time and this month
 * (customerManagement/getCustomerOrderStatement.do).
 */
public class OfflineCustomersBean {
    private String title;
    private String amount;
    private String orderNum;
    private String monthAmount;
    private String monthOrderNum;
    private String tel;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getMonthAmount() {
        return monthAmount;
    }

    public String getMonthOrderNum() {
        return monthOrderNum;
    }

    public String getTel() {
        return tel;
    }
}
