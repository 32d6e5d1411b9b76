package com.talletia.channel.bean;

/**
 * Visits (number) of one salesman on one day or in one month (date)
 * (customerManagement/getDetailedVisitReport.do).
 */
public class EmployeeBean {
    private int date;
    private int number;

    public int getDate() {
        return date;
    }

    public int getNumber() {
        return number;
    }
}
