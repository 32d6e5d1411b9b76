package com.solvirio.salesman.domain;

/**
 * A dish and how many of it are still to make (orderController.do?getOrderByStateGroup).
 */
public class TotalBean {
    private String name;
    private String quantity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
