/*
 * Pairs a shown title with an int type code, which is 0 until set; nothing checks the code's
 * range.
 */
package com.solvirio.salesman.domain;

/**
 * 设备显示类型
 */
public class DeviceTypeBean {

    private String title;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Joins the title, a space and the type: "Gate" and 2 give "Gate 2", and a null title prints
     * as "null 2".
     */
    @Override
    public String toString() {
        return title + " " + type;
    }
}
