/*
 * Holds the brand and car type of one fitting model as plain text, each with a getter and setter.
 */
package com.talletia.channel.bean;

/**
 * A car model a part fits (intelligentDirectory/getModelsByJfcode).
 */
public class FitCarBean {

    private String brand;
    private String car_type;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }
}
