package com.solvirio.salesman.domain;

/**
 * One dish of a merchant's order as the order list gets it (StoreOrder.merchantOrderDetail).
 */
public class OrderDetail {
    private String name;
    private int quantity;
    private String price;

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }
}
