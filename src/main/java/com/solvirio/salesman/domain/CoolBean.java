/*
 * Holds one dish's name, price, picture and quantity with plain getters and setters; every value,
 * price and quantity too, is kept as text, so any sum over dishes must parse these values first.
 */
package com.solvirio.salesman.domain;

/**
 * One dish of a dine-in order.
 */
public class CoolBean {
    private String name;
    private String price;
    private String image;
    private String quantity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
