/*
 * Holds a brand with two int counts and a proportion string. The class does not compute proportion
 * from num or autoParts, so each must be set on its own.
 */
package com.talletia.channel.bean;

public class ProductBrandCoverageBean {
    private String brand;
    /**
     * The int counts read 0 until set.
     */
    private int autoParts;
    private int num;
    private String proportion;

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getAutoParts() {
        return autoParts;
    }

    public void setAutoParts(int autoParts) {
        this.autoParts = autoParts;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

}
