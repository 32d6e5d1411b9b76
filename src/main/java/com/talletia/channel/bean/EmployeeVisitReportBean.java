package com.talletia.channel.bean;

/**
 * A salesman with his visits in the chosen day or year (customerManagement/getSalesmanVisitReport.do).
 */
public class EmployeeVisitReportBean {
    private String nickname;
    private String num;
    private String userId;

    public String getNickname() {
        return nickname;
    }

    public String getNum() {
        return num;
    }

    public String getUserId() {
        return userId;
    }
}
