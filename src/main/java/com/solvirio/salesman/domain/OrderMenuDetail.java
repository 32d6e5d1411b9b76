/*
 * Holds one dish of a back-office order as three strings: name, price and quantity.
 */
package com.solvirio.salesman.domain;

/**
 * One dish of an order in the pad's back office.
 */
public class OrderMenuDetail {
    private String menu_name;
    private String price;
    /**
     * Quantity is text here, unlike the int quantity of OrderDetail, so a line total needs both
     * price and quantity parsed first.
     */
    private String quantity;

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
