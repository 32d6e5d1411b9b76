/*
 * Holds one order line's name, code, image, quantity and price as read-only values.
 */
package com.talletia.channel.bean;

/**
 * One goods line of a channel order (channelOrderDetail.items).
 */
public class IndexOrderDetailItemBean {
    private String name;
    private String jfcode;
    private String img;
    /**
     * Quantity is a whole count while price is a double, and both stay 0 when never filled.
     */
    private int quantity;
    private double price;

    public String getName() {
        return name;
    }

    public String getJfcode() {
        return jfcode;
    }

    public String getImg() {
        return img;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }
}
