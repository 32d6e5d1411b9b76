/*
 * Mutable, serializable holder of one brand's category, brand name and sale count, all strings
 * with getters and setters.
 */
package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * One counted brand of a visit (visit/save brandCategory).
 */
public class LBaiFangBean implements Serializable {
    private String category;
    /**
     * saleCount is text here but an Integer in LPinPaiListBean, so copying a count between them
     * needs a conversion.
     */
    private String saleCount;
    private String brand;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

}
