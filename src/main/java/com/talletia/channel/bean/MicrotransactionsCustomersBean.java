package com.talletia.channel.bean;

/**
 * A customer of the salesman that has not ordered yet (customerManagement/getUnTradedCustomers.do).
 */
public class MicrotransactionsCustomersBean {
    private String title;
    private String address;
    private String tel;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }
}
