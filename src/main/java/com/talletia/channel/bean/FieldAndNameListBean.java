package com.talletia.channel.bean;

/**
 * Planned (target) and sold (salesQuantity) tyres of one vehicle type (name).
 */
public class FieldAndNameListBean {
    private String name;
    private float target;
    private float salesQuantity;

    public String getName() {
        return name;
    }

    public float getTarget() {
        return target;
    }

    public float getSalesQuantity() {
        return salesQuantity;
    }
}
