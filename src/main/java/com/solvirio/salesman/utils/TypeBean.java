package com.solvirio.salesman.utils;

/**
 * A business positioning a merchant of a group can have (customerManagement/getBusinessType.do).
 */
public class TypeBean {
    private int id;
    private String type;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
