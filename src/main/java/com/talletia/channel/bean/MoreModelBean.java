/*
 * Holds a car key, a car type, a start year, a displacement key and a signal. The int fields
 * default to 0 and the String fields to null.
 */
package com.talletia.channel.bean;

public class MoreModelBean {
    private String carKey;
    private int signal;
    /**
     * Spelled starYear here, while ProductionYearBean holds an int named startYear beside the same
     * carKey, so any mapping between the two classes must pair these names by hand.
     */
    private int starYear;
    private String carType;
    private int displacementKey;

    public String getCarKey() {
        return carKey;
    }

    public void setCarKey(String carKey) {
        this.carKey = carKey;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public int getDisplacementKey() {
        return displacementKey;
    }

    public void setDisplacementKey(int displacementKey) {
        this.displacementKey = displacementKey;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getStarYear() {
        return starYear;
    }

    public void setStarYear(int starYear) {
        this.starYear = starYear;
    }
}
