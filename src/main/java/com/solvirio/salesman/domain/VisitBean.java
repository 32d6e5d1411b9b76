package com.solvirio.salesman.domain;

/**
 * Visits (num) of one salesman (userName) in a month
 * (customerManagement/getNumberOfVisitsBySalesmenInAMonth.do).
 */
public class VisitBean {
    private String userName;
    private String num;

    public String getUserName() {
        return userName;
    }

    public String getNum() {
        return num;
    }
}
