/*
 * Pairs a car key with an int start year, which reads 0 until setStartYear is called.
 */
package com.talletia.channel.bean;

public class ProductionYearBean {
    private String carKey;
    private int startYear;

    public String getCarKey() {
        return carKey;
    }

    public void setCarKey(String carKey) {
        this.carKey = carKey;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }
}
