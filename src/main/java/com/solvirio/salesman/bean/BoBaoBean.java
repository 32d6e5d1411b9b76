/*
 * A serializable holder with a single name, set and read through its accessors.
 */
package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * 首页播报：开拓新门店的业务员
 */
public class BoBaoBean implements Serializable {
    /**
     * 业务员名字
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
