package com.solvirio.salesman.bean;

/**
 * A code and name pair of the sales-center choice lists (store levels, types and brands).
 */
public class LStoreBean {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
