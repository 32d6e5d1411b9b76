/*
 * Holds one search result's name, brand, signal and key as read-only values. The two int fields
 * stay 0 when never filled.
 */
package com.talletia.channel.bean;

/**
 * A model found by the catalogue's name search (intelligentDirectory/getAgentBrandPlantCarsModels.do).
 */
public class BrandListBean {
    private String name;
    private String brand;
    private int signal;
    private int key;

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public int getSignal() {
        return signal;
    }

    public int getKey() {
        return key;
    }
}
