/*
 * Plain mutable holder for one record: a pay time, a state and a week label as strings, plus a
 * money total and an item count. Each field is read and written only through its own getter and
 * setter, with no checks or defaults beyond Java's.
 */
package com.drarilor.business.suplierusercenter;

public class TodayComeRecordBean {

    private String payTime;
    private String state;
    private double sumMoney;
    private int sumNum;
    private String week;

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public double getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(double sumMoney) {
        this.sumMoney = sumMoney;
    }

    public int getSumNum() {
        return sumNum;
    }

    public void setSumNum(int sumNum) {
        this.sumNum = sumNum;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
