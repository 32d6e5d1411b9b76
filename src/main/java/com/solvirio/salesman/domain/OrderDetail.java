package com.solvirio.salesman.domain;

import java.io.Serializable;

/**
 * One dish of a takeaway order: its name, count and price.
 */
public class OrderDetail implements Serializable {
    private int menuId;
    private String name;
    private String quantity;
    private String price;

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
