package com.solvirio.salesman.domain;

/**
 * A count the menu statements answer (merchantMenuTotal, merchantMenuTodayTotal).
 */
public class QuantityBean {
    private String quantity;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
