package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * One brand of a category in terminal/brand, with the sale count the salesman enters for it.
 */
public class LPinPaiListBean implements Serializable {
    private String brand;
    private String imgUrl;
    private Integer saleCount;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(Integer saleCount) {
        this.saleCount = saleCount;
    }

    /** A brand counts as chosen once a sale count is entered for it. */
    public boolean isChoose() {
        return saleCount != null;
    }

}
