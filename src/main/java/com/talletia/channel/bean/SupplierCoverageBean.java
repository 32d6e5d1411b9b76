package com.talletia.channel.bean;

/**
 * A supplier's coverage of the channel's shops (customerManagement/getSupplierCoverage.do): shops and share.
 */
public class SupplierCoverageBean {
    private String option;
    private int num;
    private String proportion;

    public String getOption() {
        return option;
    }

    public int getNum() {
        return num;
    }

    public String getProportion() {
        return proportion;
    }
}
